/*
 * Summary screen for the current month's rewards, with links to withdrawal and to the per-month
 * list. initView finds the three amount labels, sets up the header's right text as a withdrawal
 * link and calls getRewardData. getRewardData sends a CurrentMonthRewards GET request for the
 * stored userId. handleAction parses the reply into a single MonthRewardEntity and writes its
 * total, member and trade reward amounts into the labels. onClick opens WithDrawalAty or
 * MonthRewardAty, depending on which view was tapped.
 */
package cn.gartezo.fama.aty;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.MonthRewardEntity;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.DataUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 奖励
 * 
 */
public class RewardAty extends BaseActivity implements View.OnClickListener {
	/**
	 * Request tag shared by getRewardData and handleAction. Changing one without the other would
	 * leave the reply unhandled.
	 */
	private static final int WHAT_GET_REWAR_DATA = 101;
	private TextView textTitle;
	private TextView textMore;
	private ImageView imgBack;
	/**
	 * Shows the month's total reward, filled from getMonthRewards.
	 */
	private TextView textMounthAmout;
	/**
	 * Shows the member part of the reward, filled from getMonthVipRewards.
	 */
	private TextView textMemberReward;
	/**
	 * Shows the trade part of the reward, filled from getMonthTradeRewards.
	 */
	private TextView textSaleReward;
	private Button btnView;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mg_reward;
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
		this.imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		this.imgBack.setOnClickListener(this);
		this.textTitle = (TextView) findViewById(R.id.head_text_center_title);
		this.textTitle.setText("奖励");
		this.textMore = (TextView) findViewById(R.id.head_text_right_more);
		// The header's right text is reused as the withdrawal entry, so it gets its own click
		// handler.
		this.textMore.setText("提现");
		this.textMore.setOnClickListener(this);
		this.textMounthAmout = (TextView) findViewById(R.id.mg_reward_mounth_amount);
		this.textMemberReward = (TextView) findViewById(R.id.mg_reward_member_reward);
		this.textSaleReward = (TextView) findViewById(R.id.mg_reward_sale_reward);
		this.btnView = (Button) findViewById(R.id.mg_reward_btn_view);
		this.btnView.setOnClickListener(this);
		// The labels are found before the request starts, so handleAction can write into them when
		// the reply arrives.
		getRewardData();
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog from getRewardData is closed on every reply, before the result is
		// checked.
		this.dismissLoadingDialog();
		String result = (String) msg.obj;
		// An empty or null body is reported as a network error, and the labels keep their earlier
		// text.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_REWAR_DATA:
				Gson gson = new Gson();
				// Unlike the list screens, the bean here is one MonthRewardEntity holding the
				// summed amounts, not a list.
				CWFResponseByBean<MonthRewardEntity> responseByBean = gson.fromJson(result,
						new TypeReference<CWFResponseByBean<MonthRewardEntity>>() {
						}.getType());
				// A result code of "0" fills the labels. Any other value shows the server message
				// and leaves the labels unchanged.
				int resultCode = Integer.valueOf(responseByBean.resultCode);
				if (resultCode == 0) {
					System.out.println(responseByBean.bean.getMonthRewards() + "====");
					// Each amount is appended to an empty string to make text, then passed to
					// DataUtil.fmtMicrometer for display formatting.
					textMounthAmout.setText(DataUtil.fmtMicrometer(responseByBean.bean.getMonthRewards() + ""));
					textMemberReward.setText(DataUtil.fmtMicrometer(responseByBean.bean.getMonthVipRewards() + ""));
					textSaleReward.setText(DataUtil.fmtMicrometer(responseByBean.bean.getMonthTradeRewards() + ""));
				} else {
					ToastUtil.postShow(RewardAty.this, responseByBean.message);
				}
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
		case R.id.head_text_right_more://提现
			// Opens the withdrawal screen as a normal start, so no result comes back here.
			Intent intentWithDrawal=new Intent(RewardAty.this,WithDrawalAty.class);
			startActivity(intentWithDrawal);
			break;
		case R.id.mg_reward_btn_view:
			// Opens the per-month reward list, which loads its own data by the same userId.
			Intent intent=new Intent(RewardAty.this,MonthRewardAty.class);
			startActivity(intent);
			break;
		}
	}

	// request data
	private void getRewardData() {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		// UserOrRetailID is the userId saved in preferences under the package name. It decides
		// whose rewards the server adds up.
		specialMap.put("UserOrRetailID", PreferencesUtil.get(this, this.getPackageName(), "userId"));
		String url = ProductUrlUtil.generateReqUrl(
				RewardAty.this,
				(Configuration.getProperty("root_url") + Configuration.getProperty("fama_url_gate")).replace("?", ""),
				"CurrentMonthRewards", specialMap);
		// Without a network connection, a toast is shown instead, and no dialog or request is
		// started.
		if (CommonUtils.isNetworkAvailable(RewardAty.this)) {
			this.showLoadingDialog();
			this.netBehavior.startGet4String(url, WHAT_GET_REWAR_DATA);
		} else {
			ToastUtil.postShow(this.getActivity(), "请检查网络连接");
		}

	}
	
}
