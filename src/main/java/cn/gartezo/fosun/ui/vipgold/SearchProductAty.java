/*
 * Lets the user search products by name and shows the matches page by page with pull-to-refresh. A
 * search, started from the button or the keyboard's search/Enter key, or a header pull resets
 * pageIndex to 0 and queries again. A footer pull asks for the next page. handleAction replaces
 * the list for page 0, appends for later pages, and rolls pageIndex back when a page fails. A text
 * watcher swaps the delete and search buttons with cancel depending on whether the box is empty.
 * sendMsg posts a chat message carrying the static vipId, and its reply is handled under
 * WHAT_SNED_CHAT.
 */
package cn.gartezo.fosun.ui.vipgold;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fosun.adapter.SearchJikeProductsAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.ProductListInfo;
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
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductAty extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Message codes that route replies in handleAction: product search here, chat send below.
	 */
	private static final int SEARCH_GET_PRODUCT = 101;
	private static final int WHAT_SNED_CHAT = 105;

	private EditText searchEditText;
	private ImageView imgDelete;
	private Button btnCancel;
	private PullToRefreshView refreshView;
	private ListView listView;
	private TextView emptyView;
	private SearchJikeProductsAdapter adapter;
	private List<ProductListInfo.ProductEntity> productList;
	private Button btnSearch;
	/**
	 * The last submitted search term. Refresh pulls reuse it, so they repeat that query even if
	 * the box was edited since; before any search it is null.
	 */
	private String itemName;
	/**
	 * Zero-based page to request. handleAction reads it when the reply arrives to choose between
	 * clearing the list and appending to it.
	 */
	private int pageIndex = 0;
	/**
	 * Static, so each new instance overwrites it in initData; getStringExtra gives null when the
	 * extra is absent.
	 */
	public static String vipId = ""; // 传入的vip id

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_search_product;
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
		vipId = getIntent().getStringExtra("vipId");

		productList = new ArrayList<ProductListInfo.ProductEntity>();
		adapter = new SearchJikeProductsAdapter(SearchProductAty.this);
		// The adapter shares this list instance, so later clear/addAll calls followed by
		// notifyDataSetChanged update the list on screen.
		adapter.setList(productList);
	}

	@Override
	protected void initView() {

		searchEditText = (EditText) findViewById(R.id.search_product_edit_search);
		imgDelete = (ImageView) findViewById(R.id.search_product_img_delete);
		imgDelete.setOnClickListener(this);

		btnCancel = (Button) findViewById(R.id.search_product_btn_cancel);
		btnCancel.setOnClickListener(this);

		btnSearch = (Button) findViewById(R.id.search_product_btn_search);
		btnSearch.setOnClickListener(this);

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing "a" shows delete and search and hides cancel (INVISIBLE keeps its space).
				// Clearing the box hides delete and search with GONE and shows cancel again.
				if (s.toString().length() >= 1) {
					imgDelete.setVisibility(View.VISIBLE);
					btnSearch.setVisibility(View.VISIBLE);
					btnCancel.setVisibility(View.INVISIBLE);
				} else {
					imgDelete.setVisibility(View.GONE);
					btnSearch.setVisibility(View.GONE);
					btnCancel.setVisibility(View.VISIBLE);
				}
			}
		});
		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// event is null for plain IME actions, hence the null check; a hardware
						// Enter key also triggers the search. Returning true consumes the action.
						if ((actionId == EditorInfo.IME_ACTION_SEARCH)
								|| ((event != null)
										&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
							itemName = searchEditText.getText().toString();
							pageIndex = 0;

							getDataProducts("", itemName);
							return true;
						} else {
							return false;
						}
					}

				});

		refreshView = (PullToRefreshView) findViewById(R.id.search_product_refresh_view);
		listView = (ListView) findViewById(R.id.search_product_listview);
		listView.setAdapter(adapter);
		emptyView = (TextView) findViewById(R.id.search_text_empty);
		listView.setEmptyView(emptyView);
		refreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// A header pull reloads the first page of the last submitted term.
						pageIndex = 0;
						getDataProducts("", itemName);
					}
				});
		refreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// The page is advanced before the request; a failed request rolls it
						// back, so the next footer pull asks for that page again.
						pageIndex++;
						getDataProducts("", itemName);
					}
				});

	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		// Both completion calls are made because the reply does not say which pull started the
		// request.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			// Example: a footer pull moves pageIndex from 2 to 3; an empty reply drops it back to
			// 2, so the next pull retries page 3.
			if (msg.what == SEARCH_GET_PRODUCT && pageIndex > 0) {
				pageIndex--;
			}
			ToastUtil.postShow(SearchProductAty.this, "请求网络异常");
		} else {
			switch (msg.what) {
			case SEARCH_GET_PRODUCT: // 搜索的商品
				Gson gson = new Gson();

				CWFResponseByBean<ProductListInfo> response = gson.fromJson(
						result,
						new TypeReference<CWFResponseByBean<ProductListInfo>>() {
						}.getType());
				// This service reports success as codeReal == 200, not code == 0 as on the
				// category screen.
				int resultCode = Integer.valueOf(response.codeReal);
				if (resultCode == 200) {
					if (response.content.itemList != null) {
						// A new search or header pull (page 0) replaces the results. Page 1 and
						// later append, so pages 0 and 1 together give up to 198 items.
						if (pageIndex == 0) {
							productList.clear();
						}
						productList.addAll(response.content.itemList);
					}
					adapter.notifyDataSetChanged();
				} else {
					if (pageIndex > 0) {
						pageIndex--;
					}
					ToastUtil.postShow(SearchProductAty.this, response.message);
				}
				break;
			// The chat reply is parsed with org.json: code 200 shows a success toast, and anything
			// else shows the server's description. A parse error is only printed.
			case WHAT_SNED_CHAT:
				
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						ToastUtil.postShow(SearchProductAty.this, "发送成功");
					} else {
						ToastUtil.postShow(SearchProductAty.this, 
								object.getString("description"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_product_btn_cancel:
			terminate(v);
			break;
		case R.id.search_product_btn_search:
			itemName = searchEditText.getText().toString();
			pageIndex = 0;
			getDataProducts("", itemName);
			break;
		case R.id.search_product_img_delete:
			searchEditText.setText("");
			break;

		default:
			break;
		}
	}

	/**
	 * 获取商品列表信息
	 * 
	 * @param itemTypeId
	 */
	private void getDataProducts(String itemTypeId, String itemName) {
		if (CommonUtils.isNetworkAvailable(SearchProductAty.this)) {
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("action", "getItemList");

			specialMap.put("isExchange", "0");// 是否是金币兑换页
			specialMap.put("sortName", "salesQty");
			specialMap.put("sort", "desc");
			// The server returns up to 99 items per page, sorted by salesQty descending;
			// isExchange "0" is passed as given.
			specialMap.put("PageIndex", pageIndex);
			specialMap.put("pageSize", 99);
			specialMap.put("itemTypeId", itemTypeId);

			specialMap.put("itemName", itemName);

			String realUrl = Configuration
					.getProperty("shopping_url")
					+ ProductUrlUtil
							.getCommonJSONBody(
									"getItemList",
									""
											+ PreferencesUtil
													.get(SearchProductAty.this,
															getPackageName(),
															"customerId"),
									specialMap);
			netBehavior.startGet4String(realUrl, SEARCH_GET_PRODUCT);
			showLoadingDialog();
		} else {
			// Offline, no reply will come, so the page advanced by a footer pull is rolled back
			// here and the spinners are stopped directly.
			if (pageIndex > 0) {
				pageIndex--;
			}
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			ToastUtil.postShow(SearchProductAty.this, "请检查网络连接");
		}
	}

	/**
	 * 发特权海报建议等的信息
	 * 
	 * @param type
	 * @param messageContent
	 * @param objectId
	 */
	public void sendMsg(int type, String messageContent, String objectId,
			String Title, String Description, String PicUrl, String Url) {
		// Builds a customer-service message for the chat service; the reply comes back through
		// handleAction under WHAT_SNED_CHAT.
		if (CommonUtils.isNetworkAvailable(SearchProductAty.this)) {
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("isCS", 1);
			specialMap.put("messageTypeId", 5);
			specialMap.put("csPipelineId", 3);
			specialMap.put("messageContent", messageContent);
			specialMap.put("objectId", objectId);
			specialMap.put("Title", Title);
			specialMap.put("Description", Description);
			specialMap.put("PicUrl", PicUrl);
			specialMap.put("Url", "");
			specialMap.put("VipIDInit", vipId);
			specialMap.put("contetTypeId", "5");
			// type 0 to 3 map to the object types below; any other value sends no objectType.
			if (type == 0) {
				specialMap.put("objectType", "setoffposter");
			} else if (type == 1) {
				specialMap.put("objectType", "ctw");
			} else if (type == 2) {
				specialMap.put("objectType", "coupon");
			} else if (type == 3) {
				specialMap.put("objectType", "product");
			}
			String realUrl = Configuration
					.getProperty("chatlist_url")
					+ ProductUrlUtil
							.getCommonJSONBody(
									"sendMessage",
									""
											+ PreferencesUtil
													.get(SearchProductAty.this,
															getPackageName(),
															"customerId"),
									specialMap);
			netBehavior.startGet4String(realUrl, WHAT_SNED_CHAT);
			showLoadingDialog();
		} else {
			ToastUtil.postShow(SearchProductAty.this, "请检查网络连接");
		}
	}

}
