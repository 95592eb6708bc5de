/*
 * Shows the details of one member order. initData reads the order id, the member id and the
 * serialized order entity from the launching Intent, then requests the order detail. handleAction
 * gets each string reply by its request code and fills the amount, receiver and status views and
 * the product rows, so initView must have run before a reply arrives. The receive button either
 * asks for confirmation and sends a process-action request or opens PickActivity. The reply to
 * that request also comes back through handleAction. The list field is the adapter's backing list,
 * and rows are appended to it in place.
 */
package cn.gartezo.fosun.ui.cashback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.MemOrderDetailAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.MemOrderProdEntity;
import cn.gartezo.fosun.entity.MemberOrdersInfo;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.product.ProductdetailActivity;
import cn.gartezo.fosun.ui.widget.ExpandedListView;
import cn.gartezo.fosun.utils.StringUtil;
import cn.gartezo.fosun.utils.TextViewUtil;

import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 会员订单
 */
public class MemberOrderDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView imgBack;// 后退
	private TextView textTitle;// 标题
	private ImageView imgStatus;// 状态图片
	private TextView textStatus;// 状态
	private TextView textAllMoney;// 总金额
	private TextView textCarrageMoney;// 运费
	private TextView textReceiverName;// 收货人
	private TextView textReceiverPhone;// 收货人电话
	private TextView textReceiverAddress;// 收货人地址
	private TextView textOrderNo;// 订单号
	private TextView textPayStatus;// 支付状态
	private TextView textOrderCount;// 订单件数
	private TextView textCarrageMoney2;// 配送
	private TextView textReduce;// 优惠券
	private TextView textScoreReduce;// 积分抵扣
	private TextView textYu;// 余额
	private TextView textRealPay;// 实际支付
	private TextView textPayMethod;// 支付方式
	private TextView textFapiao;// 发票性质
	private MemOrderDetailAdapter adapter;
	/**
	 * The adapter built in initView holds this same list object, so handleAction adds rows to it
	 * rather than replacing the reference; a new list would not reach the adapter.
	 */
	private List<MemOrderProdEntity> list = new ArrayList<MemOrderProdEntity>();
	// 这个实体是用来记录的数据
	private MemOrderProdEntity memOrderEntity = new MemOrderProdEntity();
	private ExpandedListView listview;// 商品
	/**
	 * Request codes: each is passed to startGet4String and matched in the handleAction switch, so
	 * they must stay distinct.
	 */
	private static final int RESULT_ORDER_DETAIL = 101;
	private static final int RESULT_ORDER_CONFIRM = 102;
	private TextView textReceive;
	private String orderId;
	private MemberOrdersInfo memberOrdersInfo;
	private String vipId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_member_order_detail;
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
		// These extra keys match what MemberOrderListActivity.onItemClick puts. onClick reads
		// memberOrdersInfo without a null check, so the launcher must supply "orderEntity".
		this.orderId = getIntent().getStringExtra("orderId");
		this.vipId = getIntent().getStringExtra("vipId");
		this.memberOrdersInfo = (MemberOrdersInfo) this.getIntent()
				.getSerializableExtra("orderEntity");
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("orderId", orderId);
		// The "?" is stripped from data_url before it is passed on as the base. The only request
		// parameter added here is orderId.
		String urlStr = ProductUrlUtil.generateVipReqUrl(Configuration
				.getProperty("data_url").replace("?", ""), vipId,
				"Order.Order.GetOrderDetail", specialMap);
		// With no network, no request is sent and no dialog or message appears, so the views keep
		// their layout defaults.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(urlStr, RESULT_ORDER_DETAIL);
		}
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.image_left_button);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.activity_header_tv_center);
		textTitle.setText("订单详情");
		imgStatus = (ImageView) findViewById(R.id.member_order_detail_img_status);
		textStatus = (TextView) findViewById(R.id.member_order_detail_text_status);
		textAllMoney = (TextView) findViewById(R.id.member_order_detail_text_all_money);
		textCarrageMoney = (TextView) findViewById(R.id.member_order_detail_text_carrage_money);
		textReceiverName = (TextView) findViewById(R.id.member_order_detail_text_receivername);
		textReceiverPhone = (TextView) findViewById(R.id.member_order_detail_text_receiverphone);
		textReceiverAddress = (TextView) findViewById(R.id.member_order_detail_text_shop_address);
		textOrderNo = (TextView) findViewById(R.id.member_order_detail_text_num);
		textPayStatus = (TextView) findViewById(R.id.member_order_detail_text_paystatus);
		textOrderCount = (TextView) findViewById(R.id.member_order_detail_text_ordercount);
		textCarrageMoney2 = (TextView) findViewById(R.id.member_order_detail_carragemoney);
		textReduce = (TextView) findViewById(R.id.member_order_detail_submit);
		textScoreReduce = (TextView) findViewById(R.id.member_order_detail_score);
		textYu = (TextView) findViewById(R.id.member_order_detail_text_yu);
		textRealPay = (TextView) findViewById(R.id.member_order_detail_text_real_pay);
		textPayMethod = (TextView) findViewById(R.id.member_order_detail_text_pay_method);
		textFapiao = (TextView) findViewById(R.id.member_order_detail_text_fapiao);
		textReceive = (TextView) findViewById(R.id.member_order_detail_text_received);
		textReceive.setOnClickListener(this);
		listview = (ExpandedListView) findViewById(R.id.my_orders);
		listview.setOnItemClickListener(this);
		adapter = new MemOrderDetailAdapter(this, list);
		listview.setAdapter(adapter);
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	protected void initWhat() {
	}

	@Override
	public void handleAction(Message msg) {
		// The dialog is dismissed before dispatch, for both request codes and for failed parses.
		this.dismissLoadingDialog();
		String result = (String) msg.obj;
		switch (msg.what) {
		case RESULT_ORDER_DETAIL:
			try {
				JSONObject obj = new JSONObject(result);
				// A ResultCode of 0 means success. Any other code only shows the server's Message
				// as a toast.
				if (obj.getInt("ResultCode") == 0) {
					JSONObject orderInfo = obj.getJSONObject("Data")
							.getJSONObject("OrderListInfo");
					// 订单状态描述
					textStatus.setText(orderInfo.getString("StatusDesc"));
					// Amounts arrive as strings and go through Float before being formatted to two
					// digits, e.g. "12.5" becomes "12.50"; a non-numeric string throws
					// NumberFormatException, which is caught below.
					textAllMoney.setText("￥"
							+ StringUtil.createTwoDigits(Float
									.valueOf(orderInfo.getString("TotalAmount"))
									.floatValue()));
					// DeliveryAmount is formatted twice, here for the header and again for the
					// delivery row (textCarrageMoney2).
					textCarrageMoney.setText("￥"
							+ StringUtil.createTwoDigits(Float
									.valueOf(orderInfo
											.getString("DeliveryAmount"))
									.floatValue()));
					// 收货人姓名
					textReceiverName.setText(orderInfo.getString("UserName"));
					// 收货人电话
					textReceiverPhone.setText(orderInfo.getString("Mobile"));
					// 收货人地址
					textReceiverAddress.setText(orderInfo
							.getString("StoreAddress"));
					// This goes through the local setText helper. Because the string id is not -1,
					// ReserveTime is substituted only if order_pick_up_date contains "%1$s".
					setText(R.id.member_order_detail_text_pick_up_time,
							R.string.order_pick_up_date,
							orderInfo.getString("ReserveTime"));
					// 订单号
					textOrderNo.setText(orderInfo.getString("OrderCode"));
					// 支付状态
					textPayStatus.setText(orderInfo.getString("StatusDesc"));
					// 订单件数
					textOrderCount.setText(orderInfo.getInt("TotalQty")
							+ "件");
					// 配送
					textCarrageMoney2.setText("￥"
							+ StringUtil.createTwoDigits(Float
									.valueOf(orderInfo
											.getString("DeliveryAmount"))
									.floatValue()));
					// 优惠券
					textReduce.setText("￥"
							+ StringUtil.createTwoDigits(Float
									.valueOf(orderInfo
											.getString("CouponAmount"))
									.floatValue()));
					// 余额
					textYu.setText("￥"
							+ StringUtil.createTwoDigits(Float
									.valueOf(orderInfo
											.getString("VipEndAmount"))
									.floatValue()));
					// 积分
					textScoreReduce.setText("￥"
							+ StringUtil.createTwoDigits(Float
									.valueOf(orderInfo
											.getString("UseIntegralToAmount"))
									.floatValue()));
					// ActualDecimal is the amount shown as actually paid, with the same Float and
					// two-digit formatting as the other amounts.
					textRealPay.setText("￥"
							+ StringUtil.createTwoDigits(Float
									.valueOf(orderInfo.getString("ActualDecimal"))
									.floatValue()));
					// The check is an exact text match on the status description. On "已完成" the
					// button turns grey, shows that text and stops taking clicks. Any other
					// description leaves it clickable.
					if (orderInfo.getString("StatusDesc").equals("已完成")) {
						textReceive.setClickable(false);
						textReceive.setText("已完成");
						textReceive.setBackgroundColor(Color
								.parseColor("#bebebe"));
						textReceive.setTextColor(Color.parseColor("#000000"));
					} else {
						textReceive.setClickable(true);
					}
					// A missing key makes getString throw before this test and lands in the
					// JSONException catch. Only an empty name falls back to "--".
					if (StringUtils.isEmpty(orderInfo
							.getString("PaymentTypeName"))) {
						textPayMethod.setText("--");
					} else {
						textPayMethod.setText(orderInfo
								.getString("PaymentTypeName"));
					}
					// Each element of OrderDetailInfo becomes one row. The row takes the first
					// ImageInfo entry's ImageUrl, Qty as a string, SalesPrice, ItemName, and two
					// property name/value pairs from the GG object.
					JSONArray array = orderInfo.getJSONArray("OrderDetailInfo");
					for (int i = 0; i < array.length(); i++) {
						// A fresh entity is made on each pass because the list stores references.
						// Reusing one object would make every row show the last item.
						memOrderEntity = new MemOrderProdEntity();
						memOrderEntity.setImgUrl(array.getJSONObject(i)
								.getJSONArray("ImageInfo").getJSONObject(0)
								.getString("ImageUrl"));
						memOrderEntity.setCount(array.getJSONObject(i).getInt(
								"Qty")
								+ "");
						memOrderEntity.setPrice(array.getJSONObject(i)
								.getString("SalesPrice"));
						memOrderEntity.setItemName(array.getJSONObject(i)
								.getString("ItemName"));
						memOrderEntity.setPropName1(array.getJSONObject(i)
								.getJSONObject("GG").getString("PropName1"));
						memOrderEntity.setPropName1Value1(array
								.getJSONObject(i).getJSONObject("GG")
								.getString("PropDetailName1"));
						memOrderEntity.setPropName2(array.getJSONObject(i)
								.getJSONObject("GG").getString("PropName2"));
						memOrderEntity.setPropName2Value2(array
								.getJSONObject(i).getJSONObject("GG")
								.getString("PropDetailName2"));
						// Rows are appended to whatever the list already holds. If an element
						// lacks a key or has an empty ImageInfo, the JSONException stops the loop
						// and the rows added so far stay.
						list.add(memOrderEntity);
						// The adapter is notified once per added row, inside the loop.
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.postShow(this, obj.getString("Message"));
				}
			} catch (JSONException e) {
				// On a parse or number failure, views set before the failing step keep their new
				// text and no message is shown.
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			break;
		// On success, the button reads "已收货" and stops taking clicks. On failure, only a generic
		// toast is shown.
		case RESULT_ORDER_CONFIRM:
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("ResultCode") == 0) {
					textReceive.setText("已收货");
					ToastUtil.postShow(this, "收货成功");
					textReceive.setClickable(false);
				} else {
					ToastUtil.postShow(this, "确认收货失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_left_button:
			terminate(v);
			break;
		case R.id.member_order_detail_text_received:// 去自提
			// When the entity's IsIncludeGB is 0, receipt is confirmed here through a dialog. Any
			// other value hands the order entity to PickActivity instead.
			if (memberOrdersInfo.getIsIncludeGB() == 0) {
				showAlertDialog();
			} else {
				Intent intent = new Intent(this, PickActivity.class);
				intent.putExtra("order", memberOrdersInfo);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String targetContent = "customerid=ClientID/itemid=ItemID()";
		Intent intent = new Intent(this, ProductdetailActivity.class);
		intent.putExtra("targetContent", targetContent);
		intent.putExtra("style", "product");
	}

	/**
	 * "是" sends Order.Order.ProcessAction with orderId, ActionCode 700 and VipID, and its reply is
	 * handled under RESULT_ORDER_CONFIRM. "否" has an empty handler, so the dialog just closes.
	 */
	private void showAlertDialog() {
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("确认收货?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<String, Object> specialMap = new HashMap<String, Object>();
						specialMap.put("orderId", orderId);
						specialMap.put("ActionCode", 700);
						specialMap.put("VipID", vipId);
						String urlStr = ProductUrlUtil.generateVipReqUrl(
								Configuration.getProperty("data_url").replace(
										"?", ""), vipId,
								"Order.Order.ProcessAction", specialMap);
						// With no network, confirming in the dialog does nothing, and no message
						// is shown.
						if (CommonUtils
								.isNetworkAvailable(MemberOrderDetailActivity.this)) {
							showLoadingDialog();
							netBehavior.startGet4String(urlStr,
									RESULT_ORDER_CONFIRM);
						}
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	/**
	 * 设置文本
	 * 
	 * @param viewId
	 * @param strId
	 * @param o
	 */
	private void setText(int viewId, int strId, Object o) {
		// A strId of -1 shows the object itself, or "--" when it is null. Otherwise the string
		// resource is loaded and o is used only if the text contains "%1$s"; without the
		// placeholder the resource text is shown as is and o is ignored.
		if (-1 == strId) {
			if (o == null) {
				TextViewUtil.setText(this, viewId, "--");
			} else {
				TextViewUtil.setText(this, viewId, String.valueOf(o));
			}
		} else {
			String content = getString(strId);
			// For example, the pick-up row passes order_pick_up_date with ReserveTime, so the time
			// replaces the placeholder when the resource has one.
			if (!TextUtils.isEmpty(content) && content.contains("%1$s")) {
				content = super.stringReplace(strId, o);
			}
			TextViewUtil.setText(this, viewId, content);
		}
	}
}
