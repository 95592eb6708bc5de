/*
 * Hosts a distributor detail screen with two tabs, an info fragment and a product list fragment,
 * inside R.id.fenxiao_container. initView creates both fragments once, and commitCurrentFragment
 * swaps them: it adds a fragment the first time and after that only shows and hides. Each tab
 * therefore keeps its state while the other is visible. The tab labels turn blue when selected and
 * white otherwise, and the right header button opens EditProductAty.
 */
package cn.gartezo.fama.aty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.adapter.FenxiaoProductAdapter;
import cn.gartezo.fama.entry.ProductEntity;
import cn.gartezo.fama.fragment.FenxiaoInfoFragment;
import cn.gartezo.fama.fragment.FenxiaoListFragmen;
import cn.gartezo.fosun.base.BaseActivity;

import com.melsanor.lib.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销商详情
 */
public class FenxiaoListAty extends BaseActivity implements View.OnClickListener {

	private TextView textRight;
	private TextView textFenxiaoInfo;
	private TextView textFenxiaoProduct;
	private LinearLayout linearContainer;

	private ListView listView;

	/**
	 * The fragment now shown; it stays null until the first commit, which lets
	 * commitCurrentFragment tell the first add apart.
	 */
	private BaseFragment curFragment;
	private FenxiaoInfoFragment infoFragment;
	private FenxiaoListFragmen listFragment;

	private FenxiaoProductAdapter adapter;
	private List<ProductEntity> list;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_fenxiao_list;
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
		list = new ArrayList<ProductEntity>();
		adapter = new FenxiaoProductAdapter(FenxiaoListAty.this, 1);
		adapter.setList(list);
	}

	@Override
	protected void initView() {
		((ImageView) findViewById(R.id.fenxiao_top_back)).setOnClickListener(this);
		textRight = (TextView) findViewById(R.id.fenxiao_top_right);
		textRight.setOnClickListener(this);
		textFenxiaoInfo = (TextView) findViewById(R.id.fenxiao_list_info);
		textFenxiaoInfo.setOnClickListener(this);
		textFenxiaoProduct = (TextView) findViewById(R.id.fenxiao_list_product);
		textFenxiaoProduct.setOnClickListener(this);
		linearContainer = (LinearLayout) findViewById(R.id.fenxiao_container);
		
		infoFragment = FenxiaoInfoFragment.getInstance();
		listFragment = FenxiaoListFragmen.getInstance();
		// Opens on the info tab with the system slide animation; curFragment is still null here,
		// so the fragment is added without hiding anything.
		commitCurrentFragment(infoFragment, 1);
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
		case R.id.fenxiao_top_back:
			terminate(v);
			break;
		case R.id.fenxiao_top_right:
			Intent intentEdit = new Intent(FenxiaoListAty.this, EditProductAty.class);
			startActivity(intentEdit);
			break;
		case R.id.fenxiao_list_info:
			textFenxiaoInfo.setTextColor(Color.BLUE);
			textFenxiaoProduct.setTextColor(Color.WHITE);
			commitCurrentFragment(infoFragment, 1);

			break;
		case R.id.fenxiao_list_product:
			commitCurrentFragment(listFragment, 0);
			textFenxiaoInfo.setTextColor(Color.WHITE);
			textFenxiaoProduct.setTextColor(Color.BLUE);
			break;

		default:
			break;
		}
	}

	/**
	 * 提交当前的fragment并进行动画切换
	 * 
	 * @param showFragment
	 *            将要显示的Fragment
	 * @param flag
	 *            切换动画控制所用标记（0：推入动画,1：系统滑入动画）
	 */
	private void commitCurrentFragment(BaseFragment showFragment, int flag) {
		// Selecting the tab already shown does nothing, so repeated taps start no transaction or
		// animation.
		if (showFragment != curFragment) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			// Animations must be set before show, hide or add, since they apply only to operations
			// added after them; a flag other than 0 or 1 switches with no custom animation.
			if (flag == 0) {
				ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
			} else if (flag == 1) {
				ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
			if (showFragment.isAdded()) {
				// A fragment added earlier is only shown and the current one hidden, so neither is
				// created again.
				ft.show(showFragment).hide(curFragment).commit();
			} else {
				if (curFragment == null) {// 第一次添加
					ft.add(R.id.fenxiao_container, showFragment).commit();
				} else {
					ft.add(R.id.fenxiao_container, showFragment).hide(curFragment).commit();
				}
			}
			// Updated after every commit so that the next switch knows which fragment to hide.
			curFragment = showFragment;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here and the screen closes through terminate, so the
			// default back handling never runs.
			terminate(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
