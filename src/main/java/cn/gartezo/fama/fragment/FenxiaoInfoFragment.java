/*
 * Shows a distributor details screen in the aty_mg_distributor layout with its top bar hidden, and
 * opens EditProductAty when the product row is tapped. It also builds two requests. One fetches a
 * distributor by ID. The other validates the form, URL-encodes the free-text fields and sends a
 * save request with the distributor record nested inside the parameter map. Both take the gateway
 * URL from Configuration with '?' removed, build the final URL with ProductUrlUtil and an
 * operation name, and send a GET through netBehavior tagged with a what code, but only when the
 * network is available.
 */
package cn.gartezo.fama.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.aty.EditProductAty;
import cn.gartezo.fama.entry.RetailTraderEntry;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.melsanor.lib.ui.BaseFragment;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FenxiaoInfoFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * What codes that tag each request so its response can be matched in handleAction.
	 */
	private static final int WHAT_SAVE_FENXIAO = 101;
	private static final int WHAT_GET_DIS_DATA = 102;
	
	/**
	 * A single static instance: getInstance creates it on first use and returns that same fragment
	 * on every later call.
	 */
	public static FenxiaoInfoFragment instance;
	private ImageView imgBack;  //返回
	private TextView textMore,textTitle,textTips;
	private TextView textCancel,textPhone,textCamera,textDisType;
	private EditText textNo,textDisName,textDisAccount,textDisPassword,textDisContacts,textDisPhone,textDisAddress;
	private ImageView imgHead;
	private View viewTop;
	private Button btnViewCode;
	private LinearLayout linearContent;
	private boolean editFlag = false;
	
	private RelativeLayout rlProduct;
	private RetailTraderEntry retailTraderEntry;
	/**
	 * Index order matters: showItemDialog maps index 0 to "OneWay" and any other index to
	 * "TwoWay".
	 */
	String[] items = {"单向集客(赚取佣金)", "互相集客(资源共享)"};
	private String strDisName;
	private String strContacts;
	private String strAddress;
	private String strAccount;
	private String strPassword;
	private String strPhone;
	private String strType;//单向，双向
	public static FenxiaoInfoFragment getInstance() {
		if(instance == null) {
			instance = new FenxiaoInfoFragment();
		}
		return instance;
	}
	@Override
	protected void initWhat() {
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.aty_mg_distributor;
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
	}

	@Override
	protected void initView(View root) {
		viewTop = root.findViewById(R.id.distributor_top);
		// The shared layout's own top bar is hidden here, and the product row is forced visible
		// and made clickable.
		viewTop.setVisibility(View.GONE);
		
		rlProduct = (RelativeLayout) root.findViewById(R.id.mg_create_dis_rl_product);
		rlProduct.setVisibility(View.VISIBLE);
		rlProduct.setOnClickListener(this);
		
		linearContent = (LinearLayout) root.findViewById(R.id.distributor_linear_content);
		textNo = (EditText) root.findViewById(R.id.mg_create_dis_text_name);
		
		imgHead = (ImageView) root.findViewById(R.id.mg_create_dis_img_head);
		imgHead.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		
	}
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
			
			case R.id.mg_create_dis_rl_product:
				Intent intentFenxiaoList = new Intent(getActivity(), EditProductAty.class);
				startActivity(intentFenxiaoList);
				break;
			default:
				break;
			}
	}
	
	/**
	 * 获取分销商信息
	 */
	private void getDistributor() {
		// Reads retailTraderEntry.RetailTraderID, so retailTraderEntry must be set before this
		// runs.
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("RetailTraderID", retailTraderEntry.RetailTraderID);

		String baseurl = Configuration.getProperty("root_url")
				+ Configuration.getProperty("fama_url_gate");
		// Removes every '?' from the configured gateway, so the base URL passed to generateReqUrl
		// contains none.
		baseurl = baseurl.replace("?", "");
		String url = ProductUrlUtil.generateReqUrl(getActivity(), baseurl,
				"GetRetailTraderByID", specialMap);
		// With no network, only the toast "please check network connection" is shown and no
		// request is sent.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			netBehavior.startGet4String(url, WHAT_GET_DIS_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
	
	/**
	 * 单选对话框
	 */
	private void showItemDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

		dialog.setTitle("选择合作类型");
		dialog.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The label shown and strType are set from the same index, so the visible choice
				// and the value sent stay paired.
				textDisType.setText(items[which]);
				if(which == 0) {
					strType = "OneWay";
				}else {
					strType = "TwoWay";
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * 上传前检验
	 * @return
	 */
	private boolean check() {
		boolean result = false;
		
		// The name, contacts and address are URL-encoded before the emptiness checks. Encoding an
		// empty string gives an empty string, so the checks still work, and saveData sends the
		// encoded form (a space becomes '+').
		strDisName = textDisName.getText().toString();
		strContacts = textDisContacts.getText().toString();
		strAddress = textDisAddress.getText().toString();
		try {
			strDisName = URLEncoder.encode(strDisName, "UTF-8");
			strContacts = URLEncoder.encode(strContacts, "UTF-8");
			strAddress = URLEncoder.encode(strAddress, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Account, password and phone are kept as typed, without encoding.
		strAccount = textDisAccount.getText().toString();
		strPassword = textDisPassword.getText().toString();
		strPhone = textDisPhone.getText().toString();
		
		// Only the first empty field, checked in the order name, account, password, contacts,
		// phone, address, type, gets a toast. The result is true only when every field is filled.
		// strType stays empty until a choice is made in the type dialog.
		if(StringUtils.isEmpty(strDisName)) {
			ToastUtil.postShow(getActivity(), "请输入分销商名称");
		}else if(StringUtils.isEmpty(strAccount)) {
			ToastUtil.postShow(getActivity(), "请输入分销商账号");
		}else if(StringUtils.isEmpty(strPassword)) {
			ToastUtil.postShow(getActivity(), "请输入分销商密码");
		}else if(StringUtils.isEmpty(strContacts)) {
			ToastUtil.postShow(getActivity(), "请输入分销商联系人");
		}else if(StringUtils.isEmpty(strPhone)) {
			ToastUtil.postShow(getActivity(), "请输入分销商电话");
		}else if(StringUtils.isEmpty(strAddress)) {
			ToastUtil.postShow(getActivity(), "请输入分销商地址");
		} else if(StringUtils.isEmpty(strType)) {
			ToastUtil.postShow(getActivity(), "请选择分销商类型");
		}else {
			result = true;
		}
		return result;
	}
	/**
	 * 保存分销商信息
	 */
	private void saveData() { 
		// check() also fills the str fields read below, so it must run first.
		if(!check()) {
			return;
		}
		Map<String, Object> retailTraderInfo = new HashMap<String, Object>();
		retailTraderInfo.put("RetailTraderID", retailTraderEntry.RetailTraderID);
		retailTraderInfo.put("RetailTraderType", retailTraderEntry.RetailTraderType);
		retailTraderInfo.put("RetailTraderCode", retailTraderEntry.RetailTraderCode);
		retailTraderInfo.put("RetailTraderName", strDisName);
		retailTraderInfo.put("RetailTraderLogin", strAccount);
		retailTraderInfo.put("RetailTraderMan", strContacts);
		retailTraderInfo.put("RetailTraderPhone", strPhone);
		retailTraderInfo.put("RetailTraderAddress", strAddress);
		retailTraderInfo.put("CooperateType", strType);
		// The seller user ID and unit ID come from preferences stored under the app's package
		// name.
		retailTraderInfo.put("SellUserID", PreferencesUtil.get(getActivity(),getActivity().getPackageName() ,"userId"));
		retailTraderInfo.put("UnitID", PreferencesUtil.get(getActivity(),getActivity().getPackageName(), "unitId"));
	
		Map<String, Object> parameters = new HashMap<String, Object>();
		// 0 sets IsNewHeadImg for this save.
		parameters.put("IsNewHeadImg", 0);
		parameters.put("RetailTraderInfo", retailTraderInfo);
		

		String baseurl = Configuration.getProperty("root_url")
				+ Configuration.getProperty("fama_url_gate");
		baseurl = baseurl.replace("?", "");
		String url = ProductUrlUtil.generateReqUrl(getActivity(), baseurl,
				"SaveRetailTrader", parameters);
		
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			netBehavior.startGet4String(url, WHAT_SAVE_FENXIAO);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
}
