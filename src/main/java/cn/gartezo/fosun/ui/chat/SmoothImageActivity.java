/*
 * Shows one chat picture filling the screen through the shared image loader helper. Of the base
 * activity's set-up hooks, only initView does any work here.
 */
package cn.gartezo.fosun.ui.chat;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.utils.ImageLoaderUtil;

/**
 * A chat picture on the whole screen; "img" is its address. A tap closes it.
 */
public class SmoothImageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_smooth_image;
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
		ImageView imageView = (ImageView) findViewById(R.id.smooth_image_img);
		imageView.setOnClickListener(this);
		ImageLoaderUtil.displayImageByUrl(imageView, getIntent().getStringExtra("img"));
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
	}

	@Override
	public void onClick(View v) {
		// Closes through the base activity's terminate rather than calling finish directly.
		terminate(v);
	}
}
