/*
 * Shows an achievement screen. initView binds the header and three count fields, then
 * getMemberData sends one GET request whose string reply handleAction parses into a
 * CWFResponseByBean holding an AchievementEntity. On result code 0, the monthly VIP count, total
 * VIP count and monthly trade count are written into the fields; on any other code the server
 * message is toasted. Tapping the monthly-member field opens MonthAddMemberAty, and tapping the
 * month label opens MonthAddMemberTrendAty.
 */
package cn.gartezo.fama.aty;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.AchievementEntity;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class AchievementAty extends BaseActivity implements View.OnClickListener {
	private ImageView imgBack;
	private TextView textTitle, textMore, textMonth, textAmount;
	private TextView textMemberNum, textAllMemberNum;
	/**
	 * Request tag passed to startGet4String and matched in the switch of handleAction, so the
	 * reply is routed to the parsing branch.
	 */
	private static final int WHAT_GET_DATA = 101;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mg_achievement;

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
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("业绩");
		textMore = (TextView) findViewById(R.id.head_text_right_more);
		textMore.setVisibility(View.GONE);
		textMemberNum = (TextView) findViewById(R.id.achievement_text_new_num_member);
		textMemberNum.setOnClickListener(this);
		textMonth = (TextView) findViewById(R.id.mg_achievement_text_mounth);
		textMonth.setOnClickListener(this);
		textAllMemberNum = (TextView) findViewById(R.id.mg_achievement_text_all_member_num);
		textAmount = (TextView) findViewById(R.id.mg_achievement_text_all_amount);
		// Called only after every field is bound, because the reply writes into textMemberNum,
		// textAllMemberNum and textAmount.
		getMemberData();
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		// The dialog is closed before any check, so it goes away even when the reply is empty and
		// the method returns early.
		dismissLoadingDialog();
		String result = (String) msg.obj;

		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(AchievementAty.this, "网络异常");
			return;
		}
		CWFResponseByBean<AchievementEntity> responseByBean;
		switch (msg.what) {
		case WHAT_GET_DATA:
			Gson gson = new Gson();
			// The anonymous TypeReference subclass supplies the full generic Type, so Gson builds
			// bean as an AchievementEntity rather than a plain map.
			responseByBean = gson
					.fromJson(
							result,
							new TypeReference<CWFResponseByBean<AchievementEntity>>() {
							}.getType());
			// resultCode arrives as a string; a non-numeric value makes Integer.valueOf throw
			// NumberFormatException.
			int resultCode = Integer.valueOf(responseByBean.resultCode);
			if (resultCode == 0) {
				// If the getters return int, appending "" turns the number into text; for example
				// 7 becomes "7", so setText does not treat the value as a string-resource id.
				textMemberNum.setText(responseByBean.bean.getMonthVipCount()
						+ "");
				textAllMemberNum.setText(responseByBean.bean.getTotalVipCount()
						+ "");
				textAmount.setText(responseByBean.bean.getMonthTradeCount() + "");
			} else {
				ToastUtil.postShow(AchievementAty.this, responseByBean.message);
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
		case R.id.achievement_text_new_num_member://当月激活人数点击
			Intent intent=new Intent(this,MonthAddMemberAty.class);
			startActivity(intent);
			break;
		case R.id.mg_achievement_text_mounth:
			Intent intentTrend=new Intent(this,MonthAddMemberTrendAty.class);
			startActivity(intentTrend);
			
			break;

		default:
			break;
		}

	}

	private void getMemberData() {

		Map<String, Object> specialMap = new HashMap<String, Object>();
		// The gate URL is root_url followed by fama_url_gate, with every "?" removed;
		// ProductUrlUtil builds the GetAchievements request from it with no extra parameters.
		String mUrlGetVerityCode = ProductUrlUtil.generateReqUrl(
				AchievementAty.this,
				(Configuration.getProperty("root_url") + Configuration
						.getProperty("fama_url_gate")).replace("?", ""),
				"GetAchievements", specialMap);
		// With no network, no dialog is shown and no request is sent, so the fields keep their
		// layout text.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(mUrlGetVerityCode, WHAT_GET_DATA);
		} else
			ToastUtil.postShow(getActivity(), "请检查网络连接");
	}

	@Override
	protected void onDestroy() {

		// Closes a loading dialog that is still showing if the screen is destroyed before the
		// reply arrives.
		if (mDialog != null)
			dismissLoadingDialog();
		super.onDestroy();
	}

}
