/*
 * Lets the user type a service record for one member and send it to the server. initWhat takes the
 * member id from the "vipId" extra. A submit click runs check, which validates the text and
 * captures it. submit then builds a GET URL carrying member, unit, user, type, content and a
 * timestamp. handleAction parses the JSON reply and closes the screen on success, or shows the
 * server's Message otherwise. The what code WHAT_COMMIT_SERVICE ties the request to its reply
 * branch.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteServiceRecordeAty extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the submit request so handleAction can recognize its reply in msg.what.
     */
    private final static int WHAT_COMMIT_SERVICE = 0x0065;

    private ImageView imgBack;
    private TextView textMore;
    private TextView textTitle;

    private EditText editContent;
    private Button btnSubmit;

    private String vipId;
    private String strContent;

    @Override
    protected void initWhat() {
        vipId = getIntent().getStringExtra("vipId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_service_record;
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
        textTitle.setText("服务记录");

        textMore = (TextView) findViewById(R.id.head_text_right_more);
        textMore.setVisibility(View.GONE);

        editContent = (EditText) findViewById(R.id.activity_service_record_et_content);
        btnSubmit = (Button) findViewById(R.id.activity_service_record_bt_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void handleAction(Message msg) {
        // The loading dialog is closed first for every reply. An empty or null reply is then
        // dropped silently, with no toast, and the screen stays open.
        dismissLoadingDialog();
        String result = (String) msg.obj;
        if (StringUtils.isEmpty(result)) {
            return;
        }

        switch (msg.what) {
            case WHAT_COMMIT_SERVICE: {
                try {
                    // The reply must be a JSON object with a boolean "IsSuccess" and, on failure,
                    // a string "Message". Malformed text or a missing key throws JSONException,
                    // which is only printed, so the user sees no feedback.
                    JSONObject obj = new JSONObject(result);
                    if (obj.getBoolean("IsSuccess")) {
                        ToastUtil.postShow(this, "提交成功");
                        terminate(null);
                    } else {
                        ToastUtil.postShow(this, obj.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_service_record_bt_submit: {
                if (check()) {
                    submit();
                }
            }
            break;
            case R.id.head_img_left_back: {
                terminate(v);
            }
            break;
        }
    }

    private boolean check() {

        boolean result = true;

        // check stores the typed text in strContent as a side effect. submit reads that field, so
        // submit must only run after check has returned true.
        strContent = editContent.getText().toString();
        if (StringUtils.isEmpty(strContent)) {
            ToastUtil.postShow(this, "请输入客服记录");
            result = false;
        }

        return result;
    }

    private void submit() {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("VipID", vipId);
        // Unit and user ids come from shared preferences stored under the app's package name.
        specialMap.put("UnitID", PreferencesUtil.get(this, getPackageName(), "unitId"));
        specialMap.put("UserID", PreferencesUtil.get(this, getPackageName(), "userId"));
        specialMap.put("ServicesType", 0);
        specialMap.put("Content", strContent);
        // Uses a 24-hour pattern with seconds in the device's default time zone. A new formatter
        // is built per submit.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        specialMap.put("ServicesTime", df.format(new Date()));

        String url = ProductUrlUtil.generateSeleReqUrl(Configuration.getProperty("data_url"),
                "Customer.ApiServiceLog.SetApiVipServicesLog", specialMap);
        // Collapses a doubled question mark in the generated URL, so the query string follows a
        // single separator.
        url = url.replace("??", "?");

        // When no network is available, nothing is sent and no message is shown, so the button
        // appears to do nothing.
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_COMMIT_SERVICE);
        }
    }
}
