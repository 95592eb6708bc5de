/*
 * Shows a four-page welcome pager with a row of indicator dots. The last page holds a start button
 * that leads to the login screen. initData creates the page list. initView inflates the four page
 * layouts into it, attaches the adapter and sets this activity as the page listener.
 * onPageSelected moves the highlighted dot. onClick on the start button records the "first" flag
 * and replaces this screen with LoginActivity.
 */
package cn.gartezo.customer.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gartezo.customer.adapter.WelcomePagerAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private View view1, view2, view3, view4;
	private LinearLayout linearContainer;
	private Button btnStart;
	private ImageView imgDot1,imgDot2,imgDot3,imgDot4;
	private List<View> list;
	private WelcomePagerAdapter welcomePagerAdapter;
	/**
	 * Decides whether the start button is shown. It is true when initialized and is never changed
	 * in this class.
	 */
	private boolean showFlag = true;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_welcome;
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
	protected void initWhat() {
	}

	@Override
	protected void initData() {
		// The list starts empty and is filled in initView before any adapter is attached to the
		// pager.
		list = new ArrayList<View>();
		welcomePagerAdapter = new WelcomePagerAdapter(list);
	}

	@Override
	protected void initView() {
		viewPager=(ViewPager)findViewById(R.id.welcome_viewpager);
		view1 = View.inflate(this, R.layout.welcome_page1, null);
		view2 = View.inflate(this, R.layout.welcome_page2, null);
		view3 = View.inflate(this, R.layout.welcome_page3, null);
		view4 = View.inflate(this, R.layout.welcome_page4, null);
		list.add(view1);
		list.add(view2);
		list.add(view3);
		list.add(view4);
		// A new adapter is built over the filled list and attached, replacing the one made in
		// initData.
		welcomePagerAdapter = new WelcomePagerAdapter(list);
		viewPager.setAdapter(welcomePagerAdapter);
		viewPager.setOnPageChangeListener(this);
		linearContainer=(LinearLayout)findViewById(R.id.welcome_linear_container);
		imgDot1=(ImageView)findViewById(R.id.welcome_dot1);
		imgDot2=(ImageView)findViewById(R.id.welcome_dot2);
		imgDot3=(ImageView)findViewById(R.id.welcome_dot3);
		imgDot4=(ImageView)findViewById(R.id.welcome_dot4);
		// The button is inside the fourth page's inflated layout, so it is found on view4 rather
		// than on the activity.
		btnStart=((Button)(view4.findViewById(R.id.welcome_btn_start)));
		btnStart.setOnClickListener(this);
		if(showFlag) {
			btnStart.setVisibility(View.VISIBLE);
		}
		else {
			btnStart.setVisibility(View.GONE);
		}
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// All dots are reset first and then one is highlighted. For example, selecting page 2
		// lights imgDot3 only; positions outside 0–3 leave every dot plain.
		imgDot1.setImageResource(R.drawable.icon_point);
		imgDot2.setImageResource(R.drawable.icon_point);
		imgDot3.setImageResource(R.drawable.icon_point);
		imgDot4.setImageResource(R.drawable.icon_point);
		switch(arg0) {
		case 0:
			imgDot1.setImageResource(R.drawable.icon_point_pre);
			break;
		case 1:
			imgDot2.setImageResource(R.drawable.icon_point_pre);
			break;
		case 2:
			imgDot3.setImageResource(R.drawable.icon_point_pre);
			break;
		case 3:
			imgDot4.setImageResource(R.drawable.icon_point_pre);
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welcome_btn_start:
			// The "first" flag is saved before leaving; PreferencesUtil is not shown, so what
			// reads it is not known here.
			PreferencesUtil.putBoolean(this, "first", true);
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			// Finishing this activity means Back from the login screen does not return to the
			// welcome pages.
			finish();
			break;

		default:
			break;
		}
	}
}
