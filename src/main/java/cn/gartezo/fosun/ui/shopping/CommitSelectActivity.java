/*
 * Lets the user pick a payment method for an already created order and then carries that payment
 * through to a result. initData reads the order extras and builds four local default payment
 * types. It then requests the server's list, which handleAction later swaps in. The confirm button
 * runs payOrder, which branches on the selected entry's payment type code: "CupVoice" asks for a
 * phone number, "payOnArrive" just closes the screen, and any other code is submitted and its
 * returned PayUrl is opened in CommonWebviewActivity. Order status is then queried under
 * RESULT_PAY_OK, either after the web view returns RESULT_OK or after the voice-payment alert is
 * confirmed, and a success or failure dialog follows. payEntity, orderId, totalPrice, tel and
 * clientId are shared by all these steps.
 */
package cn.gartezo.fosun.ui.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.PayAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.AladinResultEntity;
import cn.gartezo.fosun.entity.MallItemInfo;
import cn.gartezo.fosun.entity.OrdersInfoEntity;
import cn.gartezo.fosun.entity.PayInfoEntity;
import cn.gartezo.fosun.entity.WapResultEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.URLUtils;
import cn.gartezo.fosun.ui.product.URLUtils2;
import cn.gartezo.fosun.utils.DataUtil;
import cn.gartezo.fosun.utils.DialogUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.utils.StringUtil;
import cn.gartezo.fosun.utils.TextViewUtil;
import cn.gartezo.fosun.utils.ViewUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.DialogUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订单提交
 */
public class CommitSelectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener{
	
	private static final Logger LOG = LoggerFactory.getLogger(CommitSelectActivity.class);
	
	/**
	 * RESULT_PAY serves both as the network message code and as the startActivityForResult request
	 * code for the web view. That is why handleAction and onActivityResult both switch on it.
	 */
	private static final int RESULT_PAY = 102;
	private static final int RESULT_PAY_OK = 103;
	private static final int RESULT_PAY_LIST = 106;
	
	/** 
	 * 控件：支付方式列表
	 */
	private ListView lstPays;
	/** 
	 * 列表适配器
	 */
	private PayAdapter payAdapter;
	/** 
	 * 支付方式列表
	 */
	private List<PayInfoEntity> payList = new ArrayList<>();
	/**当前选择的支付方式*/
	private PayInfoEntity payEntity = null;
	
	/**
	 * Parallel arrays read by the same index in initData's loop over names.length, so the other
	 * three arrays must be at least as long as names.
	 */
	private int[]  payIcons={
			R.drawable.icon_pay_delivery,
			R.drawable.icon_pay_paypal,
			R.drawable.icon_pay_cup,
			R.drawable.icon_pay_cup
			};
	private String[] names={"货到付款", "支付宝支付", "银联IVR支付","银联WAP支付"};
	private String[] descriptions={"收货后付款", "使用支付宝网页支付", "使用银联语音支付", "使用银联网页支付"};
	private String[] chinnals={"0", "1", "2", "3"};
	
