package cn.gartezo.fosun.ui.product;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.JumpActivityUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.melsanor.lib.util.StringUtils;

public class ProductWebViewActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTitle;
	private WebView mwvContent;
	private AlertDialog timeOutDialog = null;
	private PullToRefreshWebView mRefreshWebView;
	/**
	 * Built when the activity object is created, so it uses SessionApp.customerId as it stands
	 * then. itemTypeId is left empty and channelId is fixed to 10.
	 */
	private String url = Configuration.getProperty("root_url")+ "/HtmlApps/other/common/goods/goodList.html?"
			+"customerId="+SessionApp.customerId
			+"&itemTypeId="
			+"&channelId="+"10";
	
	 /**
     * 用于控制webView加载的时间限制
     */
    private int loadingTime=0;
    
    /**
     * what 1 shows the timeout dialog. what 2 is the progress poll, which re-posts itself every
     * second until the page finishes or times out.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case 1:
				//超时退出
				timeoutAlertDialog();
				break;
			case 2:
				// loadingTime is only ever increased, so seconds counted during earlier pages
				// carry into later ones.
				loadingTime++;
				// loadingTime goes up by 1 per second and timeout is in milliseconds, so the
				// count is scaled to milliseconds before comparing.
				if (loadingTime*1000L>timeout&&(mwvContent.getProgress())<100) {
					// This local Message shadows the timeout field only from here on; the
					// comparison above reads the field.
					Message timeout = new Message();
					timeout.what = 1;
					handler.sendMessage(timeout);
					// Removing pending what 2 messages ends the poll, including one started by
					// another page start.
					handler.removeMessages(2);
				}else if(mwvContent.getProgress()<100){
					handler.sendEmptyMessageDelayed(2, 1000);
				}else{
					handler.removeMessages(2);
				}
				break;
			default:
				break;
			}
    	}
    };
    
    /**
     * 超时时间
     */
    private long timeout=60000;
    
	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_product_webview;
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
	

	/**
	 * The client is installed before loadUrl so the first load already starts the timeout poll.
	 * setRefreshing(true) shows the indicator until onPageFinished ends it.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		ImageView imageView = (ImageView) findViewById(R.id.image_left_button);
		imageView.setOnClickListener(this);
		findViewById(R.id.activity_header_rl_right).setVisibility(View.GONE);
		mTitle = (TextView) findViewById(R.id.activity_header_tv_center);
		mTitle.setText("商品列表");
		mRefreshWebView = (PullToRefreshWebView) findViewById(R.id.wv_common);
		
		mwvContent = mRefreshWebView.getRefreshableView();
		WebSettings webSetting = mwvContent.getSettings();//获取WebSettings对象
		webSetting.setJavaScriptEnabled(true);//设置JavaScriptEnabled为true，允许使用js脚本
		webSetting.setDomStorageEnabled(true);
		webSetting.setUseWideViewPort(true);//该语句用于：当页面在webView中的宽度大于webView的宽度时就缩小页面，使页面自适应webView的宽度
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setSupportZoom(false);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置网页加载时不使用缓存
		
		setWebViewClient();
		System.out.println(url);
		mwvContent.loadUrl(url);
		
		mRefreshWebView.setRefreshing(true);
		mRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				// 下拉刷新操作
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				mwvContent.reload();
			}
			
			// Nothing is loaded on pull-up. The indicator closes after two seconds through a
			// runnable on the handler, which onDestroy also clears.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				// 上拉加载操作
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mRefreshWebView.onRefreshComplete();
					}

				}, 2000);
			}
		});
	}
	@Override
	protected void afterViewInit() {
	}

	@Override
	protected void onDestroy() {
		// The timeout poll must not show its dialog over a closed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void handleAction(Message msg) {
	}
	
	/**
	 * OK goes back one page, or closes the screen when there is no history. Cancel only dismisses
	 * and leaves the page loading. The key listener consumes every key, Back included, so only the
	 * buttons close the dialog.
	 */
	private void timeoutAlertDialog() {
		timeOutDialog=new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.alert_tip)).setMessage(getResources().getString(R.string.setting_timeout))
				.setPositiveButton(getResources().getString(R.string.common_ok), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(mwvContent.canGoBack()){
							mwvContent.goBack();
						}else{
							terminate(null);
						}
					}}).setNegativeButton(getString(R.string.common_cancel),new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					}).create();
		
		timeOutDialog.setCancelable(false);
		timeOutDialog.setCanceledOnTouchOutside(false);
		timeOutDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		timeOutDialog.show();
	}
	
	/**
	 * 自定义WebView客户端，当用WebView打开网页时点击的链接仍然在WebView里打开，而不是用浏览器打开
	 */
	private void setWebViewClient() {
		mwvContent.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				handler.sendEmptyMessageDelayed(2, 1000);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.equals("native://loading/downpullstart")) {
	                mRefreshWebView.setRefreshing();
	            } else if (url.equals("native://loading/downpullend")) {
	                mRefreshWebView.onRefreshComplete();
	            } else if (url.equals("native://loading/uppullstart")) {
	            } else if (url.equals("native://loading/uppullend")) {
	            } else if (url.equals("native://loading/popstart")) {
	                showLoadingDialog();
	            } else if (url.equals("native://loading/popend")) {
	            	dismissLoadingDialog();
	            	mRefreshWebView.onRefreshComplete();
	            }  else if(url.startsWith("aldlinks")){
					JumpActivityUtil.jump(ProductWebViewActivity.this, url);
				
				}else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// A finished page hides a timeout dialog shown earlier. The poll stops itself on
				// its next tick once progress is 100.
				if(timeOutDialog!=null && timeOutDialog.isShowing()){
					timeOutDialog.dismiss();
				}
				mRefreshWebView.onRefreshComplete();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		// 网页标题
		mwvContent.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				
				// When StringUtils.isEmpty accepts the title, the fixed text "网页" is shown
				// instead.
				title = StringUtils.isEmpty(title) ? "网页" : title;
				mTitle.setText(title);
			}
		});
	}
	/**
	 * Back moves through web history and consumes the key. With no history, terminate(null) runs
	 * and the key still reaches the base class handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(mwvContent.canGoBack()){
				mwvContent.goBack();
				return true;
			}else{
				terminate(null);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The header's left button goes back in web history, or sets RESULT_OK before closing;
	 * hardware Back closes without setting a result.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_left_button:
			if(mwvContent.canGoBack()){
				mwvContent.goBack();
			}else{
				setResult(RESULT_OK);
				terminate(v);
			}
			break;
		default:
			break;
		}
	}
}
