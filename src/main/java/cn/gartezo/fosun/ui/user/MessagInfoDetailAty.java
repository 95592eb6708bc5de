/*
 * Shows one group news item in a WebView. The item id comes from the intent, and afterViewInit
 * requests the item through Sys.InnerGroupNews.GetInnerGroupNewsById on the login_url address.
 * handleAction parses the reply and renders a page built from the title, the reformatted creation
 * time and the body. Failures are reported by toast, and the back button closes the screen.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.InnerGroupNewsInfoEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.utils.DateTimeUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class MessagInfoDetailAty extends BaseActivity implements View.OnClickListener {

    private static final int WHAT_GET_NEWSDETAIL_DATA = 100;

    private ImageView imgBack;
    private TextView textTitle;
    private TextView textRight;
    private WebView webContent;
    /**
     * The item id from the "GroupNewsID" extra; it is the only request parameter that varies.
     */
    private String GroupNewsID;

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
        GroupNewsID = this.getIntent().getStringExtra("GroupNewsID");
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) this.findViewById(R.id.head_img_left_back);
        imgBack.setOnClickListener(this);
        textTitle = (TextView) this.findViewById(R.id.head_text_center_title);
        textTitle.setText("消息");
        textRight = (TextView) this.findViewById(R.id.head_text_right_more);
        textRight.setVisibility(View.GONE);

        webContent = (WebView) this.findViewById(R.id.message_detail_webview);
        WebSettings webSettings = webContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // Wide viewport with overview mode makes a page laid out wider than the screen start
        // zoomed out to fit its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Tapped links are loaded inside this same WebView; returning true means the WebView does
        // not handle the URL a second time.
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void afterViewInit() {
        getNewsDetail();
    }

    @Override
    public void handleAction(Message msg) {
        // The dialog is closed for every reply, before the empty check.
        dismissLoadingDialog();
        String result = (String) msg.obj;
        if (StringUtils.isEmpty(result)) {
            ToastUtil.postShow(this, "网络异常");
            return;
        }
        switch (msg.what) {
        case WHAT_GET_NEWSDETAIL_DATA:
            Gson gson = new Gson();
            // The generic type is taken from a Jackson TypeReference and handed to Gson, which
            // only needs the Type object.
            CWFResponseByBean<InnerGroupNewsInfoEntity> response = gson.fromJson(result,
                    new TypeReference<CWFResponseByBean<InnerGroupNewsInfoEntity>>() {
                    }.getType());
            // code arrives as a string and is parsed here; a null or non-numeric value throws
            // NumberFormatException.
            int resultCode = Integer.valueOf(response.code);// 返回码 0 表示成功
            if (resultCode == 0) {
                // The title is HTML-escaped, while the body Text is inserted as markup as it is.
                // CreateTime is converted from a pattern with a 'T' separator and milliseconds to
                // "yyyy-MM-dd HH:mm:ss".
                String html = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/><h2 align='center'>"
                        + (response.bean.NewsInfo.Title == null ? null
                                : TextUtils.htmlEncode(response.bean.NewsInfo.Title))
                        + "<br><font size='3'>"
                        + DateTimeUtil.StringPattern2(response.bean.NewsInfo.CreateTime, "yyyy-MM-dd'T'HH:mm:ss.SSS",
                                "yyyy-MM-dd HH:mm:ss") + "</font></br></h2></head><body>"
                        + response.bean.NewsInfo.Text + "</body></html>";
                System.out.print(html);
                // With a null base URL the page is rendered from the string alone, decoded as
                // UTF-8.
                webContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } else {
                // A non-zero code shows the server's description and leaves the WebView blank.
                ToastUtil.postShow(this, response.description);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_img_left_back:
            terminate(v);
            break;

        default:
            break;
        }
    }

    /**
     * 获取新闻详情
     */
    private void getNewsDetail() {
        HashMap<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("GroupNewsID", GroupNewsID);
        // NoticePlatformTypeId and Operatingtype are sent as the same fixed values on every
        // request.
        specialMap.put("NoticePlatformTypeId", 2);
        specialMap.put("Operatingtype", 0);
        // Every '?' is removed from the configured login_url address before it is passed on.
        String url = ProductUrlUtil2.generateReqUrl(this, Configuration.getProperty("login_url").replace("?", ""),
                "Sys.InnerGroupNews.GetInnerGroupNewsById", specialMap);
        // Without a network only a toast is shown and no dialog opens.
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_NEWSDETAIL_DATA);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }
}
