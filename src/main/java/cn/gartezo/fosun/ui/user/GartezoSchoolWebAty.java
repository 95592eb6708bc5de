/*
 * Reads the lesson's title and address from the intent in initData; initView then shows the title,
 * hides the right header button and loads the address in a WebView. initView relies on initData
 * having filled both fields first, or both are still null.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;

/**
 * A school lesson of the link type: the lesson's "name" as the title and its "link" in a WebView.
 */
public class GartezoSchoolWebAty extends BaseActivity {

	private String titleName;
	private String link;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_school_web;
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
		titleName = getIntent().getStringExtra("name");
		link = getIntent().getStringExtra("link");
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.head_text_center_title)).setText(titleName);
		findViewById(R.id.head_text_right_more).setVisibility(View.GONE);

		WebView webContent = (WebView) findViewById(R.id.school_web_webview);
		WebSettings webSettings = webContent.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport with overview mode lays the page out at its declared width and zooms out
		// to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Links of the page open in this WebView too.
		webContent.setWebViewClient(new WebViewClient());
		webContent.loadUrl(link);
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
	}
}
