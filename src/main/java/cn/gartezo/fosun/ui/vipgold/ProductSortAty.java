/*
 * Shows product categories as a two-level expandable list and hands the chosen category id back to
 * the screen that opened it. Once the views are ready it requests the category list from the
 * shopping service. The response handler fills a parent list and a parallel list of child lists,
 * then refreshes the adapter built over those same list objects. Tapping a group or a child puts
 * that entry's ItemCategoryId in an "itemTypeId" extra, sets result code 200 and finishes. The
 * cancel text calls terminate and plays a fade-in / bottom-out transition.
 */
package cn.gartezo.fosun.ui.vipgold;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;

import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.ItemCategoryListAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.GetItemCategoryList;
import cn.gartezo.fosun.entity.GetItemCategoryListResult;
import cn.gartezo.fosun.entity.ItemCategoryChildList;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class ProductSortAty extends BaseActivity implements
		View.OnClickListener, OnGroupClickListener, OnChildClickListener {

	/**
	 * Message code that links the request sent in getData to its branch in handleAction.
	 */
	private static final int WHAT_GET_DATA = 101;

	private TextView cancelTextView;
	private ExpandableListView listView;

	/**
	 * Group entries; the adapter holds this same list instance, so it is filled in place with
	 * addAll rather than replaced.
	 */
	private List<GetItemCategoryList> fatherList;
	/**
	 * One child list per group, kept at the same index as its parent so group position g finds its
	 * children at childerList.get(g).
	 */
	private List<List<ItemCategoryChildList>> childerList;
	private ItemCategoryListAdapter adapter;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_sort_product;
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected void initData() {
		fatherList = new ArrayList<GetItemCategoryList>();
		childerList = new ArrayList<List<ItemCategoryChildList>>();
		// The adapter is built over the two empty lists created above; initView attaches it to the
		// list view, so it has to exist by then.
		adapter = new ItemCategoryListAdapter(ProductSortAty.this, fatherList,
				childerList);
	}

	@Override
	protected void initView() {
		// Stretches the window to fill the screen in both directions.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		cancelTextView = (TextView) findViewById(R.id.product_sort_text_cancel);
		cancelTextView.setOnClickListener(this);
		listView = (ExpandableListView) findViewById(R.id.sort_product_listview);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
	}

	@Override
	protected void afterViewInit() {
		getData();
	}

	@Override
	public void handleAction(Message msg) {
		// Hides the loading dialog opened in getData, whatever the outcome.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(ProductSortAty.this, "请求网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_DATA:
				Gson gson = new Gson();

				CWFResponseByBean<GetItemCategoryListResult> response = gson
						.fromJson(
								result,
								new TypeReference<CWFResponseByBean<GetItemCategoryListResult>>() {
								}.getType());
				// The service sends its code as a string, and 0 means success; a non-numeric code
				// makes Integer.valueOf throw NumberFormatException.
				int resultCode = Integer.valueOf(response.code);
				if (resultCode == 0) {
					// A null category list skips filling, but the adapter is still notified.
					if (response.bean.GetItemCategoryList != null) {
						fatherList.addAll(response.bean.GetItemCategoryList);
						// Children are appended in the same order as their parents, which keeps
						// the two lists index-aligned.
						for (int i = 0; i < response.bean.GetItemCategoryList
								.size(); i++) {
							childerList
									.add(response.bean.GetItemCategoryList
											.get(i).ItemCategoryChildList);
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.postShow(ProductSortAty.this, response.message);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_sort_text_cancel:
			terminate(v);
			overridePendingTransition(com.melsanor.lib.ui.R.anim.abc_fade_in,
					R.anim.bottom_out);
			break;

		default:
			break;
		}
	}

	/**
	 * 获取分类列表：接口：GetItemCategoryList
	 */
	private void getData() {
		// When offline, no request is sent and no dialog is shown, only a toast.
		if (CommonUtils.isNetworkAvailable(ProductSortAty.this)) {
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("action", "GetItemCategoryList");

			// The URL is the shopping_url property plus a body built from the action name, the
			// stored customerId and specialMap. The "" + concatenation turns the stored value into
			// a string, and a null value becomes "null".
			String realUrl = Configuration
					.getProperty("shopping_url")
					+ ProductUrlUtil.getCommonJSONBody(
							"GetItemCategoryList",
							""
									+ PreferencesUtil
											.get(ProductSortAty.this,
													getPackageName(),
													"customerId"),
							specialMap);
			netBehavior.startGet4String(realUrl, WHAT_GET_DATA);
			showLoadingDialog();
		} else {
			ToastUtil.postShow(ProductSortAty.this, "请检查网络连接");
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent data = new Intent();
		// childPosition indexes the child list belonging to groupPosition.
		data.putExtra("itemTypeId", childerList.get(groupPosition)
				.get(childPosition).ItemCategoryId);
		// The caller receives result code 200 with the id, and the screen closes right after.
		setResult(200, data);
		finish();
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		Intent data = new Intent();
		data.putExtra("itemTypeId", fatherList.get(groupPosition).ItemCategoryId);
		setResult(200, data);
		finish();
		return false;
	}
}
