/*
 * Fetches and shows the QR code image for one distributor and lets the user share it to WeChat.
 * The distributor's id and name come from the "objectId" and "name" intent extras, and getCodeData
 * sends them together with the stored user id. handleAction loads the returned image URL into
 * imgCode and keeps it in imgUrl for the share button.
 */
package cn.gartezo.fama.aty;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.CodeEntry;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fama.util.ShareUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;
import com.melsanor.lib.weixin.WeixinUtils;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 分销商二维码
 */
public class FenxiaoCodeAty extends BaseActivity implements View.OnClickListener {
	private static final int WHAT_GET_CODE_DATA = 0x65;
	private ImageView imgBack;
	private TextView textTitle;
	private TextView textMore;
	private ImageView imgCode;
	private TextView textName;

	private String objectId;
	private String name;

	/**
	 * Set only by a successful reply in handleAction; the share button reads it.
	 */
	private String imgUrl = "";

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mg_fenxiao_code;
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
		// getStringExtra gives null when the caller supplied no such extra.
		objectId = getIntent().getStringExtra("objectId");
		name = getIntent().getStringExtra("name");
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("分销商二维码");
		textMore = (TextView) findViewById(R.id.head_text_right_more);
		// The right header text serves as a share icon: its background becomes the share drawable
		// and its text is cleared.
		textMore.setBackgroundResource(R.drawable.share);
		textMore.setOnClickListener(this);
		textMore.setText("");
		imgCode = (ImageView) findViewById(R.id.mg_fenxiao_img_code);
		textName = (TextView) findViewById(R.id.mg_fenxiao_text_code);
		getCodeData();
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_CODE_DATA:
				Gson gson = new Gson();
				CWFResponseByBean<CodeEntry> factoryBean = gson.fromJson(result,
						new TypeReference<CWFResponseByBean<CodeEntry>>() {
						}.getType());
				// Any resultCode other than 0 shows the server message and leaves imgUrl
				// unchanged.
				int resultCode = Integer.valueOf(factoryBean.resultCode);
				if (resultCode == 0) {
					// The URL is kept as well as displayed, so a later share sends the same image
					// that is on screen.
					imgUrl = factoryBean.bean.getImageUrl();
					ImageLoaderUtil.displayImageByUrl(imgCode, factoryBean.bean.getImageUrl());
				} else {
					ToastUtil.postShow(this, factoryBean.message);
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
		case R.id.head_img_left_back:
			terminate(v);
			break;
		case R.id.head_text_right_more:
			ToastUtil.postShow(this, "分享");
			// The WeChat API is set up on each tap, just before ShareUtil sends the stored image
			// URL.
			WeixinUtils.initWeiXinApi(FenxiaoCodeAty.this, "YOUR_WEIXIN_APP_ID");
			ShareUtil.weixinShareTu(this, imgUrl);
			break;
		default:
			break;
		}

	}

	private void getCodeData() {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		// UnitId carries the stored "userId" preference, read again on each call.
		specialMap.put("UnitId", PreferencesUtil.get(FenxiaoCodeAty.this, this.getPackageName(), "userId"));
		specialMap.put("VipDCode", 9);
		// ObjectID and RetailTraderName pass the intent extras through unchanged and are null if
		// the caller left them out.
		specialMap.put("ObjectID", objectId);
		specialMap.put("RetailTraderName", name);
		specialMap.put("TypeCode", "RetailQrCode");
		String url = ProductUrlUtil.generateReqUrl(this, (Configuration.getProperty("root_url")
				+ Configuration.getProperty("code_url_gateway")).replace("?", ""), "getDimensionalCode", specialMap);
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_CODE_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
}
