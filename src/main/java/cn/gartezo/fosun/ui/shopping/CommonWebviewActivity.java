/*
 * Shows a payment page from the "url" extra in a WebView with JavaScript and DOM storage on, under
 * a fixed title with the right-hand header button hidden.
 */
package cn.gartezo.fosun.ui.shopping;

import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;

/**
 * The payment page ("url") in a WebView. However the user leaves it (title bar back, back key),
 * RESULT_OK goes back, and the caller then asks the server for the order's status.
 */
public class CommonWebviewActivity extends BaseActivity {

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_common_webview;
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
		// Set in initData, before any page loads, so it already holds if the user leaves before
		// the page finishes or when the page fails.
		setResult(RESULT_OK);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.head_text_center_title)).setText("支付");
		findViewById(R.id.head_text_right_more).setVisibility(View.GONE);

		WebView webContent = (WebView) findViewById(R.id.common_webview_webview);
		WebSettings webSettings = webContent.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Lets the page use localStorage and sessionStorage.
		webSettings.setDomStorageEnabled(true);
		// The page's links and redirects stay in this WebView.
		webContent.setWebViewClient(new WebViewClient());
		webContent.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
	}
}
