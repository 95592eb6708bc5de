/*
 * Withdrawal screen: it requests the user's withdrawal info on creation and on every resume while
 * getBankFlag is set, then fills in the balance, the remaining count and the bank card, or
 * switches to an add-card layout when no card id comes back. Tapping the card row opens the card
 * list for a result, or the add-card screen. A card returned from the list replaces the shown one
 * and clears getBankFlag, so the next onResume does not reload the server's card. Confirm runs
 * check, then a dialog whose yes button sends the withdrawal request; both replies arrive in
 * handleAction, keyed by their what code.
 */
package cn.gartezo.fama.aty;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.VipBankEntry;
import cn.gartezo.fama.entry.WithDrawalInfo;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.DataUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 * **/
public class WithDrawalAty extends BaseActivity implements OnClickListener{

	/**
	 * Both what codes route replies from netBehavior back to handleAction, so they must differ
	 * from each other.
	 */
	private final static int WHAT_GET_USER_BANK_DATA = 100; //获取用户提现数据
	private static final int WHAT_GET_WD_RESULT = 102; //提现结果
	// 头部
	private ImageView imgBack;
	private TextView textTitle;
	private TextView textMore;
	
	private TextView textTotalMoney; // 总金额。
	private RelativeLayout bankLayout;
	private TextView textBankName; // 银行名称
	private TextView textBankNo; // 银行卡号。
	private ImageView imgBank;
	
	private RelativeLayout moneyLayout;
	private TextView textLeftCounts; // 今天还可以提现多少次
	private EditText editAmount;
	private TextView textWdDesc; // 提现描述
	private TextView textLog; // 提现日志
	private Button btnYes; // 确认提现
	private Dialog dialog;
	
	private String userName; // 用户名
	/**
	 * Card id sent with the withdrawal; set from the server reply or from the card picked in the
	 * list.
	 */
	private String VipBankID;
	private String wdDescrible; // 提现描述
	/**
	 * Parsed by check and read by showDialog and withDraw, so it holds the last parsed input.
	 */
	private double wdAmount; // 提现金额
	/**
	 * Per-withdrawal ceiling from the server; stays 0 until a reply that includes a card arrives.
	 */
	private double wdDayAmount; // 单次提现最大金额
	private int wdTime; // 当天还可以提现次数。
	private double withDrawCount; // 总金额
	
	private final int REQUEST_CODE_VIPBANK = 200;
	/**
	 * When true, onResume reloads the user data; onActivityResult clears it after a card is
	 * picked, so that choice survives the onResume Android runs after the result.
	 */
	private boolean getBankFlag = true; // 是否获取数据
	/**
	 * Decides whether tapping the card row opens the card list or the add-card screen.
	 */
	private boolean hasBankFlag = false; // 是否有银行卡
	
	@Override
	protected void initWhat() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_with_draw;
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
	protected void initData(){
		
	}
	
	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("提现");
		textMore = (TextView) findViewById(R.id.head_text_right_more);
		textMore.setVisibility(View.GONE);
		
		bankLayout = (RelativeLayout) findViewById(R.id.bank_layout);
		bankLayout.setOnClickListener(this);
		textTotalMoney = (TextView) findViewById(R.id.total_withdrawal);
		textBankName = (TextView) findViewById(R.id.bank_name);
		textBankNo = (TextView) findViewById(R.id.bank_no);
		imgBank = (ImageView) findViewById(R.id.img_bank_card);
		
		moneyLayout = (RelativeLayout) findViewById(R.id.money_layout);
		textLeftCounts = (TextView) findViewById(R.id.withdrawal_text_left_count);
		editAmount = (EditText) findViewById(R.id.withdrawal_money);
		textWdDesc = (TextView) findViewById(R.id.withdraw_text_desc);
		textLog = (TextView) findViewById(R.id.withdrawal_text_log);
		textLog.setOnClickListener(this);
		// Paint.setFlags replaces every other paint flag with the underline flag alone.
		textLog.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btnYes = (Button) findViewById(R.id.withdrawal_confirm_btn);
		btnYes.setOnClickListener(this);
		
