/*
 * Hosts three report fragments, for day, seven-day and month views, in one container and switches
 * between them with three header texts. commitCurrentFragment adds a fragment the first time it is
 * shown. After that it only shows that fragment and hides the previous one, so each fragment keeps
 * its state across switches. The day fragment is shown first, from initView.
 */
package cn.gartezo.fosun.ui.user;

import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.fragment.ReportDayFragment;
import cn.gartezo.fosun.fragment.ReportMonthFragment;
import cn.gartezo.fosun.fragment.ReportSevenFragment;

import com.melsanor.lib.ui.BaseFragment;

public class ReportTradeDataAty extends BaseActivity implements View.OnClickListener {
	private ImageView imgBack;
	private TextView textLeft, textMiddle, textRight;
	private ReportDayFragment dayFragment = new ReportDayFragment();
	private ReportSevenFragment sevenFragment = new ReportSevenFragment();
	private ReportMonthFragment monthFragment = new ReportMonthFragment();
	/** The fragment shown; each screen has its own, so a second opening starts as the first did. */
	private BaseFragment curFragment;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_report_trade_data;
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
		// Shows the day fragment before the header texts are set up, so the screen opens on the
		// day view.
		commitCurrentFragment(dayFragment, 0);
		imgBack = (ImageView) findViewById(R.id.report_data_img_back);
		imgBack.setOnClickListener(this);
		textLeft = (TextView) findViewById(R.id.report_data_text_left);
		textLeft.setText("日");
		// The active tab is marked with this blue, and the inactive ones are white.
		textLeft.setTextColor(Color.parseColor("#127BD6"));
		textLeft.setSelected(true);
		textLeft.setOnClickListener(this);
		textMiddle = (TextView) findViewById(R.id.report_data_text_mid);
		textMiddle.setOnClickListener(this);
		textMiddle.setText("七天");
		textRight = (TextView) findViewById(R.id.report_data_text_right);
		textRight.setOnClickListener(this);
		textRight.setText("月");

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
		case R.id.report_data_img_back:
			terminate(null);
			break;

		case R.id.report_data_text_left:
			// The first colour set here is replaced after the commit, so the clicked tab ends as
			// #127BD6 and the other two end white.
			textLeft.setTextColor(Color.parseColor("#4AA7F5"));
			textMiddle.setTextColor(Color.WHITE);
			textRight.setTextColor(Color.WHITE);
			commitCurrentFragment(dayFragment, 0);
			textLeft.setTextColor(Color.parseColor("#127BD6"));
			textLeft.setSelected(true);
			break;
		case R.id.report_data_text_mid:
			textMiddle.setTextColor(Color.parseColor("#4AA7F5"));
			textLeft.setTextColor(Color.WHITE);
			textRight.setTextColor(Color.WHITE);
			commitCurrentFragment(sevenFragment, 0);
			textMiddle.setTextColor(Color.parseColor("#127BD6"));
			textMiddle.setSelected(true);
			break;
		case R.id.report_data_text_right:
			textRight.setTextColor(Color.parseColor("#4AA7F5"));
			textMiddle.setTextColor(Color.WHITE);
			textLeft.setTextColor(Color.WHITE);
			commitCurrentFragment(monthFragment, 0);
			textRight.setTextColor(Color.parseColor("#127BD6"));
			textRight.setSelected(true);
			break;
		default:
			break;
		}

	}

	private void commitCurrentFragment(BaseFragment showFragment, int flag) {
		// Calling this with the fragment already on screen does nothing.
		if (showFragment != curFragment) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// A fragment already in the container is only shown, and the current one is hidden.
			if (showFragment.isAdded()) {
				fragmentTransaction.show(showFragment).hide(curFragment).commit();
			} else {
				// On the first call there is nothing to hide, so the fragment is only added.
				if (curFragment == null) {
					fragmentTransaction.add(R.id.report_data_container, showFragment).commit();
				} else {
					fragmentTransaction.add(R.id.report_data_container, showFragment).hide(curFragment).commit();
				}
			}
			// Records the shown fragment, so the next call knows which one to hide and can skip a
			// repeat of the same one.
			curFragment = showFragment;
		}

	}

}
