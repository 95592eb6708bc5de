/*
 * Shows the lines of a member order passed in the "order" intent extra so staff can enter weight
 * and price for rows whose getIsGB() is 0, then submits those entries to the order service.
 * initData splits the rows into the full list and the editable subset, and sums qty × salesPrice
 * of the other rows into the static totalPrice. initView binds the adapter and renders that sum,
 * and the static textMoney and totalPrice let refreshTotalPrice redraw the amount from other
 * classes. A submit press runs check(), asks for payment confirmation when getIsPayed() is not 1,
 * then calls submit(), whose reply returns to handleAction under RESULT_ORDER_CONFIRM.
 */
package cn.gartezo.fosun.ui.cashback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.PickUpAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.MemberOrderDetail;
import cn.gartezo.fosun.entity.MemberOrdersInfo;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.utils.StringUtil;

import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PickActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Message "what" code that ties the request sent by submit() to its reply branch in
	 * handleAction.
	 */
	private static final int RESULT_ORDER_CONFIRM = 102 ;
	
	private ImageView imgBack;
	private TextView textTitle;
	private TextView textRight;
	private TextView textNo;
	private CheckBox textSelectShow;
	
	private ListView listView;
	private View emptyView;
	private PickUpAdapter pickUpAdapter;
	/**
	 * Static so refreshTotalPrice can reach it without an instance; it holds the view bound by the
	 * most recent initView.
	 */
	public static TextView textMoney; 
	private TextView textCounts;
	private TextView btnSubmit;
	
	private List<MemberOrderDetail> pickUpList;
	private List<MemberOrderDetail> pickUpSelectList;
	private MemberOrdersInfo memberOrdersInfo;
	/**
	 * Sum of the fixed-price rows (getIsGB() != 0); refreshTotalPrice shows it plus the amount
	 * passed in, without changing it.
	 */
	public static Double totalPrice = 0.0;
	@Override
	protected int getLayoutId() {
		return R.layout.aty_pick_up;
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
		memberOrdersInfo = (MemberOrdersInfo) getIntent().getSerializableExtra("order");
		pickUpList = new ArrayList<MemberOrderDetail>();
		pickUpSelectList = new ArrayList<MemberOrderDetail>();
		pickUpList.addAll(memberOrdersInfo.getOrderDetails());
		// static total survives between launches, start each order from zero
		totalPrice = 0.0;
		// Rows with getIsGB() == 0 need entry and go to the selectable list; every other row adds
		// qty × salesPrice, e.g. qty "2" at price "3.5" adds 7.0. Double.valueOf throws
		// NumberFormatException if either string is not numeric.
		for(int i=0;i<memberOrdersInfo.getOrderDetails().size();i++){
			if(memberOrdersInfo.getOrderDetails().get(i).getIsGB() == 0 ){
				pickUpSelectList.add(memberOrdersInfo.getOrderDetails().get(i));
			}else{
				totalPrice=totalPrice+ 
						Double.valueOf(memberOrdersInfo.getOrderDetails().get(i).getQty())*
						Double.valueOf(memberOrdersInfo.getOrderDetails().get(i).getSalesPrice());
			}
		}
		pickUpAdapter = new PickUpAdapter(this);
		pickUpAdapter.setList(pickUpList);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("提货");
		textRight = (TextView) findViewById(R.id.head_text_right_more);
		textRight.setVisibility(View.GONE);
		textNo = (TextView) findViewById(R.id.pick_up_text_no);
		textNo.setText("提货单号："+memberOrdersInfo.getOrdersNo());
		textSelectShow = (CheckBox) findViewById(R.id.pick_up_text_select_show);
		// Toggles the adapter between only the rows needing entry and all rows; both lists hold
		// the same detail objects as memberOrdersInfo, which check() and submit() read.
		textSelectShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					pickUpAdapter.setList(pickUpSelectList);
					pickUpAdapter.notifyDataSetChanged();
				}else{
					pickUpAdapter.setList(pickUpList);
					pickUpAdapter.notifyDataSetChanged();
				}
			}
		});
		listView = (ListView) findViewById(R.id.pick_up_listview);
		emptyView = (View) findViewById(R.id.pick_up_list_empty);
		listView.setEmptyView(emptyView);
		listView.setAdapter(pickUpAdapter);
		textMoney = (TextView) findViewById(R.id.pick_up_bottom_label);
		textCounts = (TextView) findViewById(R.id.pick_up_bottom_counts);
		// totalPrice is turned into a String and then a Float before formatting; the span from
		// index 4 colours everything after the four-character "实付款：" label red.
		textMoney.setText("实付款："+StringUtil.createTwoDigits(Float.valueOf(totalPrice+""))+"￥");
		String strTips = textMoney.getText().toString();
		Spannable sp2 = new SpannableString(strTips);
		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.RED);
		sp2.setSpan(colorSpan2,4, strTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textMoney.setText(sp2);
		textCounts.setText("(共"+memberOrdersInfo.getTotalQty()+"件)");
		btnSubmit = (Button) findViewById(R.id.pick_up_bottom_btn_submit);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	protected void initWhat() {
		
	}

	@Override
	protected void afterViewInit() {
		
	}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog is closed for every reply. An empty reply shows a network error
		// toast; for RESULT_ORDER_CONFIRM a ResultCode of 0 closes the screen and any other code
		// shows the server's Message. A JSON parse error is only printed.
		dismissLoadingDialog();
	    String result = (String) msg.obj;
	    if (StringUtil.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		}else {
			switch (msg.what) {
			case RESULT_ORDER_CONFIRM:
				try {
					JSONObject json = new JSONObject(result);
					if(json.getInt("ResultCode") == 0){
						terminate(null);
					}else{
						ToastUtil.postShow(this, json.getString("Message"));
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
		switch (v.getId()) {
		case R.id.pick_up_bottom_btn_submit:
			// Entries must pass check() first; an order with getIsPayed() other than 1 goes
			// through the tishi() confirmation before submit().
			if(check()){
				if(memberOrdersInfo.getIsPayed() == 1){
					submit();
				}else{
					tishi();
				}
			}
			break;
		case R.id.head_img_left_back:
			terminate(null);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Checks only the rows with getIsGB() == 0. Each needs a non-empty EnterQty and a non-zero
	 * SumPrice. The limits are SumPrice ≤ 999999.99 and EnterQty ≤ 999.99. An empty or non-numeric
	 * value is rejected with the input warning.
	 */
	public boolean check(){
		for(int i =0 ; i<memberOrdersInfo.getOrderDetails().size();i++){
			if(memberOrdersInfo.getOrderDetails().get(i).getIsGB() == 0){
				try {
				if(StringUtils.isEmpty(memberOrdersInfo.getOrderDetails().get(i).EnterQty)
						|| Double.valueOf(memberOrdersInfo.getOrderDetails().get(i).SumPrice) == 0){
					ToastUtil.postShow(this, "请输入重量和价格");
					return false;
				}
				if(Double.valueOf(memberOrdersInfo.getOrderDetails().get(i).SumPrice)>999999.99
						|| Double.valueOf(memberOrdersInfo.getOrderDetails().get(i).EnterQty)>999.99){
					ToastUtil.postShow(this, "请检查输入金额不能超过9999.99，输入重量不能超过999.99");
					return false;
				}
				} catch (NumberFormatException e) {
					ToastUtil.postShow(this, "请输入重量和价格");
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Builds the params orderId, ActionCode 700 and VipID from MemberOrderListActivity's static
	 * vipId, plus OrderItemInfoList with one SkuId/EnterQty/SumPrice map for each row with
	 * getIsGB() == 0, the same rows check() validated. Every "?" is stripped from data_url before
	 * generateSeleReqUrl builds the GET URL. Without a network only a toast is shown and nothing
	 * is sent.
	 */
	private void submit(){
		Map<String, Object> specialMap = new HashMap<String, Object>();
		String orderId = memberOrdersInfo.getOrdersID();
		specialMap.put("orderId", orderId);
		specialMap.put("ActionCode", 700);
		specialMap.put("VipID", MemberOrderListActivity.vipId);
		
		ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String,Object>>();
		for(int i =0 ; i<memberOrdersInfo.getOrderDetails().size();i++){
			if(memberOrdersInfo.getOrderDetails().get(i).getIsGB() == 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("SkuId", memberOrdersInfo.getOrderDetails().get(i).getSKUID());
				map.put("EnterQty", memberOrdersInfo.getOrderDetails().get(i).EnterQty);
				map.put("SumPrice", memberOrdersInfo.getOrderDetails().get(i).SumPrice);
				arrayList.add(map);
			}
		}
		specialMap.put("OrderItemInfoList", arrayList);
		String urlStr = ProductUrlUtil.generateSeleReqUrl(Configuration.getProperty("data_url").replace("?", ""),
				"Order.Order.ProcessAction",specialMap);
		Log.i("test", urlStr);
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.postShow(this, "请检查网络连接");
		} else {
			showLoadingDialog();
			netBehavior.startGet4String(urlStr, RESULT_ORDER_CONFIRM);
		}
	}
	/**
	 * Asks whether payment was received; "是" calls submit(), while "否" only closes the dialog.
	 */
	private void tishi(){
		new AlertDialog.Builder(this)
		.setTitle("确认")
		.setMessage("请确认是否已收款?")
		.setPositiveButton("是", new DialogInterface.OnClickListener() 
		{ 
			public void onClick(DialogInterface dialog, int whichButton) 
			{ 
				submit();
			} 

		}) 
		.setNegativeButton("否", new DialogInterface.OnClickListener() { 

			public void onClick(DialogInterface dialog, int whichButton) { 

			} 

		}).show(); 
	}
	/**
	 * Displays totalPrice + total rounded to two digits, so callers pass the full entered sum each
	 * time, e.g. totalPrice 7.0 and total 3.25 shows 10.25. It must run after initView has set
	 * textMoney, and it repeats the red span styling from initView.
	 */
	public static void refreshTotalPrice(double total){
		textMoney.setText("实付款："+StringUtil.createTwoDigits(Float.valueOf(new StringBuilder(String.valueOf(totalPrice + total)).toString()))+"￥");
		String strTips = textMoney.getText().toString();
		Spannable sp2 = new SpannableString(strTips);
		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.RED);
		sp2.setSpan(colorSpan2,4, strTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textMoney.setText(sp2);
	}
}
