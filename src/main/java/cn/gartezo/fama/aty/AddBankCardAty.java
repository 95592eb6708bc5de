/*
 * Lets the user add a bank card. initData fetches the supported banks into listBank, the bank
 * label opens a chooser built from that list, and the confirm button runs check and then addBank.
 * Both requests go through netBehavior and come back as strings to handleAction, told apart by
 * their tags. The bank-list reply is parsed with Gson; the add reply is read with org.json and
 * closes the screen on result code 0. The chosen position is kept in index, and addBank uses it to
 * look up the BankID.
 */
package cn.gartezo.fama.aty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.BankEntry;
import cn.gartezo.fama.entry.BankListEntry;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;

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

/**
 * 添加银行卡
 */
public class AddBankCardAty extends BaseActivity implements View.OnClickListener {
	private TextView textTitle, textMore, textSelectBank;
	private TextView textUsername, textbankCarNo1, textbankCarNo2;
	private ImageView imgBack;
	/**
	 * Filled from the form by check and reused by addBank, so addBank depends on a check call that
	 * has just returned true.
	 */
	private String bankName, userName, bankCarNo1, bankCarNo2;
	private Button btnCommit;
	private static final int WHAT_GET_SUPPORT_BANK = 100;
	private static final int WHAT_GET_ADD_BANK = 101;
	/**
	 * Filled only from a successful GetBank reply; showSelectDialog and addBank both read it by
	 * position.
	 */
	private List<BankEntry> listBank = new ArrayList<BankEntry>();
	/**
	 * Position picked in the bank dialog; it starts at 0 and is not reset when listBank is
	 * refilled.
	 */
	private int index;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_add_bankcard;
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
		getBank();
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("添加银行卡");
		textMore = (TextView) findViewById(R.id.head_text_right_more);
		textMore.setVisibility(View.GONE);
		textSelectBank = (TextView) findViewById(R.id.modify_text_bank);
		textSelectBank.setOnClickListener(this);
		textUsername = (TextView) findViewById(R.id.modify_edit_user_name);
		textbankCarNo1 = (TextView) findViewById(R.id.modify_edit_user_bankCarNo1);
		textbankCarNo2 = (TextView) findViewById(R.id.modify_edit_user_bankCarNo2);
		btnCommit = (Button) findViewById(R.id.modify_btn_confirm);
		btnCommit.setText("确认");
		btnCommit.setOnClickListener(this);

	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(AddBankCardAty.this, "网络异常");
			return;
		}
		CWFResponseByBean<BankListEntry> responseByBean;
		switch (msg.what) {
		case WHAT_GET_SUPPORT_BANK:
			Gson gson = new Gson();
			responseByBean = gson
					.fromJson(result,
							new TypeReference<CWFResponseByBean<BankListEntry>>() {
							}.getType());
			int resultCode = Integer.valueOf(responseByBean.resultCode);
			if (resultCode == 0) {
				// A null list only shows a toast and leaves listBank as it was; a non-null list
				// replaces the whole contents.
				if (responseByBean.bean.getBankList() == null) {
					ToastUtil
							.postShow(AddBankCardAty.this, "暂无支持的银行");
				} else {
					// Clearing before addAll keeps a repeated reply from adding duplicate banks.
					listBank.clear();
					listBank.addAll(responseByBean.bean.getBankList());
				}
			} else {
				ToastUtil
						.postShow(AddBankCardAty.this, "获取所支持银行信息出错");
			}

			break;
		case WHAT_GET_ADD_BANK:
			// This reply is read as plain JSON with the capitalised keys ResultCode and Message,
			// not through CWFResponseByBean. On a parse failure the stack trace is printed, no
			// toast is shown, and the screen stays open.
			JSONObject json;
			try {
				json = new JSONObject(result);
				if (json.getInt("ResultCode") == 0) {
					ToastUtil.postShow(AddBankCardAty.this, "添加成功");
					// The screen closes only after the server reports code 0.
					finish();
				} else {
					ToastUtil.postShow(AddBankCardAty.this,
							json.getString("Message"));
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
		case R.id.head_img_left_back:
			terminate(v);
			break;
		case R.id.modify_text_bank:
			showSelectDialog();
			break;

		case R.id.modify_btn_confirm:
			if (check()) {
				addBank();
			}
			break;
		default:
			break;
		}
	}

	private void showSelectDialog() {
		AlertDialog.Builder d = new AlertDialog.Builder(AddBankCardAty.this); 
		// Items are rebuilt from listBank on each open, so item positions match listBank indexes;
		// an empty list gives a dialog with no choices.
		String[] arraybank=new String[listBank.size()];
		for(int i=0;i<listBank.size();i++){
			arraybank[i]=listBank.get(i).getBankName();
		}
		d.setTitle("请选择银行"); 
		d.setItems(arraybank, new DialogInterface.OnClickListener() { 
			@Override
			public void onClick( 
					DialogInterface dialog, 
					int item) { 
				// The label shows the chosen name, and index records its position for the BankID
				// lookup in addBank.
				textSelectBank.setText(listBank.get(item).getBankName());
				index=item;
			} 
		}); 
		d.show();
	}

	/**
	 * Copies all four fields first, then runs the tests in order; the first failure toasts and
	 * returns false. For example, the name "张三" passes both name tests, while an 11-character card
	 * number fails the length test.
	 */
	private boolean check() {
		bankName = textSelectBank.getText().toString();
		userName = textUsername.getText().toString();
		bankCarNo1 = textbankCarNo1.getText().toString();
		bankCarNo2 = textbankCarNo2.getText().toString();
		if (StringUtils.isEmpty(bankName)) {
			ToastUtil.postShow(AddBankCardAty.this, "请选择所属银行");
			return false;
		}
		// 真实姓名
		if (StringUtils.isEmpty(userName)) {
			ToastUtil.postShow(AddBankCardAty.this, "请输入姓名");
			return false;
		}
		// Only one-character names are rejected here; this method sets no upper limit.
		if (userName.length() < 2) {
			ToastUtil.postShow(AddBankCardAty.this, "开户人姓名是2-5位汉字");
			return false;
		}
		if (!StringUtils.isChinese(userName)) {
			ToastUtil.postShow(AddBankCardAty.this, "用户名必须为中文");
			return false;
		}
		// 银行卡号
		if (StringUtils.isEmpty(bankCarNo1)) {
			ToastUtil.postShow(AddBankCardAty.this, "请输入卡号");
			return false;
		}
		// Length counts the raw text, so spaces or other characters also count toward the
		// 12-character minimum.
		if (bankCarNo1.length() < 12) {
			ToastUtil.postShow(AddBankCardAty.this, "银行卡号是12－19位数字");
			return false;
		}
		if (StringUtils.isEmpty(bankCarNo2)) {
			ToastUtil.postShow(AddBankCardAty.this, "为了确保无误，请再次输入卡号");
			return false;
		}
		// The comparison is exact, so "6222 0000 1111" and "622200001111" are treated as
		// different.
		if (!bankCarNo1.equals(bankCarNo2)) {
			ToastUtil.postShow(AddBankCardAty.this, "两次卡号输入不一致");
			return false;
		}
		return true;
	}

	/**
	 * 获取所支持银行
	 */
	private void getBank() {
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			// Built the same way as the other requests, from root_url and withdrawal_gate with "?"
			// removed, calling GetBank with no parameters.
			String url = ProductUrlUtil.generateReqUrl(AddBankCardAty.this,
					(Configuration.getProperty("root_url") + Configuration
							.getProperty("withdrawal_gate")).replace("?", ""),
					"GetBank", specialMap);
			netBehavior.startGet4String(url, WHAT_GET_SUPPORT_BANK);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * 提交
	 */
	private void addBank() {
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("VipBankID", "");
			// BankID is read from listBank at index, so the list must still hold the bank shown on
			// the label.
			specialMap.put("BankID", listBank.get(index).getBankID());
			specialMap.put("AccountName", userName);
			// Only the first card entry is sent; the second field serves only the equality test in
			// check.
			specialMap.put("CardNo", bankCarNo1);
			String url = ProductUrlUtil.generateReqUrl(AddBankCardAty.this,
					(Configuration.getProperty("root_url") + Configuration
							.getProperty("withdrawal_gate")).replace("?", ""),
					"UpdateVipBank", specialMap);
			// The reply comes back under WHAT_GET_ADD_BANK and is handled by the org.json branch
			// of handleAction.
			netBehavior.startGet4String(url, WHAT_GET_ADD_BANK);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
}
