/*
 * Shows one member's service page. It reads the member id, phone and a mode flag from the
 * launching intent, asks the server for the member's profile, tags and recent order days, and
 * fills the header, the tag row and a day-by-day order table from the reply. Both server requests
 * are sent again on every onResume, and their replies reach handleAction, which tells them apart
 * by WHAT_GET_USER_INFO and WHAT_GET_TOOLS_INFO. Menu codes stored in preferences under "size" and
 * "menu0".."menuN" decide which entry points appear, and the "from" extra chooses between the tool
 * row and the chat row.
 */
package cn.gartezo.fosun.ui.cashback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.MemberServerListAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.ItemCategoryEntity;
import cn.gartezo.fosun.entity.MemberInfo;
import cn.gartezo.fosun.entity.MemberInfoOrderDetailEntity;
import cn.gartezo.fosun.entity.TagEntry;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.chat.ChatVipAty;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.user.ExchangeProductAty;
import cn.gartezo.fosun.ui.user.MemberTagAty;
import cn.gartezo.fosun.ui.user.VipServiceRecordListAty;
import cn.gartezo.fosun.ui.user.WriteServiceRecordeAty;
import cn.gartezo.fosun.ui.vipgold.JikeToolsAty;
import cn.gartezo.fosun.ui.widget.MyListView;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.utils.URLUtils;
import cn.gartezo.fosun.widget.FlowRadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberServiceActivity2 extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{

	private ImageView imgBack;
	private TextView textTitle;
	private TextView textReturn;
	private TextView textLeft;
	private TextView textLevel;
	private TextView textPick;
	private TextView textCashBack;
	private TextView textService;
	private TextView textEcard;
	private TextView textChat;
	private TextView textServiceLog;
	private ImageView imageHead;
	private TextView textMemberName;
	private TextView textMemberScore;
	/**
	 * Sent as SearchFlag in the member lookup; it comes from the "phone" extra.
	 */
	private String strPhone;
	/**
	 * Read from the launching intent and only passed on unchanged to UserScoreActivity.
	 */
	private String paraTmp;
	private TextView textEditTag;

	private RadioGroup rg;
	private RadioButton rbDay1;
	private RadioButton rbDay2;
	private RadioButton rbDay3;

	private MyListView listView;

	private FlowRadioGroup flowRg;

	private MemberInfo memberInfo;
	/**
	 * After each reload or day change, the first row is a header entity, followed by the detail
	 * rows of the selected day.
	 */
	private List<MemberInfoOrderDetailEntity> listOrder;
	private MemberServerListAdapter adapter;
	/**
	 * Filled from the reply's IdentityTagsList, drawn as chips in refreshView and handed to
	 * MemberTagAty as the current tag list.
	 */
	private List<TagEntry> listTag;

	/**
	 * Kept after a successful lookup so the day buttons can read each day's detail list later; it
	 * stays null until the first reply with result code 0.
	 */
	CommonObjectEntity<ItemCategoryEntity> commonEntity2;

	/**
	 * vipId starts as the "userId" extra and is replaced by the server's VipID after a successful
	 * lookup.
	 */
	private String vipId, vipName;

	private TextView posterTextView;
	private TextView activitiesTextView;
	private TextView couponTextView;
	private TextView productsTextView;
	private TextView textPostNum;
	private TextView textActiNum;
	private TextView textCouponNum;
	private TextView textProductsNum;

	private LinearLayout linearContainer;
	private LinearLayout linearChat;
	private LinearLayout linearOrder;
	private LinearLayout linearCashBack;
	private LinearLayout linearEcard;
	private LinearLayout linearExchange;
	private LinearLayout linearService;

	/**
	 * Request codes; handleAction uses msg.what to tell the two replies apart.
	 */
	private static final int WHAT_GET_USER_INFO = 101;
	private static final int WHAT_GET_TOOLS_INFO = 102;
	/**
	 * 1 shows the tool row, 2 shows the chat row, and any other value, including the default 0
	 * when the extra is missing, hides both.
	 */
	private int from;

	@Override
	protected void initWhat()
	{
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_member_service2;
	}

	@Override
	protected int getTitleType()
	{
		return 0;
	}

	@Override
	protected int getTitleLayout()
	{
		return 0;
	}

	@Override
	protected void initData()
	{
		// The extras are read before getMemberInfo so that the request carries vipId and strPhone.
		vipId = getIntent().getStringExtra("userId");
		System.out.println("-------------》" + vipId);
		paraTmp = getIntent().getStringExtra("paraTmp");
		strPhone = getIntent().getStringExtra("phone");
		from = getIntent().getIntExtra("from", 0);
		getMemberInfo();
		listTag = new ArrayList<TagEntry>();
		adapter = new MemberServerListAdapter(this);
		listOrder = new ArrayList<MemberInfoOrderDetailEntity>();
		// The adapter gets listOrder here; later code clears and refills that list and then calls
		// notifyDataSetChanged instead of setting a new list.
		adapter.setList(listOrder);

	}

	@Override
	protected void initView()
	{
		imgBack = (ImageView)findViewById(R.id.image_left_button);
		imgBack.setOnClickListener(this);
		textTitle = (TextView)findViewById(R.id.activity_header_tv_center);
		textTitle.setText("会员服务");

		imageHead = (ImageView)findViewById(R.id.member_avatar);
		textMemberName = (TextView)findViewById(R.id.member_name);
		textMemberScore = (TextView)findViewById(R.id.member_score);
		textReturn = (TextView)findViewById(R.id.member_return);
		textLeft = (TextView)findViewById(R.id.member_left);
		textLevel = (TextView)findViewById(R.id.member_level);
		textPick = (TextView)findViewById(R.id.member_service_text_pick);
		textPick.setOnClickListener(this);
		textCashBack = (TextView)findViewById(R.id.member_service_cash_back);
		textCashBack.setOnClickListener(this);
		textService = (TextView)findViewById(R.id.member_service_text_service);
		textService.setOnClickListener(this);
		textEcard = (TextView)findViewById(R.id.member_service_cash_ecard);
		textEcard.setOnClickListener(this);

		posterTextView = (TextView)findViewById(R.id.mem_service_text_poster);
		activitiesTextView = (TextView)findViewById(R.id.mem_service_text_activities);
		couponTextView = (TextView)findViewById(R.id.mem_service_text_coupons);
		productsTextView = (TextView)findViewById(R.id.mem_service_text_products);
		posterTextView.setOnClickListener(this);
		activitiesTextView.setOnClickListener(this);
		couponTextView.setOnClickListener(this);
		productsTextView.setOnClickListener(this);

		textPostNum = (TextView)findViewById(R.id.mem_service_text_poster_num);
		textPostNum.setVisibility(View.GONE);
		textActiNum = (TextView)findViewById(R.id.mem_service_text_activities_num);
		textActiNum.setVisibility(View.GONE);
		textCouponNum = (TextView)findViewById(R.id.mem_service_text_coupons_num);
		textCouponNum.setVisibility(View.GONE);
		textProductsNum = (TextView)findViewById(R.id.mem_service_text_products_num);
		textProductsNum.setVisibility(View.GONE);

		linearContainer = (LinearLayout)findViewById(R.id.mem_service_linear);
		linearChat = (LinearLayout)findViewById(R.id.mem_service_linear_chat);
		textChat = (TextView)findViewById(R.id.mem_service_text_chat);

		// Walks the stored codes menu0..menu(size-1); the chat text becomes visible if any code
		// equals "CustomerService". It is never hidden here, so otherwise its visibility comes
		// from the layout.
		for (int i = 0; i < Integer.valueOf("" + PreferencesUtil.get(this, getPackageName(), "size")); i++)
		{
			String menuName = "menu" + i;
			if (("" + PreferencesUtil.get(this, getPackageName(), menuName)).equals("CustomerService"))
			{// 客户服务
				textChat.setVisibility(View.VISIBLE);

			}
		}

		textServiceLog = (TextView)findViewById(R.id.mem_service_text_service_log);

		textChat.setOnClickListener(this);
		textServiceLog.setOnClickListener(this);

		// The from mode decides which row is shown after the menu codes have been checked; only
		// visibility changes, and the listeners are set either way.
		if (from == 1)
		{// 显示集客工具
			linearContainer.setVisibility(View.VISIBLE);
			linearChat.setVisibility(View.GONE);
		}
		else if (from == 2)
		{// 显示聊天
			linearContainer.setVisibility(View.GONE);
			linearChat.setVisibility(View.VISIBLE);
		}
		else
		{// 都不显示
			linearChat.setVisibility(View.GONE);
			linearContainer.setVisibility(View.GONE);
		}

		linearOrder = (LinearLayout)findViewById(R.id.mem_service_linear_order);
		linearOrder.setOnClickListener(this);
		linearCashBack = (LinearLayout)findViewById(R.id.mem_service_linear_cashback);
		linearCashBack.setOnClickListener(this);
		linearEcard = (LinearLayout)findViewById(R.id.mem_service_linear_ecard);
		linearEcard.setOnClickListener(this);
		linearExchange = (LinearLayout)findViewById(R.id.mem_service_linear_exchange);
		linearExchange.setOnClickListener(this);
		linearService = (LinearLayout)findViewById(R.id.mem_service_linear_service);
		linearService.setOnClickListener(this);

		// Second pass over the same menu codes; the branches exclude each other, so each code
		// reveals at most one entry, and entries with no matching code keep their layout
		// visibility.
		for (int i = 0; i < Integer.valueOf("" + PreferencesUtil.get(this, getPackageName(), "size")); i++)
		{
			String menuName = "menu" + i;

			if ("StorePickup".equals("" + PreferencesUtil.get(this, getPackageName(), menuName)))
			{// 门店自提
				linearOrder.setVisibility(View.VISIBLE);
			}
			else if ("OfflineRewards".equals("" + PreferencesUtil.get(this, getPackageName(), menuName)))
			{// 线下返现
				linearCashBack.setVisibility(View.VISIBLE);
			}
			else if ("CouponUse".equals("" + PreferencesUtil.get(this, getPackageName(), menuName)))
			{// 电子卡券
				linearEcard.setVisibility(View.VISIBLE);
			}
			else if ("StorePickup".equals("" + PreferencesUtil.get(this, getPackageName(), menuName)))
			{// 积分兑换
				linearExchange.setVisibility(View.VISIBLE);
			}
			else if ("CSRecord".equals("" + PreferencesUtil.get(this, getPackageName(), menuName)))
			{// 服务记录
				linearService.setVisibility(View.VISIBLE);
				textService.setVisibility(View.VISIBLE);
			}
		}

		textEditTag = (TextView)findViewById(R.id.member_service_text_edittag);
		textEditTag.setOnClickListener(this);

		flowRg = (FlowRadioGroup)findViewById(R.id.member_server_flow);

		rg = (RadioGroup)findViewById(R.id.member_server_rg);
		rg.setOnCheckedChangeListener(this);

		rbDay1 = (RadioButton)findViewById(R.id.member_server_rb1);
		rbDay2 = (RadioButton)findViewById(R.id.member_server_rb2);
		rbDay3 = (RadioButton)findViewById(R.id.member_server_rb3);

		listView = (MyListView)findViewById(R.id.member_server_listview);
		listView.setAdapter(adapter);

	}

	@Override
	protected void afterViewInit()
	{
		// The dialog appears only when the "message" extra equals this exact text, ignoring case;
		// any other message or no extra shows nothing.
		if ("恭喜你集客成功。会员需要用心经营才会有订单哦！".equalsIgnoreCase(getIntent().getStringExtra("message")))
		{
			showJikeDialog("恭喜你集客成功。会员需要用心经营才会有订单哦！");
		}
	}

	@Override
	public void handleAction(Message msg)
	{
		// The loading dialog is dismissed for either reply before it is parsed.
		dismissLoadingDialog();
		String result = (String)msg.obj;
		switch (msg.what)
		{
			case WHAT_GET_USER_INFO:
				try
				{
					JSONObject obj = new JSONObject(result);

					// A 330 shows the "user does not exist" dialog; since 330 is not 0, the else
					// branch below also toasts the server's Message.
					if (obj.getInt("ResultCode") == 330)
					{
						showDialog();
					}

					if (obj.getInt("ResultCode") == 0)
					{
						// The member fields come from Data.MemberInfo through Gson, and VipID
						// replaces vipId so that later taps and getSetOffIsPush use the server's
						// id.
						JSONObject content = obj.getJSONObject("Data").getJSONObject("MemberInfo");
						memberInfo = new Gson().fromJson(content.toString(), MemberInfo.class);
						vipId = content.getString("VipID");
						setMemberInfo();

						// The whole reply is parsed twice with different type arguments: once to
						// read the tag list and once to read the order days.
						CommonObjectEntity<TagEntry> commonEntity = new Gson().fromJson(result, new TypeToken<CommonObjectEntity<TagEntry>>()
						{
						}.getType());

						commonEntity2 = new Gson().fromJson(result,
								new TypeToken<CommonObjectEntity<ItemCategoryEntity>>()
								{
								}.getType());

						// The table is rebuilt as the header row plus the first day's details;
						// with no days, only the header row remains.
						listOrder.clear();
						MemberInfoOrderDetailEntity headerEntity = new MemberInfoOrderDetailEntity("商品单价", "商品名称", "购买数量");
						listOrder.add(headerEntity);

						List<ItemCategoryEntity> list = new ArrayList<ItemCategoryEntity>();

						// A null or empty day list leaves the list empty, and refreshView then
						// shows "无" on the first button and hides the table.
						if (commonEntity2.getContent().getDataList() == null || commonEntity2.getContent().getDataList().isEmpty())
						{
							list.clear();
						}
						else
						{
							list.clear();
							list.addAll(commonEntity2.getContent().getDataList());
							listOrder.addAll(commonEntity2.getContent().getDataList().get(0).getDetailList());// 默认显示第一天的列表

						}

						// Tags are cleared before refilling so that repeated lookups on resume do
						// not duplicate chips; a null tag list leaves no tags.
						listTag.clear();

						if (commonEntity.getContent().getIdentityTagsList() != null)
						{
							listTag.addAll(commonEntity.getContent().getIdentityTagsList());
						}

						refreshView(list);

					}
					else
					{
						// Any result code other than 0, including 330, toasts the server's
						// Message.
						ToastUtil.postShow(this, obj.getString("Message"));
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				break;
			case WHAT_GET_TOOLS_INFO:
				try
				{
					JSONObject obj = new JSONObject(result);
					JSONObject data = obj.getJSONObject("Data");
					// Each count is shown as a badge only when it is positive; for example, a
					// CTW_EventIsPush of 3 shows "3" on the activities badge, while 0 or less
					// hides it. The products badge is not touched here and keeps the GONE set in
					// initView.
					if (data.getInt("CTW_EventIsPush") > 0)
					{
						textActiNum.setText(data.getInt("CTW_EventIsPush") + "");
						textActiNum.setVisibility(View.VISIBLE);
					}
					else
					{
						textActiNum.setVisibility(View.GONE);
					}
					if (data.getInt("SetOffToolIsPush") > 0)
					{
						textPostNum.setText(data.getInt("SetOffToolIsPush") + "");
						textPostNum.setVisibility(View.VISIBLE);
					}
					else
					{
						textPostNum.setVisibility(View.GONE);
					}
					if (data.getInt("CouponIsPush") > 0)
					{
						textCouponNum.setText(data.getInt("CouponIsPush") + "");
						textCouponNum.setVisibility(View.VISIBLE);
					}
					else
					{
						textCouponNum.setVisibility(View.GONE);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a JSON body with MemberID and SearchFlag, wraps it into a GET URL for
	 * VIP.Login.GetMemberInfo, and sends it only when the network is available. Without a network
	 * nothing is sent and no message is shown.
	 */
	private void getMemberInfo()
	{
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("MemberID", vipId);
		specialMap.put("SearchFlag", strPhone);

		String json = URLUtils.getJSONBodyString(specialMap);
		String url = URLUtils.createCSGetURLJSON(Configuration.getProperty("cashback_url_2"),
				"Product", "VIP.Login.GetMemberInfo", json);
		Log.e("test", "getMemberInfo url--->" + url);
		if (CommonUtils.isNetworkAvailable(this))
		{
			showLoadingDialog();
			// The reply is handled in handleAction under WHAT_GET_USER_INFO.
			netBehavior.startGet4String(url, WHAT_GET_USER_INFO);
		}

	}

	/**
	 * Requires memberInfo to have been parsed. The avatar loads only for a non-empty URL, so an
	 * empty URL leaves the previous image in place, and the real name is preferred over VipName
	 * when it is present.
	 */
	private void setMemberInfo()
	{
		if (!StringUtils.isEmpty(memberInfo.getImageUrl()))
		{
			ImageLoaderUtil.displayImageByUrl(imageHead, memberInfo.getImageUrl());
		}
		if (StringUtils.isEmpty(memberInfo.getVipRealName()))
		{
			textMemberName.setText(memberInfo.getVipName());
		}
		else
		{
			textMemberName.setText(memberInfo.getVipRealName());
		}

		textReturn.setText(String.valueOf(memberInfo.getReturnAmount()));
		textMemberScore.setText(String.valueOf(memberInfo.getIntegration()));
		textLeft.setText(String.valueOf(memberInfo.getBalance()));

		// An empty level name clears the text, so a previous member's level does not stay on
		// screen.
		if (StringUtils.isEmpty(memberInfo.getVipLevelName()))
		{
			textLevel.setText("");
		}
		else
		{
			textLevel.setText(memberInfo.getVipLevelName());
		}

	}

	/**
	 * Several ids share a case, so the row and the text for the same feature open the same screen
	 * with the same extras.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.image_left_button:
				terminate(v);
				break;
			case R.id.mem_service_text_chat:
				Bundle bChat = new Bundle();
				bChat.putString("vipId", vipId);
				// memberInfo is only set after a successful member lookup, so the tap does nothing
				// until that response has arrived.
				if (memberInfo == null)
				{
					break;
				}
				bChat.putString("vipName", memberInfo.getVipName());
				jumpActivityWithBundle(ChatVipAty.class, bChat);
				break;
			case R.id.mem_service_text_service_log:
				Bundle bLog = new Bundle();
				bLog.putString("vipId", vipId);
				jumpActivityWithBundle(WriteServiceRecordeAty.class, bLog);
				break;
			// Both order entries pass vipId under the key "userId", which is the key the extras
			// here are read from.
			case R.id.mem_service_linear_order:
			case R.id.member_service_text_pick:
				Bundle orderBundle = new Bundle();
				orderBundle.putString("userId", vipId);
				jumpActivityWithBundle(MemberOrderListActivity.class, orderBundle);
				break;
			case R.id.mem_service_linear_cashback:
			case R.id.member_service_cash_back:
				Bundle bundle = new Bundle();
				bundle.putString("userId", vipId);
				bundle.putString("paraTmp", paraTmp);
				jumpActivityWithBundle(UserScoreActivity.class, bundle);
				break;
			case R.id.mem_service_linear_ecard:
			case R.id.member_service_cash_ecard:
				Bundle ecardBundle = new Bundle();
				ecardBundle.putString("userId", vipId);
				jumpActivityWithBundle(EcardActivity.class, ecardBundle);
				break;

			case R.id.mem_service_linear_exchange:
			case R.id.member_service_exchange:
				// The exchange screen gets an empty bundle and no member id.
				Class<ExchangeProductAty> exchangeClass = ExchangeProductAty.class;
				Bundle exchangeBundle = new Bundle();
				jumpActivityWithBundle(exchangeClass, exchangeBundle);
				break;
			case R.id.mem_service_linear_service:
			case R.id.member_service_text_service:
				Bundle bService = new Bundle();
				bService.putString("vipId", vipId);
				jumpActivityWithBundle(VipServiceRecordListAty.class, bService);
				break;

			// The four tool entries open JikeToolsAty with the same vipId and appType 2 and differ
			// only in "type", which runs 0 to 3 for poster, activities, coupons and products.
			case R.id.mem_service_text_poster:
				Intent posterIntent = new Intent(this, JikeToolsAty.class);
				posterIntent.putExtra("type", 0);
				posterIntent.putExtra("vipId", vipId);
				posterIntent.putExtra("appType", 2);
				startActivity(posterIntent);
				break;
			case R.id.mem_service_text_activities:
				Intent actIntent = new Intent(this, JikeToolsAty.class);
				actIntent.putExtra("type", 1);
				actIntent.putExtra("vipId", vipId);
				actIntent.putExtra("appType", 2);
				startActivity(actIntent);
				break;
			case R.id.mem_service_text_coupons:
				Intent couponsIntent = new Intent(this, JikeToolsAty.class);
				couponsIntent.putExtra("type", 2);
				couponsIntent.putExtra("vipId", vipId);
				couponsIntent.putExtra("appType", 2);
				startActivity(couponsIntent);
				break;
			case R.id.mem_service_text_products:
				Intent productsIntent = new Intent(this, JikeToolsAty.class);
				productsIntent.putExtra("type", 3);
				productsIntent.putExtra("vipId", vipId);
				productsIntent.putExtra("appType", 2);
				startActivity(productsIntent);
				break;
			case R.id.member_service_text_edittag:
				Bundle tagBundle = new Bundle();
				tagBundle.putString("userId", vipId);
				// listTag is an ArrayList, so the cast to Serializable holds and the current tags
				// go into the bundle.
				tagBundle.putSerializable("vipTagList", (Serializable)listTag);
				jumpActivityWithBundle(MemberTagAty.class, tagBundle);
				break;
			default:
				break;
		}

	}

	/**
	 * Rebuilds the table for the chosen day, using index 0, 1 or 2 of the parsed day list, and
	 * highlights the chosen button in blue with white text while the others turn grey. It relies
	 * on commonEntity2 having been parsed with at least that many days; refreshView hides the
	 * buttons beyond the day count.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		listOrder.clear();

		MemberInfoOrderDetailEntity headerEntity = new MemberInfoOrderDetailEntity("商品单价", "商品名称", "购买数量");
		listOrder.add(headerEntity);

		switch (checkedId)
		{
			case R.id.member_server_rb1:
				rbDay1.setTextColor(Color.WHITE);
				rbDay2.setTextColor(Color.parseColor("#4AA7F5"));
				rbDay3.setTextColor(Color.parseColor("#4AA7F5"));
				rbDay1.setBackgroundColor(Color.parseColor("#4AA7F5"));
				rbDay2.setBackgroundColor(Color.parseColor("#ebebeb"));
				rbDay3.setBackgroundColor(Color.parseColor("#ebebeb"));

				listOrder.addAll(commonEntity2.getContent().getDataList().get(0).getDetailList());
				break;

			case R.id.member_server_rb2:
				rbDay2.setTextColor(Color.WHITE);
				rbDay1.setTextColor(Color.parseColor("#4AA7F5"));
				rbDay3.setTextColor(Color.parseColor("#4AA7F5"));
				rbDay3.setBackgroundColor(Color.parseColor("#ebebeb"));
				rbDay1.setBackgroundColor(Color.parseColor("#ebebeb"));
				rbDay2.setBackgroundColor(Color.parseColor("#4AA7F5"));
				rbDay3.setBackgroundColor(Color.parseColor("#ebebeb"));

				listOrder.addAll(commonEntity2.getContent().getDataList().get(1).getDetailList());
				break;

			case R.id.member_server_rb3:
				rbDay3.setTextColor(Color.WHITE);
				rbDay1.setTextColor(Color.parseColor("#4AA7F5"));
				rbDay2.setTextColor(Color.parseColor("#4AA7F5"));
				rbDay1.setBackgroundColor(Color.parseColor("#ebebeb"));
				rbDay2.setBackgroundColor(Color.parseColor("#ebebeb"));
				rbDay3.setBackgroundColor(Color.parseColor("#4AA7F5"));

				listOrder.addAll(commonEntity2.getContent().getDataList().get(2).getDetailList());
				break;

			default:
				break;
		}

		// An unknown checkedId leaves only the header row before the refresh.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Redraws every tag chip from listTag, then labels and shows one date button per order day for
	 * up to three days.
	 */
	private void refreshView(List<ItemCategoryEntity> list)
	{
		flowRg.removeAllViews();

		for (int i = 0; i < listTag.size(); i++)
		{
			View view = View.inflate(this, R.layout.tag_text, null);
			TextView text = (TextView)view.findViewById(R.id.tag_text);

			// Colours cycle by position, so five tags come out blue, green, orange, blue and
			// green.
			switch (i % 3)
			{
				case 0:
					text.setBackgroundResource(R.drawable.shape_view_tag_bg_blue);
					text.setTextColor(Color.parseColor("#00B5C0"));
					break;
				case 1:
					text.setBackgroundResource(R.drawable.shape_view_tag_bg_green);
					text.setTextColor(Color.parseColor("#487B38"));
					break;
				case 2:
					text.setBackgroundResource(R.drawable.shape_view_tag_bg_orange);
					text.setTextColor(Color.parseColor("#F58545"));
					break;
				default:
					break;
			}

			text.setText(listTag.get(i).getTagsName());
			flowRg.addView(view);

		}

		// Dates longer than 10 characters are cut to their first 10, so a 19-character timestamp
		// shows only its date part. More than three days falls to default and leaves the buttons
		// as they were.
		switch (list.size())
		{
			case 0:
				rbDay1.setVisibility(View.VISIBLE);
				rbDay1.setText("无");
				// With no days, the first button reads "无" and cannot be clicked, and the table is
				// hidden.
				rbDay1.setClickable(false);
				rbDay2.setVisibility(View.GONE);
				rbDay3.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				break;

			case 1:
				rbDay1.setVisibility(View.VISIBLE);
				if (list.get(0).getOrder_date().length() <= 10)
				{
					rbDay1.setText(list.get(0).getOrder_date());
				}
				else
				{
					rbDay1.setText(list.get(0).getOrder_date().substring(0, 10));
				}

				rbDay2.setVisibility(View.GONE);
				rbDay3.setVisibility(View.GONE);
				break;

			case 2:
				rbDay1.setVisibility(View.VISIBLE);
				if (list.get(0).getOrder_date().length() <= 10)
				{
					rbDay1.setText(list.get(0).getOrder_date());
				}
				else
				{
					rbDay1.setText(list.get(0).getOrder_date().substring(0, 10));
				}

				rbDay2.setVisibility(View.VISIBLE);
				if (list.get(1).getOrder_date().length() <= 10)
				{
					rbDay2.setText(list.get(1).getOrder_date());
				}
				else
				{
					rbDay2.setText(list.get(1).getOrder_date().substring(0, 10));
				}

				rbDay3.setVisibility(View.GONE);
				break;

			case 3:
				rbDay1.setVisibility(View.VISIBLE);
				if (list.get(0).getOrder_date().length() <= 10)
				{
					rbDay1.setText(list.get(0).getOrder_date());
				}
				else
				{
					rbDay1.setText(list.get(0).getOrder_date().substring(0, 10));
				}

				rbDay2.setVisibility(View.VISIBLE);
				if (list.get(1).getOrder_date().length() <= 10)
				{
					rbDay2.setText(list.get(1).getOrder_date());
				}
				else
				{
					rbDay2.setText(list.get(1).getOrder_date().substring(0, 10));
				}

				rbDay3.setVisibility(View.VISIBLE);
				if (list.get(2).getOrder_date().length() <= 10)
				{
					rbDay3.setText(list.get(2).getOrder_date());
				}
				else
				{
					rbDay3.setText(list.get(2).getOrder_date().substring(0, 10));
				}
				break;

			default:
				break;
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Both requests run on every resume, so returning from the tag, record or chat screens reloads
	 * the member data and the badge counts.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		getMemberInfo();
		getSetOffIsPush();
	}

	/**
	 * Confirming closes the screen through terminate, because the page has no member to show.
	 */
	private void showDialog()
	{
		new AlertDialog.Builder(this).setTitle("提示").setMessage("该用户不存在").setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				terminate(null);
			}
		}).show();
	}

	private void showJikeDialog(String message)
	{
		// A null listener on the button only closes the dialog.
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
	}

	@Override
	protected void onDestroy()
	{
		// mDialog comes from the base class; the loading dialog is dismissed before destruction
		// when one was created.
		if (mDialog != null)
		{
			dismissLoadingDialog();
		}
		super.onDestroy();
	}

	/**
	 * Asks VIP.VipGolden.GetSetOffIsPush for the badge counts with ShareVipType 1 and the current
	 * vipId. Without a network it shows a toast, and the reply is handled under
	 * WHAT_GET_TOOLS_INFO.
	 */
	private void getSetOffIsPush()
	{
		if (CommonUtils.isNetworkAvailable(this))
		{
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("ShareVipType", 1);
			specialMap.put("BeShareVipID", vipId);
			String	url = ProductUrlUtil.generateSeleReqUrl(Configuration.getProperty("login_url"), "VIP.VipGolden.GetSetOffIsPush", specialMap);
			netBehavior.startGet4String(url, WHAT_GET_TOOLS_INFO);
			showLoadingDialog();
		}
		else
		{
			ToastUtil.postShow(this, "请检查网络连接");
		}
	}
}