		// First request for the withdrawal data; its reply lands in handleAction under
		// WHAT_GET_USER_BANK_DATA.
		getUserBank();
	}

	@Override
	protected void afterViewInit() {
		
	}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog is closed before any branch, so it goes away even on an empty reply.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if(StringUtils.isEmpty(result)){
			ToastUtil.postShow(this, "网络异常");
			return;
		}
		switch (msg.what) {
		case WHAT_GET_USER_BANK_DATA: //获取用户数据
			Gson gson = new Gson();
			// Gson parses with the generic Type taken from the anonymous TypeReference subclass,
			// which keeps WithDrawalInfo as the bean type.
			CWFResponseByBean<WithDrawalInfo> cwfResponseByBean = gson.fromJson(result, new TypeReference<CWFResponseByBean<WithDrawalInfo>>(){}.getType());
			// resultCode arrives as a string; a non-numeric value throws NumberFormatException
			// here.
			int resultCode = Integer.valueOf(cwfResponseByBean.resultCode);
			if(resultCode == 0){
				textTotalMoney.setText(DataUtil.fmtMicrometer(cwfResponseByBean.bean.getWDCurrentAmount()+""));
				// Kept as a number so check can compare the input with it; the text above is
				// formatted only for display.
				withDrawCount = cwfResponseByBean.bean.getWDCurrentAmount();
				// An empty description falls back to a fixed limit text.
				if(StringUtils.isEmpty(cwfResponseByBean.bean.getWDAmountDayDesc())){ //如果是空的话
					textWdDesc.setText("日累计等于小于5千元，48小时可到账");
				} else {
					textWdDesc.setText(cwfResponseByBean.bean.getWDAmountDayDesc());
				}
				
				wdTime = cwfResponseByBean.bean.getWDTime();
				textLeftCounts.setText("今天还可以提现" + wdTime + "次");
				// A null card id means no card: the input area is hidden and the method returns
				// before VipBankID or wdDayAmount are set.
				if(cwfResponseByBean.bean.getVipBankID() == null){ // 没有银行卡
					Nobank();
					hasBankFlag = false;
					return;
				} else { 
					hasBankFlag = true;
					hasbank();
					textBankName.setText(cwfResponseByBean.bean.getBankName());
					VipBankID = cwfResponseByBean.bean.getVipBankID(); 
					// Shows only the last four digits, e.g. 6222001234567890 becomes
					// ***********7890; a number shorter than four characters throws here.
					textBankNo.setText("***********" + cwfResponseByBean.bean.getCardNo().substring(cwfResponseByBean.bean.getCardNo().length() - 4));
					wdDayAmount = cwfResponseByBean.bean.getWDAmountDay(); 
				}
			} else {
				// A non-zero code closes the screen and shows the server message.
				terminate(null);
				ToastUtil.postShow(this, cwfResponseByBean.message);
			}
			break;
		case WHAT_GET_WD_RESULT: //提现
			try {
				JSONObject object = new JSONObject(result);
				// Either code shows the server's Message text; a missing ResultCode or Message key
				// throws JSONException, which is only logged.
				if(object.getInt("ResultCode") == 0){
					ToastUtil.postShow(this, object.getString("Message"));
				} else {
					ToastUtil.postShow(this, object.getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_layout: // 银行卡选择
			if(hasBankFlag){
				Intent intent = new Intent(this, VipBankListAty.class);
				intent.putExtra("VipBankID", VipBankID);
				// Set so that the reload on return runs unless a card comes back.
				getBankFlag = true;
				startActivityForResult(intent, REQUEST_CODE_VIPBANK);
			} else {
				// Not started for a result; while getBankFlag is set, onResume reloads the data on
				// return.
				Intent intent = new Intent(this, AddBankCardAty.class);
				startActivity(intent);
			}
			break;
		case R.id.withdrawal_confirm_btn: // 确认提现
			// The dialog opens only after check accepts the amount.
			if(check()){
				showDialog();
			}
			break;
		case R.id.withdrawal_text_log: // 点击查看提现记录。
			Intent intent = new Intent(this, WithDrawalLogAty.class);
			startActivity(intent);
			break;
		case R.id.head_img_left_back:
			terminate(v);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 300 from the card list counts as a pick; any other outcome, including
		// cancel, sets getBankFlag so onResume reloads.
		if(requestCode == REQUEST_CODE_VIPBANK && resultCode == 300){ // 选择了银行卡
			getBankFlag = false;
			// The card arrives as a serializable VipBankEntry under "bank" inside the "bundle"
			// extra.
			Bundle bundle = data.getBundleExtra("bundle");
			VipBankEntry bank = (VipBankEntry) bundle.getSerializable("bank");
			textBankName.setText(bank.getBankName());
			VipBankID = bank.getVipBankID();
			textBankNo.setText("***********" + bank.getCardNo().substring(bank.getCardNo().length() - 4));
		} else {
			getBankFlag = true;
		}
		
	}
	
	/***
	 * @Title: showDialog
	 * @Description: 提现框
	 * @return void
	 */
	private void showDialog(){
		// A new dialog is built on each confirm and replaces the field.
		dialog = new Dialog(this, R.style.Dialog);
		View view = View.inflate(this, R.layout.dialog_withdraw, null);
		TextView textTip = (TextView) view.findViewById(R.id.dialog_text_amount);
		// Shows the double as Java prints it, e.g. an input of 100 reads 100.0.
		textTip.setText("本次申请提现金额：" + wdAmount);
		dialog.setContentView(view);
		Button btn = (Button) view.findViewById(R.id.dialog_btn_yes);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the request before dismissing; the result returns asynchronously through
				// handleAction.
				withDraw();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/***
	 * @Title: Nobank
	 * @Description: 没有银行卡
	 * @return void
	 */
	private void Nobank(){
		// The card row becomes an add-card entry while amount input, count, confirm button and log
		// link are hidden; hasbank reverses this.
		textBankName.setText("添加银行卡");
		textBankNo.setVisibility(View.GONE);
		moneyLayout.setVisibility(View.GONE);
		textLeftCounts.setVisibility(View.GONE);
		btnYes.setVisibility(View.GONE);
		textLog.setVisibility(View.GONE);
	}
	
	/***
	 * @Title: hasbank
	 * @Description: 有银行卡
	 * @return void
	 */
	private void hasbank(){
		textBankNo.setVisibility(View.VISIBLE);
		moneyLayout.setVisibility(View.VISIBLE);
		textLeftCounts.setVisibility(View.VISIBLE);
		btnYes.setVisibility(View.VISIBLE);
		textLog.setVisibility(View.VISIBLE);
	}
	
	/***
	 * 
	 * @Title: check
	 * @Description: 检查提现的数据
	 * @return boolean
	 */
	private boolean check(){
		boolean flag = false;
		// Checks run in order: empty input, format, balance, per-withdrawal limit, remaining
		// count; the first failure shows its toast and returns false.
		if(TextUtils.isEmpty(editAmount.getText().toString())){
			ToastUtil.postShow(this, "请输入提现金额");
		} else if (editAmount.getText().toString().
				indexOf(".") != editAmount.getText().toString().lastIndexOf(".")) {
			ToastUtil.postShow(this, "输入格式有误");
		} else {
			try {
				// Stored before the range checks, so a rejected amount still overwrites wdAmount.
				wdAmount = Double.valueOf(editAmount.getText().toString());
			} catch (NumberFormatException e) {
				ToastUtil.postShow(this, "输入格式有误");
				return flag;
			}
			// With a balance of 1000 and a limit of 500, an input of 600 passes this check and
			// fails the next one.
			if(wdAmount > withDrawCount){
				ToastUtil.postShow(this, "提现金额超过总金额");
			} else if(wdAmount > wdDayAmount){
				ToastUtil.postShow(this, "提现金额超过单次提现金额限制");
			} else if (wdTime < 1){
				ToastUtil.postShow(this, "今天提现次数已经超过");
			} else {
				flag = true;
			}
			
		}
		return flag;
	}
	
	
	/***
	 * @Title: getUserBank
	 * @Description: 获取用户的银行卡信息。
	 * @return void
	 */
	private void getUserBank(){
		// Offline, only a toast is shown and no loading dialog opens.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			// GetWDBasicInfo is sent with no extra parameters.
			Map<String, Object> specialMap = new HashMap<String, Object>();
			// Every "?" in the joined root and gate value is removed before the action name and
			// parameters are passed on.
			String url = ProductUrlUtil.generateReqUrl(this,(Configuration.getProperty("root_url")+
					Configuration.getProperty("withdrawal_gate")).replace("?", ""),
					"GetWDBasicInfo", specialMap);
			netBehavior.startGet4String(url,
					WHAT_GET_USER_BANK_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
	
	/***
	 * @Title: withDraw
	 * @Description: 提现
	 * @return void
	 */
	private void withDraw(){
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			// The card id and the amount accepted by check are the only extra parameters.
			specialMap.put("VipBankID", VipBankID);
			specialMap.put("Amount", wdAmount);
			String url = ProductUrlUtil.generateReqUrl(this,(Configuration.getProperty("root_url")+
					Configuration.getProperty("withdrawal_gate")).replace("?", ""),
					"ApplyWithdrawDeposit", specialMap);
			netBehavior.startGet4String(url,
					WHAT_GET_WD_RESULT);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped right after a card is picked, so the choice is not replaced by the server's
		// card.
		if(getBankFlag){
			getUserBank();
		}
	}

	
}
