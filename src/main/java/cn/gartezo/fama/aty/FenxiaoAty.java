/*
 * Shows the distributors linked to the signed-in user as a searchable list, and opens a
 * distributor's detail screen on tap. getFenxiaoData builds a GET request from the search box text
 * and the customer and user ids kept in preferences. handleAction parses the reply and refills the
 * list that the adapter renders. The adapter holds this same list object, so clearing and
 * refilling it and then calling notifyDataSetChanged is how the rows change, and onItemClick
 * indexes into it by row position.
 */
package cn.gartezo.fama.aty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fama.adapter.MgFenxiaoAdapter;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.RetailTraderEntry;
import cn.gartezo.fama.entry.RetailTraderInfo;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 分销商列表
 */
public class FenxiaoAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code passed to startGet4String and matched against msg.what in handleAction.
	 */
	private static final int WHAT_GET_FENXIAO_DATA = 0x65;

	private ImageView imgBack;
	private TextView textTitle;
	private TextView textMore;
	private EditText editSearch;
	private PullToRefreshView pullToRefreshView;
	private ListView listView;
	private TextView emptyView;

	private MgFenxiaoAdapter adapter;
	private List<RetailTraderEntry> list;

	private String tradeName = "";

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mg_fenxiao;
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
		adapter = new MgFenxiaoAdapter(this);
		list = new ArrayList<RetailTraderEntry>();
		// The adapter and the activity share this one list object, so later clear and addAll calls
		// on it are what the adapter shows.
		adapter.setList(list);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("分销商");
		textMore = (TextView) findViewById(R.id.head_text_right_more);
		textMore.setText("新建分销商");
		textMore.setTextColor(Color.WHITE);
		textMore.setOnClickListener(this);
		editSearch = (EditText) findViewById(R.id.mg_fenxiao_edit_search);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.mg_fenxiao_edit_refreshView);
		listView = (ListView) findViewById(R.id.mg_fenxiao_edit_listview);
		emptyView = (TextView) findViewById(R.id.mg_fenxiao_list_text_empty);
		listView.setOnItemClickListener(this);
		// When the list holds no rows, the ListView shows this text view in its place.
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, such as the keyboard's search or done key, reloads the list
				// with the current text; returning false lets the default handling of the action
				// go on.
				getFenxiaoData();
				return false;
			}

		});
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Both pull gestures only end the refresh indicator at once and request no data.
				pullToRefreshView.onHeaderRefreshComplete();
				
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pullToRefreshView.onFooterRefreshComplete();
				
			}
		});
		getFenxiaoData();
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_FENXIAO_DATA:
				Gson gson = new Gson();
				// The anonymous TypeReference carries the full generic type, so Gson builds the
				// bean field as RetailTraderInfo.
				CWFResponseByBean<RetailTraderInfo> factoryBean = gson.fromJson(result,
						new TypeReference<CWFResponseByBean<RetailTraderInfo>>() {
						}.getType());
				// A resultCode of 0 means success; any other value shows the server's message and
				// leaves the current rows as they were.
				int resultCode = Integer.valueOf(factoryBean.resultCode);
				if (resultCode == 0) {
					// Clearing first makes each successful reply replace the rows; a null
					// distributor list leaves the list empty, so the empty view appears.
					list.clear();
					if (factoryBean.bean.getRetailTraderList() != null) {
						list.addAll(factoryBean.bean.getRetailTraderList());
					}
					adapter.notifyDataSetChanged();

				} else {
					ToastUtil.postShow(this, factoryBean.message);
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
			terminate(v);
			break;
		case R.id.head_text_right_more:
			Intent intent = new Intent(this, CreateDistributorAty.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void getFenxiaoData() {
		try {
			tradeName = editSearch.getText().toString();
			// Encoding keeps spaces and non-ASCII names intact in the query, e.g. "a b" becomes
			// "a+b". If encoding throws, tradeName already holds the raw text from the line above
			// and is sent as is.
			tradeName = URLEncoder.encode(tradeName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("CustomerID", PreferencesUtil.get(FenxiaoAty.this, this.getPackageName(), "customerId"));
		specialMap.put("UserID", PreferencesUtil.get(FenxiaoAty.this, this.getPackageName(), "userId"));
		specialMap.put("RetailTraderName", tradeName);
		// String.replace drops every '?' from the joined base URL before the method name and
		// parameters are added.
		String url = ProductUrlUtil.generateReqUrl(this, (Configuration.getProperty("root_url")
				+ Configuration.getProperty("fama_url_gate")).replace("?", ""), "GetRetailTradersBySellUser", specialMap);
		if (CommonUtils.isNetworkAvailable(this)) {
			// The loading dialog appears only when a request is really sent; handleAction
			// dismisses it when the reply arrives.
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_FENXIAO_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DistributorAty.class);
		Bundle bundle = new Bundle();
		// position indexes the shared list directly and matches the adapter's rows because both
		// use the same object; the entry travels as a Serializable under "object" inside the
		// "bundle" extra.
		bundle.putSerializable("object", list.get(position));
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each return to the foreground, so changes made on the screens opened from
		// here show up after going back.
		getFenxiaoData();
	}

}
