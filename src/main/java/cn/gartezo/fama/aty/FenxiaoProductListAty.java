/*
 * Lists the products sold by one distributor, or the products picked while creating one, depending
 * on the "from" extra. With from 0 it loads the distributor's items from the server on every
 * resume and copies them into its own list and into SessionApp.itemProductList. In the other mode
 * it only shows the session list, and it sends the user to EditProductAty first when that list is
 * empty. EditProductAty is started with request code 100 in both modes, and onActivityResult
 * rebuilds the rows from the session list, so that list is the state shared with the editor.
 */
package cn.gartezo.fama.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.adapter.FenxiaoProductAdapter;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.ProductEntity;
import cn.gartezo.fama.entry.ProductList;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 分销商品列表
 * 
 */
public class FenxiaoProductListAty extends BaseActivity implements View.OnClickListener {
	private ImageView imgBack;
	private TextView textTitle;

	private TextView textRight;

	private ListView listView;

	private List<ProductEntity> list;
	private FenxiaoProductAdapter adapter;

	private int from = 0; // from 0 分销商 else创建蜜供
	private static final int WHAT_GET_SALE_PRODUCT = 0x65;
	/**
	 * Read from the intent only when from is 0; in the other mode it goes to the editor unchanged.
	 */
	private String RetailTraderID = "";

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_fenxiao_product_list;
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
		list = new ArrayList<ProductEntity>();
		adapter = new FenxiaoProductAdapter(this, 0);
		adapter.setList(list);
		from = getIntent().getIntExtra("from", 0);
		if (from == 0) {
			RetailTraderID = getIntent().getStringExtra("RetailTraderID");
		} else {
			// A null or empty session list sends the user straight to the product editor in mode
			// 1; its result arrives in onActivityResult.
			if (SessionApp.itemProductList == null || SessionApp.itemProductList.size() == 0) {
				Intent intent = new Intent(this, EditProductAty.class);
				intent.putExtra("from", 1);
				startActivityForResult(intent, 100);
			} else {
				list.addAll(SessionApp.itemProductList);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any request and result code, so the rows always match the session list once the
		// editor closes, even when it was backed out of.
		super.onActivityResult(requestCode, resultCode, data);
		// 从会话中重新读取商品列表
		list.clear();
		list.addAll(SessionApp.itemProductList);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("分销商品");
		textRight = (TextView) findViewById(R.id.head_text_right_more);
		textRight.setText("编辑");
		textRight.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.fenxiao_product_listview);
		listView.setAdapter(adapter);
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the distributor mode reloads from the server; in creation mode the session list
		// supplies the rows.
		if (from == 0) {
			getSaleProduct();
		}
	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(getActivity(), "网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_SALE_PRODUCT:
				Gson gson = new Gson();
				CWFResponseByBean<ProductList> factoryBean = gson.fromJson(result,
						new TypeReference<CWFResponseByBean<ProductList>>() {
						}.getType());
				int resultCode = Integer.valueOf(factoryBean.resultCode);
				if (resultCode == 0) {
					// The screen list and the session list both hold this dealer's items only.
					list.clear();
					SessionApp.itemProductList.clear();
					// A null ItemList leaves both lists empty instead of keeping the old rows.
					if (factoryBean.bean.ItemList != null) {
						list.addAll(factoryBean.bean.ItemList);
						SessionApp.itemProductList.addAll(factoryBean.bean.ItemList);
					}
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.postShow(getActivity(), factoryBean.message);
				}
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left_back:
			// In distributor mode the header back goes through terminate; in creation mode it
			// returns RESULT_OK to the activity that started this one.
			if (from == 0) {
				terminate(v);
			} else {
				setResult(Activity.RESULT_OK);
				finish();
			}

			break;
		case R.id.head_text_right_more:
			Intent intentEdit = new Intent(getActivity(), EditProductAty.class);
			// The editor receives the dealer id and the same mode flag, and its result comes back
			// through onActivityResult.
			intentEdit.putExtra("RetailTraderID", RetailTraderID);
			intentEdit.putExtra("from", from);
			startActivityForResult(intentEdit, 100);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key returns RESULT_OK and finishes in either mode, and then the
			// default key handling still runs.
			setResult(Activity.RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getSaleProduct() {
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("RetailTraderID", RetailTraderID);
		// Asks for the first page of 50 items, sorted by SalesQty.
		specialMap.put("PageIndex", 1);
		specialMap.put("PageSize", 50);
		specialMap.put("SortName", "SalesQty");
		String baseurl = Configuration.getProperty("root_url") + Configuration.getProperty("sale_gate");
		// Every '?' is removed from the joined base URL before GetRetailTraderItemMapping and the
		// parameters are appended.
		String url = ProductUrlUtil.generateReqUrl(getActivity(), baseurl.replace("?", ""),
				"GetRetailTraderItemMapping", specialMap);
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			netBehavior.startGet4String(url, WHAT_GET_SALE_PRODUCT);
			showLoadingDialog();
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

}
