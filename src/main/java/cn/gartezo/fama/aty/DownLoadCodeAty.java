/*
 * Shows a static "下载一起发码" screen whose only action is the header back button, with the right-hand
 * header text hidden.
 */
package cn.gartezo.fama.aty;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;

/**
 * 下载一起发码
 */
public class DownLoadCodeAty extends BaseActivity implements View.OnClickListener {
	private ImageView imgBack;
	private TextView textTitle, textRight;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_download_code;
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
		textTitle.setText("下载一起发码");
		textRight = (TextView) findViewById(R.id.head_text_right_more);
		// GONE rather than INVISIBLE, so the hidden text takes no space in the header.
		textRight.setVisibility(View.GONE);
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {

	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, so that is the only case handled.
		switch (v.getId()) {

		case R.id.head_img_left_back:
			terminate(v);
			break;
		}
	}
}
