/*
 * An Android screen that shows one of four lists for a member (posters, activities, coupons or
 * products), lets the user switch lists through a dropdown under the title, and sends a chosen
 * item to the member as a chat message. initData reads the intent extras and binds each list to
 * its adapter. initView then builds the dropdown entries, starts the first request and attaches
 * the matching adapter. Each request goes through netBehavior with a WHAT code, and handleAction
 * uses that code to route the string reply: it refills the matching list in place, or marks the
 * sent item. sendMsg stores the item's position and kind in fields so the send reply can find it
 * again.
 */
package cn.gartezo.fosun.ui.vipgold;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.adapter.AbstractBaseAdapter;
import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.JikeActivitiesAdapter;
import cn.gartezo.fosun.adapter.JikeCouponAdapter;
import cn.gartezo.fosun.adapter.JikePosterAdapter;
import cn.gartezo.fosun.adapter.JikeProductsAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.JikeToolsEntity;
import cn.gartezo.fosun.entity.ProductListInfo;
import cn.gartezo.fosun.entity.SetOffToolsListInfo;
import cn.gartezo.fosun.entity.SourceEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.utils.PopupWindowUtil;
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

public class JikeToolsAty extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes passed to netBehavior with each request; handleAction switches on msg.what to
	 * tell which reply it received.
	 */
	private static final int WHAT_GET_POSTER = 101;
	private static final int WHAT_GET_ACTIVITIES = 102;
	private static final int WHAT_GET_COUPONS = 103;
	private static final int WHAT_GET_PRODUCT = 104;
	private static final int WHAT_SNED_CHAT = 105;
	
	private ImageView imgBack,imgSort;
	private TextView textTitle,textMore;
	private RelativeLayout rlSearch;
	private EditText editSearch;
	private ListView listView;
	private View emptyView;
	private PopupWindow orderFilterPopWindow;
	private PopupWindowUtil<SourceEntity> popUtil;
	private ArrayList<SourceEntity> sourceList;
	
	/**
	 * Starting list taken from the intent; it selects the initial dropdown entry, request and
	 * adapter, and is not updated when the user picks another entry from the dropdown.
	 */
	private int type = 0;	//0:集客海报	1:活动	2:优惠券	3：商品
	/**
	 * sendType and sendIndex hold the kind and list position of the last item passed to sendMsg,
	 * read back in handleAction when the send reply arrives.
	 */
	private int sendType = 0; //0:集客海报	1:活动	2:优惠券	3：商品
	private int sendIndex = 0;   
	
	/**
	 * Defaults to 3 and is overridden by the intent extra; it is sent as ApplicationType in list
	 * queries and decides isCS in sendMsg.
	 */
	private int appType = 3; //客户端APP类别
	
	
	private JikePosterAdapter posterAdapter;
	private List<JikeToolsEntity> posterList;
	
	private JikeActivitiesAdapter activitiesAdapter;
	private List<JikeToolsEntity> activitiesList;
	
	private JikeCouponAdapter couponAdapter;
	private List<JikeToolsEntity> couponList;
	
	private JikeProductsAdapter productsAdapter;
	private List<ProductListInfo.ProductEntity> productsList;
	
	//会员Id
	public static String vipId = "";

	@Override
	protected int getLayoutId() {
		return R.layout.aty_jike_tools;
	}

	@Override
	protected void initWhat() {}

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
		type = getIntent().getIntExtra("type", 0);
		// getStringExtra returns null when the extra is absent, replacing the empty default, and
		// that value is then sent as BeShareVipID and VipIDInit.
		vipId = getIntent().getStringExtra("vipId");
		appType = getIntent().getIntExtra("appType", 3);
		
		// Each adapter keeps the same list instance for its whole life; handleAction clears and
		// refills that instance rather than replacing it, so notifyDataSetChanged is enough to
		// show new rows.
		activitiesAdapter = new JikeActivitiesAdapter(this);
		activitiesList  = new ArrayList<JikeToolsEntity>();
		activitiesAdapter.setList(activitiesList);
		
		couponAdapter = new JikeCouponAdapter(this);
		couponList  = new ArrayList<JikeToolsEntity>();
		couponAdapter.setList(couponList);
		
		posterAdapter = new JikePosterAdapter(this);
		posterList  = new ArrayList<JikeToolsEntity>();
		posterAdapter.setList(posterList);
		
		productsAdapter = new JikeProductsAdapter(this);
		productsList  = new ArrayList<ProductListInfo.ProductEntity>();
		productsAdapter.setList(productsList);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.jike_tools_text_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.jike_tools_text_title);
		textTitle.setOnClickListener(this);
		textMore = (TextView) findViewById(R.id.jike_tools_text_more);
		textMore.setOnClickListener(this);
		
		rlSearch = (RelativeLayout) findViewById(R.id.jike_tools_rl_search);
		imgSort = (ImageView) findViewById(R.id.jike_tools_img_sort);
		imgSort.setOnClickListener(this);
		editSearch = (EditText) findViewById(R.id.jike_tools_edit_search);
		editSearch.setOnClickListener(this);
		
		sourceList = new ArrayList<SourceEntity>();
		
		// Entry ids 0 to 3 are added in the same order as the dropdown positions, so a clicked
		// position equals the list kind; only the entry matching type is flagged selected, and a
		// type outside 0 to 3 adds no entries and starts no request.
		switch (type) {
		case 0:
			sourceList.add(new SourceEntity("0", "集客海报",true));
			sourceList.add(new SourceEntity("1", "活动",false));
			sourceList.add(new SourceEntity("2", "优惠券",false));
			sourceList.add(new SourceEntity("3", "商品",false));
			rlSearch.setVisibility(View.GONE);
			
			getDate(type);
			break;
			
		case 1:
			sourceList.add(new SourceEntity("0", "集客海报",false));
			sourceList.add(new SourceEntity("1", "活动",true));
			sourceList.add(new SourceEntity("2", "优惠券",false));
			sourceList.add(new SourceEntity("3", "商品",false));
			rlSearch.setVisibility(View.GONE);
			
			getDate(type);
			break;
			
		case 2:
			sourceList.add(new SourceEntity("0", "集客海报",false));
			sourceList.add(new SourceEntity("1", "活动",false));
			sourceList.add(new SourceEntity("2", "优惠券",true));
			sourceList.add(new SourceEntity("3", "商品",false));
			getDate(type);
			rlSearch.setVisibility(View.GONE);
			
			break;

		case 3:
			sourceList.add(new SourceEntity("0", "集客海报",false));
			sourceList.add(new SourceEntity("1", "活动",false));
			sourceList.add(new SourceEntity("2", "优惠券",false));
			sourceList.add(new SourceEntity("3", "商品",true));
			rlSearch.setVisibility(View.VISIBLE);
			
			// Products load with no category and no name filter; the sort screen result later
			// reloads them by category.
			getDataProducts("", "");
			
			break;
		}
		
		
		popUtil = new PopupWindowUtil<SourceEntity>(this,
				orderStatusAdapter()) {

			@Override
			public void otherHandler(ListView lv) {
				lv.setBackgroundColor(Color.WHITE);
				
			}
		};
		
		// popUtil holds this instance, whose dropdown list is drawn on a white background.
		popUtil = new PopupWindowUtil<SourceEntity>(this,
				orderStatusAdapter()) {

			@Override
			public void otherHandler(ListView lv) {
				lv.setBackgroundColor(Color.WHITE);
			}
		};

		// Picking an entry sets the title, closes the popup, moves the selected flag, starts the
		// query for that list and swaps the adapter; the field type keeps its starting value.
		popUtil.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				textTitle.setText(sourceList.get(position).getVipSourceName());
				// orderFilterPopWindow is assigned below, before the popup can be shown and
				// clicked.
				orderFilterPopWindow.dismiss();

				// Clears every flag and then sets only the clicked one, so exactly one entry is
				// highlighted after notifyDataSetChanged.
				for (int i = 0; i < popUtil.getAdapter().getList().size(); i++) {
					popUtil.getAdapter().getList().get(i).setSelectFlag(false);
				}
				popUtil.getAdapter().getList().get(position).setSelectFlag(true);
				popUtil.getAdapter().notifyDataSetChanged();
				
				switch (position) {
				case 0:
					getDate(0);
					rlSearch.setVisibility(View.GONE);
					listView.setAdapter(posterAdapter);
					break;
				case 1:
					getDate(1);
					rlSearch.setVisibility(View.GONE);
					listView.setAdapter(activitiesAdapter);
					break;
				case 2:
					getDate(2);
					rlSearch.setVisibility(View.GONE);
					listView.setAdapter(couponAdapter);
					break;
				// Products use their own query with empty filters, and only this list shows the
				// search and sort bar.
				case 3:
					getDataProducts("", "");
					listView.setAdapter(productsAdapter);
					rlSearch.setVisibility(View.VISIBLE);
					break;
				}
				
			}
		});
		orderFilterPopWindow = popUtil.createPopupWindow();
		orderFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
			}
		});
		
		// The click handler above reads listView, which is assigned here; clicks come only after
		// the popup is shown, by which point initView has finished.
		listView = (ListView) findViewById(R.id.jike_tools_list_view);
		emptyView = findViewById(R.id.jike_tools_empty_view);
		// The empty view is shown whenever the current adapter has no rows, such as before the
		// first reply or after an empty result.
		listView.setEmptyView(emptyView);

		// Sets the title and adapter to match the list requested in initData.
		switch (type) {
		case 0:
			textTitle.setText("集客海报");
			listView.setAdapter(posterAdapter);
			break;
			
		case 1:
			textTitle.setText("活动");
			listView.setAdapter(activitiesAdapter);
			break;
			
		case 2:
			textTitle.setText("优惠券");
			listView.setAdapter(couponAdapter);
			break;
			
		case 3:
			textTitle.setText("商品");
			listView.setAdapter(productsAdapter);
			break;
		}
		
	}

	@Override
	protected void afterViewInit() {}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog is dismissed for every reply, including empty ones.
		dismissLoadingDialog();
		String result = (String)msg.obj;
		// A null or empty reply is reported as a network error and no list changes.
		if(StringUtils.isEmpty(result)){ 
			ToastUtil.postShow(JikeToolsAty.this, "请求网络异常");
		}else {
			switch (msg.what) {
			
			case WHAT_GET_POSTER:
				Gson gson = new Gson();
				// Jackson's TypeReference keeps the generic wrapper type, and its getType() gives
				// Gson the full parameterized type to parse into.
				CWFResponseByBean<SetOffToolsListInfo> responsePoster = gson.fromJson(result, new TypeReference<CWFResponseByBean<SetOffToolsListInfo>>(){}.getType());

				// The tool-list endpoint reports success as code 0, while products check codeReal
				// for 200 and the chat send checks code for 200.
				if(Integer.valueOf(responsePoster.code)==0){
					// A null SetOffToolsList keeps the previous rows; the adapter is still
					// notified.
					if(responsePoster.bean.SetOffToolsList != null){
						posterList.clear();
						posterList.addAll(responsePoster.bean.SetOffToolsList);
					}
					posterAdapter.notifyDataSetChanged();
				}else {
					ToastUtil.postShow(JikeToolsAty.this,responsePoster.message);
				}
				
				break;

			case WHAT_GET_ACTIVITIES:
				Gson gson2 = new Gson();
				CWFResponseByBean<SetOffToolsListInfo> responseActivities = gson2.fromJson(result, new TypeReference<CWFResponseByBean<SetOffToolsListInfo>>(){}.getType());

				if(Integer.valueOf(responseActivities.code)==0){
					if(responseActivities.bean.SetOffToolsList != null){
						activitiesList.clear();
						activitiesList.addAll(responseActivities.bean.SetOffToolsList);
					}
					activitiesAdapter.notifyDataSetChanged();
				}else {
					ToastUtil.postShow(JikeToolsAty.this,responseActivities.message);
				}
				
				break;
				
			case WHAT_GET_COUPONS:
				Gson gson3 = new Gson();
				CWFResponseByBean<SetOffToolsListInfo> couponActivities = gson3.fromJson(result, new TypeReference<CWFResponseByBean<SetOffToolsListInfo>>(){}.getType());

				if(Integer.valueOf(couponActivities.code)==0){
					if(couponActivities.bean.SetOffToolsList != null){
						couponList.clear();
						couponList.addAll(couponActivities.bean.SetOffToolsList);
					}
					couponAdapter.notifyDataSetChanged();
				}else {
					ToastUtil.postShow(JikeToolsAty.this,couponActivities.message);
				}
				
				
				break;
				
			case WHAT_GET_PRODUCT:
				Gson gson4 = new Gson();
				CWFResponseByBean<ProductListInfo> responseProducts = gson4.fromJson(result, new TypeReference<CWFResponseByBean<ProductListInfo>>(){}.getType());

				// Product replies use codeReal and content.itemList instead of code and bean.
				int resultCode4 = Integer.valueOf(responseProducts.codeReal);
				if(resultCode4 == 200){
					if(responseProducts.content.itemList != null){
						productsList.clear();
						productsList.addAll(responseProducts.content.itemList);
					}
					productsAdapter.notifyDataSetChanged();
					
				}else {
					ToastUtil.postShow(JikeToolsAty.this,responseProducts.message);
				}
				
				break;
				
			case WHAT_SNED_CHAT:
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The send reply is read as plain JSON; a missing code or description throws
					// JSONException, which is caught and printed, so no toast appears.
					if(jsonObject.getInt("code") == 200){
						ToastUtil.postShow(JikeToolsAty.this, "发送成功");
						// On success the item at sendIndex in the list for sendType is marked
						// IsPush "1" so the row redraws; products (sendType 3) fall to default and
						// are not marked.
						switch (sendType) {
						case 0:
							posterList.get(sendIndex).IsPush = "1";
							posterAdapter.notifyDataSetChanged();
							break;
							
						case 1:
							activitiesList.get(sendIndex).IsPush = "1";
							activitiesAdapter.notifyDataSetChanged();
							break;
							
						case 2:
							couponList.get(sendIndex).IsPush = "1";
							couponAdapter.notifyDataSetChanged();
							break;

						default:
							break;
						}
						
					}else {
						ToastUtil.postShow(JikeToolsAty.this, jsonObject.getString("description"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
				
			default:
				
				break;
			}
			
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		// Both the back control and the more control close the screen through terminate.
		case R.id.jike_tools_text_back:
			terminate(v);
			break;
			
		case R.id.jike_tools_text_title:
			// Opens the list selector anchored just below the title.
			orderFilterPopWindow.showAsDropDown(textTitle);
			break;

		case R.id.jike_tools_text_more:
			terminate(v);
			break;

		case R.id.jike_tools_img_sort:
			intent = new Intent(JikeToolsAty.this,ProductSortAty.class);
			// Request code 200; onActivityResult acts only when the result code is also 200.
			startActivityForResult(intent, 200);
			overridePendingTransition(R.anim.bottom_in, R.anim.alpha_out);
			break;
			
		case R.id.jike_tools_edit_search:
			intent = new Intent(JikeToolsAty.this,SearchProductAty.class);
			// The search screen receives the member id so it can send to the same member.
			intent.putExtra("vipId", vipId);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// data is read only when both codes are 200; products reload filtered by the returned
		// itemTypeId, with the name filter cleared.
		if(requestCode == 200 && resultCode == 200){
			getDataProducts(data.getStringExtra("itemTypeId"), "");
		}
	}
	
	//下拉列表-adapter
	private AbstractBaseAdapter<SourceEntity> orderStatusAdapter() {
		AbstractBaseAdapter<SourceEntity> mAdapter = new AbstractBaseAdapter<SourceEntity>() {

			@Override
			public View itemView(int position, View convertView, ViewGroup parent) {
				TextView textview;
				// The row's TextView is stored as the view tag, so inflation and findViewById
				// happen only when a row view is first created; recycled views reuse the tag.
				if (convertView == null) {
					convertView = View.inflate(JikeToolsAty.this, R.layout.xiaoshou_order_popwindow_item, null);
					textview = (TextView) convertView.findViewById(R.id.text_mItem);
					convertView.setTag(textview);
				}

				textview = (TextView) convertView.getTag();

				textview.setText(getItem(position).getVipSourceName());

				// The selected entry's text gets one color and every other entry another, driven
				// by the flags set in the click handler.
				if(getItem(position).isSelectFlag()){
					textview.setTextColor(Color.parseColor("#ff00ACEE"));
				}else {
					textview.setTextColor(Color.parseColor("#ff888271"));
				}
				
				return convertView;
			}
		};
		// The adapter shares sourceList, so flag changes made in the click handler show after
		// notifyDataSetChanged.
		mAdapter.setList(sourceList);
		return mAdapter;
	}
	
	//列表数据-查询
	private void getDate(int toolType){
		// Without a network only a toast is shown: no request is sent and no loading dialog opens.
		if(CommonUtils.isNetworkAvailable(this)){
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("ApplicationType", appType);
			specialMap.put("BeShareVipID", vipId);
			// One page of up to 99 items is requested; page 0 is the only page fetched.
			specialMap.put("PageIndex", 0);
			specialMap.put("PageSize", 99);	
			
			String url = null;
			
			switch (toolType) {
			case 0:
				// The three tool lists share one endpoint and differ only in ToolsType and the
				// WHAT code that routes the reply.
				specialMap.put("ToolsType", "SetoffPoster");
				url = ProductUrlUtil.generateSeleReqUrl(Configuration
						.getProperty("login_url"),
						"VIP.VipGolden.GetSetoffToolList", specialMap);
				netBehavior.startGet4String(url, WHAT_GET_POSTER);
				break;

			case 1:
				specialMap.put("ToolsType", "CTW");
				url = ProductUrlUtil.generateSeleReqUrl(Configuration
						.getProperty("login_url"),
						"VIP.VipGolden.GetSetoffToolList", specialMap);
				netBehavior.startGet4String(url, WHAT_GET_ACTIVITIES);
				break;
				
			case 2:
				specialMap.put("ToolsType", "Coupon");
				url = ProductUrlUtil.generateSeleReqUrl(Configuration
						.getProperty("login_url"),
						"VIP.VipGolden.GetSetoffToolList", specialMap);
				netBehavior.startGet4String(url, WHAT_GET_COUPONS);
				break;
			}
			
			showLoadingDialog();
		}else{
			ToastUtil.postShow(JikeToolsAty.this, "请检查网络连接");
		}
	}
	
	//商品列表-查询
	private void getDataProducts(String itemTypeId,String itemName){
		if(CommonUtils.isNetworkAvailable(this)){
			Map<String, Object> specialMap = new HashMap<String, Object>();
			// Asks for non-exchange items sorted by salesQty descending, first page of up to 99,
			// filtered by category and name when these are non-empty.
			specialMap.put("action", "getItemList");
			specialMap.put("isExchange", "0"); 
			specialMap.put("sortName", "salesQty");
			specialMap.put("sort", "desc");
			specialMap.put("page", 0);
			specialMap.put("pageSize", 99);
			specialMap.put("itemTypeId",itemTypeId);
			specialMap.put("itemName",itemName);

			// The customer id comes from the preferences file named after the package; adding an
			// empty string turns the stored value into a String for the request body.
			String url = Configuration.getProperty("shopping_url")+ProductUrlUtil.getCommonJSONBody("getItemList",PreferencesUtil.get(this, this.getPackageName(), "customerId")+"", specialMap);

			netBehavior.startGet4String(url, WHAT_GET_PRODUCT);
			showLoadingDialog();
		}else{
			ToastUtil.postShow(JikeToolsAty.this, "请检查网络连接");
		}

	}
	
	//发送消息
	public void sendMsg(int index,int type,String messageContent,String objectId,String Title,String Description,String PicUrl,String Url){
		if(CommonUtils.isNetworkAvailable(this)){
			// Stored before the request so handleAction can find the same row when the reply
			// arrives.
			sendIndex = index;
			Map<String, Object> specialMap = new HashMap<String, Object>();
			// appType 2 sends isCS 3; every other appType sends 1.
			if(appType == 2){
				specialMap.put("isCS", 3);
			}else {
				specialMap.put("isCS", 1);
			}
			specialMap.put("messageTypeId", 5);
			specialMap.put("csPipelineId", 3);
			specialMap.put("messageContent", messageContent);
			specialMap.put("objectId", objectId);
			specialMap.put("Title",Title);
			specialMap.put("Description", Description);
			specialMap.put("PicUrl",PicUrl);
			specialMap.put("Url","");
			specialMap.put("VipIDInit",vipId); //给用户发消息，要阐明会员Id
			
			specialMap.put("contetTypeId", "5");
			// The parameter type shadows the field of the same name and only the parameter is
			// read; it sets objectType and sendType, and a value outside 0 to 3 leaves sendType
			// from the previous send and adds no objectType.
			if(type == 0){
				sendType = 0;
				specialMap.put("objectType","setoffposter");
			}else if(type == 1){
				sendType = 1;
				specialMap.put("objectType","ctw");
			}else if(type == 2){
				sendType = 2;
				specialMap.put("objectType","coupon");
			}else if(type == 3){
				sendType = 3;
				specialMap.put("objectType","product");
			}

			// Chat messages go to the chatlist_url host, with the same customer-id body format
			// used by the product query.
			String url = Configuration.getProperty("chatlist_url")+ProductUrlUtil.getCommonJSONBody("sendMessage",PreferencesUtil.get(this, this.getPackageName(), "customerId")+"", specialMap);

			netBehavior.startGet4String(url, WHAT_SNED_CHAT);
			showLoadingDialog();
		}else{
			ToastUtil.postShow(JikeToolsAty.this, "请检查网络连接");
		}
	}

}
