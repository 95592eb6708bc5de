/*
 * Shows one order fetched by its ID, with its line items, payment and delivery figures, and the
 * order actions the user may trigger. initData reads the "OrderID" extra, sizes the action buttons
 * and requests the courier list, and afterViewInit requests the order itself. Every network reply
 * arrives in handleAction and is routed by its what code. The order reply fills the screen through
 * setViewData, which requests the action list only for users holding the "CustomerOrders" role;
 * that reply builds one button per action. Action "600" collects a courier and tracking number in
 * a dialog before sendObj runs, other actions go straight to updateOrderStatus, and success on
 * either reloads the order.
 */
package cn.gartezo.customer.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartezo.customer.adapter.AbstractBaseAdapter;
import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.entity.OrderActions.OrderActionInfo;
import cn.gartezo.customer.entity.OrderInfo;
import cn.gartezo.customer.entity.OrderInfo.OrderDetailImage;
import cn.gartezo.customer.entity.OrderInfo.OrderDetailInfo;
import cn.gartezo.customer.entity.UserBean.RoleCodeEntity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.ExpressEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.ui.widget.ExpandedListView;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.TextViewUtil;
import cn.gartezo.fosun.utils.URLUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Assigned by initWhat from baseBehavior.nextWhat rather than fixed; being static, they hold
	 * whatever the most recent initWhat call drew.
	 */
	private static int WHAT_GET_ORDERDETAIL;
	private static int WHAT_GET_ORDERSTATUS;
	private static int WHAT_SET_ORDERSTATUS;

	/**
	 * Fixed codes, unlike the three above, that route the courier-list and shipping replies in
	 * handleAction.
	 */
	private static int WHAT_GET_EXPRESS = 110;
	private static int WHAT_SEND_OBJ = 111;

	private ExpandedListView mListView;
	private AbstractBaseAdapter<OrderDetailInfo> mAdapter;
	/**
	 * Only the first list bound to the adapter; setViewData later hands the adapter the response's
	 * own list, so this one stays empty.
	 */
	private List<OrderDetailInfo> detailList;
	/**
	 * Read from the launching intent and placed in every request URL and in the shipping
	 * parameters.
	 */
	private String getOrderID;

	/**
	 * Null until the first order reply parses; onClick's back and call handlers do nothing while
	 * it is null.
	 */
	private OrderInfo getOrderInfo;

	/**
	 * Button listeners look up their action here by index at click time, so they act on whatever
	 * list is current.
	 */
	private List<OrderActionInfo> mOrderStatusList;
	private LinearLayout mLayOrderBtn;
	/**
	 * Pixel width of one action button, computed once in initData; button height is a third of it.
	 */
	private int mbtnWidth;

	/**
	 * Set by showDialog; the confirm and cancel branches of onClick expect showDialog to have run
	 * first.
	 */
	private Dialog dialog;
	private EditText editName, editDeviderId, editMsg;
	private String deliverOrder, strMsg;
	/**
	 * Display-formatted amount from setViewData, shown inside the shipping dialog's prompt.
	 */
	private String salePrice;

	@Override
	protected void initWhat() {
		// Three codes drawn in a fixed order, one per request type sent through netBehavior.
		WHAT_GET_ORDERDETAIL = baseBehavior.nextWhat();
		WHAT_GET_ORDERSTATUS = baseBehavior.nextWhat();
		WHAT_SET_ORDERSTATUS = baseBehavior.nextWhat();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_detail;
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
		// Empty list bound to the adapter in initView, so the list view has data before any reply
		// arrives.
		detailList = new ArrayList<OrderDetailInfo>();
		getOrderID = getIntent().getStringExtra("OrderID");

		// 初始化按钮布局
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int screenWidthDip = dm.widthPixels;
		// Subtracts 28dp, rounded to pixels, from the screen width and splits the rest in three.
		// Example: 1080 px at density 3 gives 28*3+0.5 = 84.5, cast to 84, so (1080-84)/3 = 332 px
		// per button.
		mbtnWidth = (screenWidthDip - (int) (28 * density + 0.5f)) / 3;

		// The courier list is requested once per activity and is refilled only by its reply in
		// handleAction.
		getExpressName();
		expressList = new ArrayList<ExpressEntity>();
	}

	/**
	 * A textId of -1 means show the value itself, or "--" when it is null. Otherwise the string
	 * resource is loaded and passed through stringReplace only if it holds a "%1$s" slot; without
	 * the slot the resource text is shown and the value is ignored.
	 */
	private void setText(int id, int textId, Object value) {
		if (-1 == textId) {
			if (value == null) {
				TextViewUtil.setText(this, id, "--");
			} else {
				TextViewUtil.setText(this, id, String.valueOf(value));
			}
			return;
		}
		String text = getString(textId);
		if (!TextUtils.isEmpty(text) && text.contains("%1$s")) {
			text = super.stringReplace(textId, value);
		}
		TextViewUtil.setText(this, id, text);
	}

	private void getOrderInfo() {
		// Shows the loading dialog only when startGet4String reports the request started. Also
		// called again after a status change or shipping succeeds, to refresh the screen.
		String urlPath = URLUtils.getOrderDetail(getOrderID);
		if (netBehavior.startGet4String(urlPath, WHAT_GET_ORDERDETAIL)) {
			showLoadingDialog();
		}

	}

	@Override
	protected void initView() {
		// The back header is wired to onClick, which hands the order's state back to the caller.
		findViewById(R.id.activity_header_rl_left).setOnClickListener(this);
		findViewById(R.id.activity_header_rl_right).setVisibility(View.GONE);
		TextViewUtil.setText(this, R.id.activity_header_tv_center, "订单详情");
		mLayOrderBtn = (LinearLayout) findViewById(R.id.order_suffice_lay);
		mListView = (ExpandedListView) findViewById(R.id.common_list);
		// Builds rows from OrderDetailInfo items; rows are reused, and a fresh one is inflated
		// only when convertView is null.
		mAdapter = new AbstractBaseAdapter<OrderDetailInfo>() {

			@Override
			public View itemView(int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(OrderDetailActivity.this,
							R.layout.order_detail_item, null);
					// The holder caches the row's children so findViewById runs only once per
					// inflated row.
					ViewHolder holder = new ViewHolder();
					holder.iconView = (ImageView) convertView
							.findViewById(R.id.merchandise_icon);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.merchandise_name);
					holder.priceView = (TextView) convertView
							.findViewById(R.id.merchandise_price);
					holder.countView = (TextView) convertView
							.findViewById(R.id.merchandise_count);

					holder.ll_prop1 = (LinearLayout) convertView
							.findViewById(R.id.ll_prop1);
					holder.ll_prop2 = (LinearLayout) convertView
							.findViewById(R.id.ll_prop2);
					holder.ll_prop3 = (LinearLayout) convertView
							.findViewById(R.id.ll_prop3);
					holder.ll_prop4 = (LinearLayout) convertView
							.findViewById(R.id.ll_prop4);
					holder.ll_prop5 = (LinearLayout) convertView
							.findViewById(R.id.ll_prop5);

					holder.prop1Name = (TextView) convertView
							.findViewById(R.id.prop1Name);
					holder.prop2Name = (TextView) convertView
							.findViewById(R.id.prop2Name);
					holder.prop3Name = (TextView) convertView
							.findViewById(R.id.prop3Name);
					holder.prop4Name = (TextView) convertView
							.findViewById(R.id.prop4Name);
					holder.prop5Name = (TextView) convertView
							.findViewById(R.id.prop5Name);
					holder.prop1DetailName = (TextView) convertView
							.findViewById(R.id.prop1DetailName);
					holder.prop2DetailName = (TextView) convertView
							.findViewById(R.id.prop2DetailName);
					holder.prop3DetailName = (TextView) convertView
							.findViewById(R.id.prop3DetailName);
					holder.prop4DetailName = (TextView) convertView
							.findViewById(R.id.prop4DetailName);
					holder.prop5DetailName = (TextView) convertView
							.findViewById(R.id.prop5DetailName);
					convertView.setTag(holder);
				}

				ViewHolder holder = (ViewHolder) convertView.getTag();
				OrderDetailInfo info = getItem(position);
				List<OrderDetailImage> orderDetailImageList = info.orderDetailImageList;
				// Only the first image of an item is shown; with no images the icon is not
				// touched.
				if (orderDetailImageList != null
						&& orderDetailImageList.size() > 0) {
					ImageLoaderUtil.displayImageByUrl(holder.iconView,
							orderDetailImageList.get(0).imageUrl);
				}
				holder.nameView.setText(info.itemName);
				holder.priceView.setText("￥"
						+ standaredAmount(info.salesPrice));
				// Quantity text is "x" plus qty, a space and Field9; for example qty 2 gives "x2 "
				// followed by Field9.
				holder.countView.setText("x" + String.valueOf(info.qty) + " "
						+ info.Field9);

				// 设置属性
				if (info.gG != null) {
					// Each of the five property rows is made visible only when its detail name is
					// non-null and non-empty; its label gets a full-width colon appended.
					if (info.gG.getPropDetailName1() != null
							&& !"".equals(info.gG.getPropDetailName1())) {
						holder.ll_prop1.setVisibility(View.VISIBLE);
						holder.prop1Name.setText(info.gG.getPropName1()
								+ "：");
						holder.prop1DetailName.setText(info.gG
								.getPropDetailName1());
					}
					if (info.gG.getPropDetailName2() != null
							&& !"".equals(info.gG.getPropDetailName2())) {
						holder.ll_prop2.setVisibility(View.VISIBLE);
						holder.prop2Name.setText(info.gG.getPropName2()
								+ "：");
						holder.prop2DetailName.setText(info.gG
								.getPropDetailName2());
					}
					if (info.gG.getPropDetailName3() != null
							&& !"".equals(info.gG.getPropDetailName3())) {
						holder.ll_prop3.setVisibility(View.VISIBLE);
						holder.prop3Name.setText(info.gG.getPropName3()
								+ "：");
						holder.prop3DetailName.setText(info.gG
								.getPropDetailName3());
					}
					if (info.gG.getPropDetailName4() != null
							&& !"".equals(info.gG.getPropDetailName4())) {
						holder.ll_prop4.setVisibility(View.VISIBLE);
						holder.prop4Name.setText(info.gG.getPropName4()
								+ "：");
						holder.prop4DetailName.setText(info.gG
								.getPropDetailName4());
					}
					if (info.gG.getPropDetailName5() != null
							&& !"".equals(info.gG.getPropDetailName5())) {
						holder.ll_prop5.setVisibility(View.VISIBLE);
						holder.prop5Name.setText(info.gG.getPropName5()
								+ "：");
						holder.prop5DetailName.setText(info.gG
								.getPropDetailName5());
					}
				}

				return convertView;
			}

			// Plain field container stored as the row's tag.
			class ViewHolder {
				private ImageView iconView;
				private TextView nameView;
				private TextView priceView;
				private TextView countView;
				LinearLayout ll_prop1;
				LinearLayout ll_prop2;
				LinearLayout ll_prop3;
				LinearLayout ll_prop4;
				LinearLayout ll_prop5;
				TextView prop1Name;
				TextView prop1DetailName;
				TextView prop2Name;
				TextView prop2DetailName;
				TextView prop3Name;
				TextView prop3DetailName;
				TextView prop4Name;
				TextView prop4DetailName;
				TextView prop5Name;
				TextView prop5DetailName;
			}
		};
		// The adapter keeps this list until setViewData gives it the order's detail list.
		mAdapter.setList(detailList);
		mListView.setAdapter(mAdapter);

		// The empty view is hidden up front, even before any items load.
		findViewById(R.id.empty_view).setVisibility(View.GONE);
	}

	/**
	 * Fills every order field from the parsed response, switches between the home-delivery and
	 * store-pickup blocks, and finally may request the available actions.
	 */
	private void setViewData(OrderInfo info) {
		setText(R.id.order_no, R.string.order_no, info.orderCode);
		setText(R.id.order_date, R.string.order_transaction_date,
				info.clinchTime);
		setText(R.id.order_pick_up_date, R.string.order_pick_up_date,
				info.reserveTime);
		setText(R.id.order_integral, R.string.order_integral,
				info.orderIntegral);

		String vipName = info.username;
		// Falls back to vipName when username is null or empty; the chosen name is also shown
		// again at the bottom.
		if (TextUtils.isEmpty(vipName))
			vipName = info.vipName;
		setText(R.id.vip_account, R.string.vip_account, info.vipCode);
		setText(R.id.user_name, R.string.user_name, vipName);

		// The phone view is tappable, and the tap handler dials the order's mobile field.
		TextViewUtil.setText(this, R.id.user_tel, info.phone)
				.setOnClickListener(this);
		setText(R.id.vip_grade, R.string.vip_grade_text, info.vipLevelDesc);
		setText(R.id.vip_integral, R.string.vip_integral, info.vipIntegral);

		setText(R.id.order_amount, -1, "￥" + standaredAmount(info.totalAmount));
		setText(R.id.order_state, R.string.order_state, info.statusDesc);
		setText(R.id.order_remark, R.string.order_remark, info.remark);
		
		// With a detail list present, the adapter switches to it and both goods totals are
		// computed from the items through getTotalAmount.
		if (info.OrderDetailList != null) {
			mAdapter.setList(info.OrderDetailList);
			mAdapter.notifyDataSetChanged();
			// 商品总金额
			setText(R.id.goods_amount, -1,
					"￥" + getTotalAmount(info.OrderDetailList));
			setText(R.id.pay_product_all_amount, -1,
					"￥" + getTotalAmount(info.OrderDetailList));
		}
		
		setText(R.id.coupon, -1, info.couponsPrompt);
		setText(R.id.pay_amount, -1,
				"￥" + standaredAmount(info.actualDecimal));
		// showDialog shows the order's own amount in the shipping dialog.
		salePrice = standaredAmount(info.actualDecimal);
		setText(R.id.dispatch_mode, -1, info.deliveryName);

		// A deliveryID of "1" shows the home-delivery block with receiver and address; any other
		// value, including null, shows the store block with delivery time and store address.
		if ("1".equals(info.deliveryID)) {
			findViewById(R.id.toHome).setVisibility(View.VISIBLE);
			findViewById(R.id.toStore).setVisibility(View.GONE);

			setText(R.id.consignee, -1, info.receiverName);
			setText(R.id.consignee_tel, -1, info.mobile);
			findViewById(R.id.consignee_tel).setOnClickListener(this);
			setText(R.id.order_address, -1, info.deliveryAddress);
		} else {
			findViewById(R.id.toHome).setVisibility(View.GONE);
			findViewById(R.id.toStore).setVisibility(View.VISIBLE);
			setText(R.id.delivery_man, -1, info.receiverName);
			System.out.println(">>>>>>>>>>>" + info.receiverName);
			setText(R.id.delivery_tel, -1, info.mobile);
			findViewById(R.id.delivery_tel).setOnClickListener(this);
			setText(R.id.delivery_time, -1, info.deliveryTime);
			setText(R.id.delivery_store, -1, info.storeAddress);
		}

		setText(R.id.delivery_remark, -1, info.deliveryRemark);
		setText(R.id.product_translate_amount, -1,
				"￥" + standaredAmount(info.DeliveryAmount));
		setText(R.id.product_coupon_reduce, -1,
				"￥" + standaredAmount(info.CouponAmount));
		setText(R.id.product_cashback_amount, -1,
				"￥" + standaredAmount(info.ReturnAmount));

		setText(R.id.product_balance_amount, -1,
				"￥" + standaredAmount(info.VipEndAmount));
		// 商品折扣
		if (info.discount_rate == 100 || info.discount_rate == 1
				|| info.discount_rate == 0) {
			setText(R.id.product_reduce_amount, -1, "无折扣");
		} else {
			if (info.discount_rate < 1) {
				setText(R.id.product_reduce_amount, -1,
						info.discount_rate * 10 + "折");
			} else if (info.discount_rate > 1) {
				setText(R.id.product_reduce_amount, -1,
						info.discount_rate / 10 + "折");
			}

		}

		setText(R.id.product_score_reduce_amount, -1,
				"￥" + standaredAmount(info.UseIntegralToAmount));
		setText(R.id.pay_mode, -1, info.PaymentTypeName);
		setText(R.id.pay_date, -1, info.paymentTime);
		// Only an isPayment of exactly "1" counts as paid.
		setText(R.id.pay_state, -1, "1".equals(info.isPayment) ? "已支付" : "未支付");
		setText(R.id.payment_amount, -1,
				"￥" + standaredAmount(info.totalAmount));

		setText(R.id.target_username, -1, vipName);
		// The action list is requested only if the session's role list holds "CustomerOrders";
		// otherwise the button row keeps its layout state.
		if (SessionApp.roleCodeList != null) {
			for (RoleCodeEntity entity : SessionApp.roleCodeList) {
				if ("CustomerOrders".equals(entity.roleCode)) {
					getOrderStatus();
					break;
				}
			}
		}
	}

	/**
	 * Sums salesPrice times qty over the items and formats the result. Example: items at 12.5 x 2
	 * and 5 x 1 give 30, passed to standaredAmount; an empty list gives 0.
	 */
	private String getTotalAmount(List<OrderDetailInfo> OrderDetailList) {
		double amount = 0;
		for (OrderDetailInfo dInfo : OrderDetailList) {
			amount += dInfo.salesPrice * dInfo.qty;
		}
		return super.standaredAmount(amount);
	}

	private void getOrderStatus() {
		// Its reply is handled by the WHAT_GET_ORDERSTATUS branch, which builds or hides the
		// buttons.
		String urlPath = URLUtils.orderStatusUrlJSON(getOrderID);
		if (netBehavior.startGet4String(urlPath, WHAT_GET_ORDERSTATUS)) {
			showLoadingDialog();
		}
	}

	@Override
	protected void afterViewInit() {
		getOrderInfo();
	}

	@Override
	public void handleAction(Message msg) {

		// Every reply first dismisses the loading dialog, whatever request it answers.
		dismissLoadingDialog();
		String data = (String) msg.obj;
		// Only this branch checks for empty data; the branches below parse whatever arrives.
		if ((msg.what == WHAT_GET_ORDERDETAIL) && !TextUtils.isEmpty(data)) {
			try {
				CommonObjectEntity<OrderInfo> entity = new Gson().fromJson(
						data, new TypeToken<CommonObjectEntity<OrderInfo>>() {
						}.getType());
				if (entity.getContent() != null) {
					// The order sits under orderListInfo in the content; a null content leaves the
					// screen unchanged.
					getOrderInfo = entity.getContent().orderListInfo;
					setViewData(getOrderInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == WHAT_GET_ORDERSTATUS) {// 显示按钮
			// flag turns true only when the parse succeeds and resultCode is 0; any exception or
			// other code shows an error toast and hides the button row.
			boolean flag = false;
			try {
				CommonObjectEntity<OrderActionInfo> entity = new Gson()
						.fromJson(data,
								new TypeToken<CommonObjectEntity<OrderActionInfo>>() {
								}.getType());
				if (entity.resultCode == 0) {
					flag = true;
					mOrderStatusList = entity.getContent().orderActionList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!flag) {
				Toast.makeText(this, "获取订单状态出错！", Toast.LENGTH_SHORT).show();
				mLayOrderBtn.setVisibility(View.GONE);
			} else {
				// A successful reply with no actions also hides the row.
				if (mOrderStatusList != null && mOrderStatusList.size() > 0) {
					createButton();
				} else {
					mLayOrderBtn.setVisibility(View.GONE);
				}
			}

		} else if (msg.what == WHAT_SET_ORDERSTATUS) {// 更新订单状态
			boolean flag = false;
			try {
				CommonObjectEntity<String> entity = new Gson().fromJson(data,
						new TypeToken<CommonObjectEntity<String>>() {
						}.getType());
				// A successful update reloads the order, and setViewData then requests the action
				// list again, so the buttons follow the new status.
				if (entity.resultCode == 0) {
					getOrderInfo();
					flag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!flag) {
				Toast.makeText(this, "更新订单状态出错！", Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == WHAT_GET_EXPRESS) {
			if (StringUtils.isEmpty(data)) {
				ToastUtil.postShow(this, "网络异常");
			} else {
				CommonObjectEntity<ExpressEntity> entity = new Gson().fromJson(
						data,
						new TypeToken<CommonObjectEntity<ExpressEntity>>() {
						}.getType());
				// On success the list is cleared and refilled in place, so the courier index and
				// the picker keep using the same list object.
				if (entity.resultCode == 0) {
					expressList.clear();
					if (entity.getContent().getUnitList() != null) {
						expressList.addAll(entity.getContent().getUnitList());
					}
				} else {
					ToastUtil.postShow(this, entity.getDescription());
				}
			}
		} else if (msg.what == WHAT_SEND_OBJ) {
			try {
				// This reply is read as raw JSON using the "ResultCode" and "Message" keys. The
				// message is shown either way, and the order reloads only on code 0.
				JSONObject obj = new JSONObject(data);
				int resultCode = obj.getInt("ResultCode");
				if (resultCode == 0) {
					ToastUtil.postShow(this, obj.getString("Message"));
					getOrderInfo();
				} else {
					ToastUtil.postShow(this, obj.getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds the button row from mOrderStatusList, clearing earlier buttons first so a reload
	 * does not duplicate them.
	 */
	private void createButton() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mbtnWidth, mbtnWidth * 1 / 3);
		mLayOrderBtn.removeAllViews();

		for (int i = 0; i < mOrderStatusList.size(); i++) {
			String text = mOrderStatusList.get(i).text;
			// A final copy of the loop index, so each listener looks up its own action.
			final int t = i;
			Button btn = new Button(this);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			btn.setTextColor(0xFFFF6B50);
			btn.setBackgroundResource(R.drawable.btn_order_selector);
			btn.setEnabled(true);
			btn.setText(text);

			if (i != 0) {
				params.leftMargin = 0;
			} else {
				params.leftMargin = 10;
				params.rightMargin = 20;
			}

			btn.setLayoutParams(params);

			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View paramView) {
					// Action "600" opens the shipping dialog; any other code is sent directly with
					// updateOrderStatus.
					if (mOrderStatusList.get(t).actionCode.equals("600")) {
						showDialog();
					} else {
						updateOrderStatus(mOrderStatusList.get(t).actionCode);
					}
				}
			});

			mLayOrderBtn.addView(btn);
		}
		// Hides the row if no button was added, which happens only for an empty list.
		if (mLayOrderBtn.getChildCount() == 0) {
			mLayOrderBtn.setVisibility(View.GONE);
		}
	}

	private void updateOrderStatus(String actionCode) {
		// Sends the action code with an empty third argument; the reply lands in the
		// WHAT_SET_ORDERSTATUS branch.
		String urlPath = URLUtils.orderStatusUpdateUrlJSON(getOrderID,
				actionCode, "");
		if (netBehavior.startGet4String(urlPath, WHAT_SET_ORDERSTATUS)) {
			showLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the header, the phone views and the shipping dialog's two buttons.
		switch (v.getId()) {
		case R.id.activity_header_rl_left:
			// Returns orderId, status and statusDesc as strings with RESULT_OK, so the caller can
			// update its copy; before the order loads, back does nothing.
			if (getOrderInfo != null) {
				Intent intent = new Intent();
				intent.putExtra("orderId", getOrderInfo.orderId + "");
				intent.putExtra("status", getOrderInfo.status + "");
				intent.putExtra("statusDesc", getOrderInfo.statusDesc + "");
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.user_tel:
		case R.id.consignee_tel:
		case R.id.delivery_tel:
			// All three phone views dial the order's mobile field, and only when it is non-empty.
			if (getOrderInfo != null) {
				if (!TextUtils.isEmpty(getOrderInfo.mobile)) {
					mmBehavior.callPhone(getOrderInfo.mobile);
				}
			}
			break;

		case R.id.dialog_send_btn_yes:
			// The tracking number is required; if it is empty nothing is sent and the dialog stays
			// open. The courier comes from index, not from the name field's text.
			deliverOrder = editDeviderId.getText().toString();
			strMsg = editMsg.getText().toString();
			if (!StringUtils.isEmpty(deliverOrder)) {
				sendObj(deliverOrder, strMsg);
				dialog.dismiss();
			}
			break;
		case R.id.dialog_send_btn_cancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * A new dialog is built on each call, so its views and listeners replace the previous ones.
	 */
	private void showDialog() {
		dialog = new Dialog(OrderDetailActivity.this);
		dialog.setTitle("提示");
		View view = View.inflate(OrderDetailActivity.this,
				R.layout.order_detail_send_dialog, null);
		TextView textTip = (TextView) view
				.findViewById(R.id.send_dialog_text_tip);
		textTip.setText(Html.fromHtml("本单应付金额<font color=\"#ff0000\">"
				+ salePrice + "</font>元"));
		Button btnYes = (Button) view.findViewById(R.id.dialog_send_btn_yes);
		btnYes.setOnClickListener(this);
		Button btnCancel = (Button) view
				.findViewById(R.id.dialog_send_btn_cancel);
		btnCancel.setOnClickListener(this);

		editName = (EditText) view.findViewById(R.id.dialog_send_edit_name);
		editDeviderId = (EditText) view
				.findViewById(R.id.dialog_send_text_devilderid);
		editMsg = (EditText) view.findViewById(R.id.dialog_send_text_msg);
		// Resets the courier choice to the first entry, matching the name prefilled just below.
		index = 0;
		if (expressList.size() > 0) {
			editName.setText(expressList.get(0).getLogisticsName());
		}

		final ImageView imgDown = (ImageView) view
				.findViewById(R.id.dialog_send_img_down);
		imgDown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens only when couriers were loaded; otherwise a toast is shown.
				if (expressList != null && expressList.size() > 0) {
					showListDialog(expressList);
				} else {
					ToastUtil.postShow(OrderDetailActivity.this, "暂不支持");
				}
			}
		});

		dialog.setContentView(view);
		dialog.show();

	}

	/**
	 * Couriers from the WHAT_GET_EXPRESS reply; index points into this list.
	 */
	private List<ExpressEntity> expressList;

	private void getExpressName() {
		// Asks for all couriers by sending an empty LogisticsName.
		HashMap<String, Object> cMap = new HashMap<String, Object>();
		cMap.put("LogisticsName", "");
		// The endpoint comes from the "post_member_url2" property with any "?" removed, plus the
		// method name and parameters.
		String queryUrl = ProductUrlUtil2.generateReqUrl(OrderDetailActivity.this,
				Configuration.getProperty("post_member_url2").replace(
						"?", ""), "Order.Logistics.GetLogisticsCompany", cMap);
		// The loading dialog and request start only when a network is available; otherwise a toast
		// is shown and nothing is sent.
		if (CommonUtils.isNetworkAvailable(OrderDetailActivity.this)) {
			showLoadingDialog();
			netBehavior.startGet4String(queryUrl, WHAT_GET_EXPRESS);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * Position of the chosen courier in expressList, reset by showDialog and set by the picker.
	 */
	private int index = 0;

	private void showListDialog(final List<ExpressEntity> list) {
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		// Names are kept in list order, so the picker's which value maps straight back to the same
		// list entry.
		String[] arraybank = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			arraybank[i] = list.get(i).getLogisticsName();
		}
		d.setTitle("请选择快递公司");
		d.setItems(arraybank, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				editName.setText(list.get(which).getLogisticsName());
				index = which;
			}
		});
		d.show();
	}

	/**
	 * Sends the "600" action with the chosen courier's logistics ID and the tracking number; the
	 * reply is handled in the WHAT_SEND_OBJ branch.
	 */
	private void sendObj(String deliverOrder, String strMsg) {
		HashMap<String, Object> cMap = new HashMap<String, Object>();
		cMap.put("ActionCode", "600");
		cMap.put("ActionParameter", "发货");
		cMap.put("OrderID", getOrderID);
		// Guards the lookup below: with an empty courier list, index 0 is not below size 0, so a
		// toast is shown and nothing is sent.
		if (index >= expressList.size()) {
			ToastUtil.postShow(OrderDetailActivity.this, "暂不支持");
			return;
		}
		cMap.put("DeliverCompany", expressList.get(index).getLogisticsID());
		cMap.put("DeliverOrder", deliverOrder);
		String queryUrl = ProductUrlUtil2.generateReqUrl(OrderDetailActivity.this,
				Configuration.getProperty("post_member_url2").replace(
						"?", ""), "Order.Order.ProcessAction", cMap);
		// As in getExpressName, the request and loading dialog run only when a network is
		// available.
		if (CommonUtils.isNetworkAvailable(OrderDetailActivity.this)) {
			showLoadingDialog();
			netBehavior.startGet4String(queryUrl, WHAT_SEND_OBJ);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any loading dialog still shown for a request that had not replied when the
		// activity was destroyed.
		dismissLoadingDialog();
	}
}
