/*
 * Shows a titled page whose body is HTML passed in by the launching intent. initData reads the
 * "name" and "content" extras into fields, and initView relies on both being set: it puts the name
 * in the header title, hides the right-hand header text, wraps the content in a small HTML
 * document and loads it into the WebView. The back image is the only click target, and it closes
 * the screen.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;

public class GartezoSchoolTextAty extends BaseActivity implements View.OnClickListener {

	private ImageView imgBack;
	private TextView textTitle;
	private TextView textRight;
	private String titleName;
	private WebView webContent;
	private String contentString;
	
	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_message_info_detail;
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
	titleName  = getIntent().getStringExtra("name");
	// If either extra is absent the field stays null, and string concatenation in initView then
	// puts the literal text "null" into the title or body.
	contentString = getIntent().getStringExtra("content");
	}

	@Override
	protected void initView() {
		imgBack =(ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText(titleName);
		
		textRight = (TextView) findViewById(R.id.head_text_right_more);
		textRight.setVisibility(View.GONE);
		
		webContent = (WebView) findViewById(R.id.message_detail_webview);
		
		WebSettings webSettings = webContent.getSettings();
		webSettings.setJavaScriptEnabled(true); // Javascript
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setTextSize(WebSettings.TextSize.LARGER);
		webSettings.setDefaultTextEncodingName("UTF-8");
		
		// Returning true after loadUrl keeps every tapped link inside this same WebView instead of
		// handing it to another app.
		webContent.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				view.loadUrl(url);
				return true;
			}  
		});
		
		// The content is placed as-is between the body tags, so it is rendered as HTML markup
		// rather than shown as plain text.
		String data = "<html><head>"
				+ "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"
				+ "<h2 align='center'><br><font size='3'></font></br></h2>"
				+ "</head><body>" + contentString + "</body></html>";
		
		System.out.print(data);
		
		// The base URL and history URL are both null, and the data is decoded as UTF-8 to match
		// the meta charset declared in the head.
		webContent.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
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
		case R.id.head_img_left_back:
			terminate(v);
			break;
		}
	}
}