	/**订单ID*/
	private String orderId = "";
	/**用户ID*/
	private String clientId = "";
	/**用户手机号码*/
	private String tel = "";
	/**订单价格*/
	private double totalPrice = 0;
	/**提交的商品列表*/
	private List<MallItemInfo> commodities = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.commit_select_layout;
	}
	
	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	/**
	 * 初始化intent对象信息
	 */
	private void initIntent(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			tel = StringUtil.getString(bundle.getString("tel"), "");
			clientId = StringUtil.getString(bundle.getString("clintId"), "");
			orderId = StringUtil.getString(bundle.getString("orderId"), "");
			// Bundle.getDouble yields 0.0 when the key is absent, so a missing price shows and
			// sends as zero.
			totalPrice = DataUtil.getDouble(bundle.getDouble("totalPrice"), 0);
		}
		
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		initIntent();
		// The item list is placed in the session under "commitList" by an earlier screen. A null
		// there becomes an empty list so the field is never null.
		commodities = (List<MallItemInfo>) SessionApp.getInstance_2().getByCustom("commitList");
		if(commodities == null) { 
			commodities = new ArrayList<>();
		}
		
		payList = new ArrayList<>();
		for(int i=0; i<names.length; i++){
			PayInfoEntity payEntity = new PayInfoEntity("", names[i], descriptions[i], chinnals[i], payIcons[i]);
			payList.add(payEntity);
		}
		// The first default entry stays selected until the server list arrives. This matches the
		// "确认" label that initView sets for index 0.
		payEntity = payList.get(0);

		// 获取支付list
		String url = URLUtils2.getServerUrl("root_url", "url_order");
		// customerId is refreshed from the package-named shared preferences before the list query
		// is built. The no-argument gotoPayOrder later reuses it as the client id.
		SessionApp.customerId =getSharedPreferences(this.getPackageName(), 0)
		.getString("customerId","");
		String body = URLUtils2.getPaymentListBycId(SessionApp.customerId);
		// Without a network no request is sent and the four local defaults remain the only
		// choices.
		if(CommonUtils.isNetworkAvailable(this)){
			showLoadingDialog();
			netBehavior.startGet4String(url + body, RESULT_PAY_LIST);
		}else {
			ToastUtil.postShow(this, "请检查网络连接");
		}
	}
	
	@Override
	protected void initWhat() {
		
	}
	
	@Override
	protected void initView() {
		TextViewUtil.setText(this, R.id.public_title_center, "订单支付");
		ViewUtil.setViewVisibility(this, R.id.public_title_left_text, View.GONE);
		ViewUtil.setViewVisibility(this, R.id.public_title_right, View.GONE);
		LinearLayout leftback = (LinearLayout)findViewById(R.id.ll_left_back);
		leftback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				terminate(v);
			}
		});
		
		ViewUtil.setViewOnClickListener(this, R.id.txt_order_commit, CommitSelectActivity.this);
		
		lstPays = (ListView) findViewById(R.id.lst_pays);
		payAdapter = new PayAdapter(this, payList);
		lstPays.setAdapter(payAdapter);
		lstPays.setOnItemClickListener(this);
		
		// totalPrice is turned into a string before formatting, e.g. 1234.5 becomes "1234.5", and
		// "元" is appended.
		TextViewUtil.setText(this, R.id.commit_price, DataUtil.fmtMicrometer(totalPrice+"")+"元");
		TextViewUtil.setText(this, R.id.txt_order_commit, "确认");
	}

	@Override
	protected void afterViewInit() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if(getCurrentFocus() != null)
			getCurrentFocus().clearFocus();
		payAdapter.setIndex(i);
		payEntity = payAdapter.getItem(i);
		payAdapter.notifyDataSetChanged();
		// The label depends on list position, not payment code, so whatever entry sits first after
		// the server list loads also gets "确认".
		if(i == 0)
			TextViewUtil.setText(this, R.id.txt_order_commit, "确认");
		else
			TextViewUtil.setText(this, R.id.txt_order_commit, "立即支付");
	}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog is dismissed for every message, whatever its code.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		switch (msg.what) {
		case RESULT_PAY://支付下单结果
			if(result != null){
				try {
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					if ("200".equals(code)){
						// A voice payment returns no URL. The alert's "支付成功" button is what starts
						// the status query that comes back as RESULT_PAY_OK.
						if(payEntity.getPaymentTypeCode().equals("CupVoice")){
							DialogUtil.showAlert(this, "等待电话语音支付", "请等待语音电话", false, "关闭","支付成功", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									
									String body = URLUtils.queryOrderStatus(orderId);
									netBehavior.startPost4StringSpecial(Configuration.getProperty("post_member_url"), 
																RESULT_PAY_OK, body);
									
								}
							});
						}else{
							// For other types the page at content.PayUrl is opened, and the flow
							// continues in onActivityResult when it finishes.
							String url = json.getJSONObject("content").getString("PayUrl");
							startActivityForResult(new Intent(this, CommonWebviewActivity.class).putExtra("url", url), RESULT_PAY);
						}
					}else{
						ToastUtil.postShow(this, json.getString("description"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		// The success dialog shows only for result code 200 with the order marked paid. The inner
		// break skips the failure dialog. Every other outcome falls through to
		// showCommitFailDialog: a null body, a non-200 code (after its toast), an unpaid order, or
		// a parse exception.
		case RESULT_PAY_OK:{
			if(result != null){
				try {
					Gson gson = new Gson();
					AladinResultEntity<OrdersInfoEntity> baseEntity=gson.fromJson(result, 
							new TypeToken<AladinResultEntity<OrdersInfoEntity>>(){}.getType());
					int resultCode = baseEntity.getResultCode();
					if(200 == resultCode){
						OrdersInfoEntity bean = baseEntity.getT();
						if (bean.isIsPaid()==true) {
							showCommitSuccessDialog();
							break;
						} 
					}else{
						ToastUtil.postShow(this, baseEntity.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			showCommitFailDialog();
		}
			break;
		// The local defaults are cleared from payList before the server entries are given to the
		// adapter. payEntity moves to the first server entry only when that list is non-empty;
		// otherwise the earlier choice stays selected.
		case RESULT_PAY_LIST:
			if(result != null){
				try {
					Gson gson = new Gson();
					WapResultEntity<PayInfoEntity.PayListDataEntity> baseEntity = gson.fromJson(result,
							new TypeToken<WapResultEntity<PayInfoEntity.PayListDataEntity>>() {}.getType());
					String resultCode = baseEntity.getResultCode();
					if(StringUtil.equals("200", resultCode)){
						PayInfoEntity.PayListDataEntity bean = baseEntity.getT();
						if (bean != null) {
							payList.clear();
							List<PayInfoEntity> tempPayList = bean.getPaymentTypeList();
							if (tempPayList != null && tempPayList.size() > 0) {
								payEntity = tempPayList.get(0);
							}
							payAdapter.appendToList(tempPayList);
						}
					}else{
						ToastUtil.postShow(this, baseEntity.getDescription());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	/**
     * 显示支付成功对话框
     */
	private void showCommitSuccessDialog(){
		// Skips the dialog when the activity is already finishing, since it would have no live
		// window to attach to.
		if (!this.isFinishing()) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.alert_tip))
					.setMessage("支付成功")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		}
	}
	
	/**
	 * Builds and sends the payment order for the selected type. The amount is in fen, rounded to
	 * the nearest fen, so a double such as 0.29*100 becomes 29.
	 */
	private void gotoPayOrder(){
		String paymentId = StringUtil.getString(payEntity.getPaymentTypeId(), "");
		String orderDesc = "连锁掌柜";
		// The double is rounded to the nearest fen, so a price of 19.99 is sent as 1999.
		int amount = (int) Math.round(totalPrice*100);
		// Fixed value passed through unchanged to URLUtils.setPayOrder.
		int dataFromId = 2;
		String unitId = PreferencesUtil.get(this, this.getPackageName(), "unitId")+"";
		String mobileNo = tel;
		String returnUrl = "";
		String dynamicId = "";
		String dynamicIdType = "";
		String soundwave = "";
		String qrcode = "";
		String barcode = "";
		// The client id sent here always comes from the session's customerId, not from the intent
		// extra.
		clientId=SessionApp.customerId;
				String body = URLUtils.setPayOrder(clientId, amount, orderId, paymentId, dataFromId, 
						unitId, mobileNo, returnUrl, orderDesc, dynamicId, dynamicIdType, soundwave,
						qrcode ,barcode);
				String url = URLUtils.setOrderDataUrl(Configuration.getProperty("post_root"));
		// The progress dialog appears only when startGetString4Wap reports the request as started.
		// The reply reaches handleAction as RESULT_PAY.
		if(URLUtils.startGetString4Wap(netBehavior, url, body, RESULT_PAY)){
			DialogUtils.showProgressDialog(getActivity(), "订单提交成功，准备支付...");
		}
	}
	
	
	/**
	 * Variant used by the voice path. It sends the phone number typed in the dialog instead of the
	 * tel field and an empty unitId, and it keeps clientId as last assigned. The amount is rounded
	 * the same way, e.g. 0.1*100 = 10.000000000000002 becomes 10.
	 */
	private void gotoPayOrder(String tel){
		String paymentId = StringUtil.getString(payEntity.getPaymentTypeId(), "");
		String orderDesc = "连锁掌柜";
		int amount = (int) Math.round(totalPrice*100);
		int dataFromId = 2;
		String unitId = ""; 
		String	mobileNo = tel;
		String returnUrl = "";
		String dynamicId = "";
		String dynamicIdType = "";
		String soundwave = "";
		String qrcode = "";
		String barcode = "";
				String body = URLUtils.setPayOrder(clientId, amount, orderId, paymentId, dataFromId, 
						unitId, mobileNo, returnUrl, orderDesc, dynamicId, dynamicIdType, soundwave,
						qrcode ,barcode);
				String url = URLUtils.setOrderDataUrl(Configuration.getProperty("post_root"));
		if(URLUtils.startGetString4Wap(netBehavior, url, body, RESULT_PAY)){
			DialogUtils.showProgressDialog(getActivity(), "订单提交成功，准备支付...");
		}
	}
	
	/**
	 * 支付订单，给相应提示
	 * @return 始终返回false
	 */
	private boolean payOrder() {
		// 银联语音支付
		if(payEntity.getPaymentTypeCode().equals("CupVoice")){
			// The input view is prefilled with the phone number from the intent so the user can
			// confirm or edit it.
			View view = LayoutInflater.from(this).inflate(R.layout.view_input_tel, null);
			final EditText telView = (EditText) view.findViewById(R.id.edt_tel);
			telView.setText(tel);
			
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// The keyboard is hidden using the EditText's window token before its text is
					// read.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				        if (imm.isActive() && getCurrentFocus() != null) {
				            imm.hideSoftInputFromWindow(telView.getWindowToken(), 0);
				        }
					String tel = telView.getText().toString().trim();
					
					// A number that is empty after trimming only shows a toast, and no order is
					// sent.
					if(payEntity.getPaymentTypeCode().equals("CupVoice") && StringUtils.isEmpty(tel)){
						ToastUtil.show(CommitSelectActivity.this, "亲，语音支付必须输入电话号码");
					}else{
						gotoPayOrder(tel);
					}
				}
			};
			
			DialogUtils.showDialog(this, "确定", clickListener, null, "请输入", view);
			
		}
		// 货到付款
		else if(payEntity.getPaymentTypeCode().equals("payOnArrive")){
			// Pay on delivery sends nothing to the server and just closes the screen.
			terminate(null);
		}else{
			gotoPayOrder();
		}
		
		return false;
	}
	
	/**
     * 显示支付失败对话框
     */
	public void showCommitFailDialog(){
		if (!this.isFinishing()) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.alert_tip))
					.setMessage("支付失败，是否重新支付")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// A retry always goes through the no-argument variant, which uses the
							// tel field and the session customer id.
							gotoPayOrder();
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_order_commit:
			// payList can be empty if the server answered 200 with no payment types, because the
			// defaults were already cleared.
			if(payList == null || payList.size() == 0){
				ToastUtil.show(this, "暂无支付方式");
			}else{
				payOrder();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the payment web view triggers a status query. Result code
		// 300 shows success directly without querying, and every other code is ignored.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case RESULT_PAY:
				
				String body = URLUtils.queryOrderStatus(orderId);
				netBehavior.startPost4StringSpecial(Configuration.getProperty("post_member_url"), RESULT_PAY_OK, body);
				break;
			}
		}else if(resultCode == 300){
			showCommitSuccessDialog();
		}
		
	}
	
}
