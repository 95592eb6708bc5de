/*
 * Shows a QR code for the shop and waits for it to be scanned. afterViewInit asks the cashback
 * service for the code image and a paraTmp token. handleAction displays the image and starts a
 * poll that asks for the scan status with that token 3 seconds after each reply, for as long as
 * the status is "0". When another status arrives, the user and open ids go into SessionApp and the
 * order commit screen replaces this one. onPause cancels queued polls, and onResume restarts them
 * while a token exists and no user id has arrived.
 */
package cn.gartezo.fosun.ui.shopping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.DefaultImageLoaderListener;
import cn.gartezo.fosun.utils.DensityUtil;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.URLUtils;

import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderScanActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * msg.what for the scan-status poll; 101 is used for the QR code request.
     */
    private static final int WHAT_GET_USER_ID = 102;
    
    private static final int WHAT_GET_QRCODE = 101;
    
    private ImageView mQrcode;

    private Button mPrintBtn;
    private Button mJumpBtn;

    /**
     * Token from the QR code reply, sent back in every poll; it stays empty until that reply
     * arrives, which keeps onResume from polling too early.
     */
    private String paraTmp;

    /**
     * Set once a scan is reported, so onResume does not restart polling while the next screen
     * opens.
     */
    private boolean hasUserId = false;

    /**
     * Holds at most one delayed userInfoRunnable; it is created with the activity, so the runnable
     * runs on the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Cleared in onPause and onDestroy so a poll reply that arrives while the screen is in the
     * background or gone does not schedule another poll; set again in onResume.
     */
    private boolean isGettingUserInfo = true;
    
    @Override
    protected void initWhat() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_qrcode;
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
        findViewById(R.id.activity_header_rl_left).setOnClickListener(this);
        TextView mTxt = (TextView) findViewById(R.id.activity_header_tv_center);
        mTxt.setText("二维码");
        mQrcode = (ImageView) findViewById(R.id.qrcode);
        mPrintBtn = (Button) findViewById(R.id.print);
        mJumpBtn = (Button) findViewById(R.id.jump);
        
        mPrintBtn.setOnClickListener(this);
        mJumpBtn.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {

        // "unitId" and "UnitId" are separate map keys: the first is sent empty and the second
        // carries the session unit id.
        Map<String, Object> specialMap = new HashMap<String, Object>();

        specialMap.put("unitId", "");
        specialMap.put("VipDCode", "2");
        specialMap.put("UnitId", SessionApp.unitId);
        String json = URLUtils.getJSONBodyString(specialMap);

        String url = URLUtils.createCSGetURLJSON(
                Configuration.getProperty("cashback_url"), "Product", "getDimensionalCode",
                json);

        // Offline, nothing is sent and no dialog shows, so the screen stays without a code and
        // polling never starts.
        if (CommonUtils.isNetworkAvailable(OrderScanActivity.this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_QRCODE);
        }
    }

    @Override
    public void handleAction(Message msg) {
        dismissLoadingDialog();
        String jsonString = (String) msg.obj;
        // An empty reply to either request only shows a toast; for a poll reply this also ends
        // polling, because nothing schedules the next one until onResume.
        if (StringUtils.isEmpty(jsonString)) {
            
            ToastUtil.postShow(this, "网络请求异常");
            
        } else {
            switch (msg.what) {
            case WHAT_GET_QRCODE:
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    
                    Log.e("test", "code --->" + jsonString);
                    
                    // Missing keys make these getters throw JSONException; the catch then leaves
                    // paraTmp unset, so no poll starts.
                    if (obj.getBoolean("IsSuccess")) {
                        JSONObject json = obj.getJSONObject("Data");
                        
                        ImageLoaderUtil.displayImageByUrl(mQrcode, json.getString("imageUrl"), new DefaultImageLoaderListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                    Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                
                                // Sizes the view to a square half the screen width: a 1080 px wide
                                // screen gives 540 by 540, centred under line_1 with a 30 dp top
                                // margin, and FIT_XY stretches the image to fill it.
                                int size = (int) (DensityUtil.getWidthInPx(OrderScanActivity.this) / 2.0f);
                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size, size);
                                
                                param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                param.addRule(RelativeLayout.BELOW, R.id.line_1);
                                
                                param.topMargin = DensityUtil.dip2px(OrderScanActivity.this, 30f);
                                
                                mQrcode.setLayoutParams(param);
                                mQrcode.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        });
                        paraTmp = json.getString("paraTmp");
                        // The first poll runs 3 seconds from now.
                        getUserInfo();
                    } else {
                        ToastUtil.postShow(this, obj.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case WHAT_GET_USER_ID:
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    if (obj.getBoolean("IsSuccess")) {
                        JSONObject obj1 = obj.getJSONObject("Data")
                                .getJSONObject("content");
                        // status "0": not scanned yet, keep polling
                        if (obj1.getString("status").equals("0")) {
                            // Each reply with status "0" schedules the next poll, so requests go
                            // out one at a time, each 3 seconds after the previous answer.
                            if (isGettingUserInfo) {
                                getUserInfo();
                            }
                        } else {
                            hasUserId = true;
                            // Drops any queued poll so no further status request goes out after
                            // the scan is handled.
                            mHandler.removeCallbacksAndMessages(null);
                            SessionApp.vipId = obj1.getString("userId");
                            SessionApp.openId = obj1.getString("openId");
                            
                            // Opens the order commit screen with isFromShoppingCar set to true,
                            // then closes this screen with a slide-left transition.
                            Intent intent = new Intent(this, ShoppingCartCommitActivity.class);
                            intent.putExtra("isFromShoppingCar", true);
                            startActivity(intent);
                            
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            terminate(null);
                        }
                    } else {
                        // A failed status reply shows the server message, and polling stops here.
                        ToastUtil.postShow(this, obj.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending polls are cancelled while the screen is in the background; a request already
        // sent still replies but schedules no further poll until onResume.
        isGettingUserInfo = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isGettingUserInfo = true;
        // The first onResume, before the QR reply arrives, does nothing here.
        if (!StringUtils.isEmpty(paraTmp) && !hasUserId) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        // Every call replaces any queued poll with a new delayed one, so only one poll is queued.
        mHandler.removeCallbacks(userInfoRunnable);
        mHandler.postDelayed(userInfoRunnable, 3000);
    }

    Runnable userInfoRunnable = new Runnable() {

        @Override
        public void run() {

            Map<String, Object> specialMap = new HashMap<String, Object>();

            // Unlike the QR request, the poll fields are wrapped under a "special" key, with Mode
            // fixed to "shop".
            specialMap.put("unitId", SessionApp.unitId);
            specialMap.put("paraTmp", paraTmp);
            specialMap.put("Mode", "shop");

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("special", specialMap);
            
            String json = URLUtils.getJSONBodyString(parameters);

            String url = URLUtils.createCSGetURLJSON(
                    Configuration.getProperty("cashback_url"), "Product", "getDimensionalCodeByVipInfo",
                    json);
            
            // Offline, this round is skipped and no reply comes back to schedule another, so
            // polling pauses until the next onResume.
            if (CommonUtils.isNetworkAvailable(getActivity())) {
                netBehavior.startGet4String(url, WHAT_GET_USER_ID);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           // Only the header back area is handled; terminate closes the screen.
           case R.id.activity_header_rl_left:
            terminate(v);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isGettingUserInfo = false;
    }
}
