/*
 * Shows one distributor's details from the entry passed in the launching intent and lets the user
 * edit and save them. initData must run before initView, which fills the fields from that entry
 * and then fires the GetRetailTraderByID request. handleAction receives both network replies, told
 * apart by msg.what. The "编辑"/"保存" header toggle and editFlag form a small state machine: the
 * first tap unlocks the fields, the second calls saveData, and only a save reply with code 0 locks
 * them again. The header image is changed in SelectPicAty, and the new bitmap comes back through
 * SessionApp.headBitmap in onActivityResult.
 */
package cn.gartezo.fama.aty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.RetailTraderEntry;
import cn.gartezo.fama.entry.RetailTraderInfo;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销商详情
 */
public class DistributorAty extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to netBehavior; handleAction switches on msg.what against these values
     * to tell the save reply from the load reply.
     */
    private static final int WHAT_SAVE_FENXIAO = 101;// 提交保存请求
    private static final int WHAT_GET_DIS_DATA = 102;// 获取分销商数据
    private ImageView imgBack;
    private TextView textTitle, textMore;
    private LinearLayout linearContent;
    private EditText textNo, textDisName, textDisAccount, textDisPassword, textDisContacts, textDisPhone, textDisAddress;
    private TextView textDisType;
    private TextView textProductCount;
    private ImageView imgHead;
    private TextView textTips;
    private Button btnViewCode;
    private RelativeLayout rlProduct;

    /**
     * Values read from the form by check() and sent by saveData(); strType starts as the entry's
     * CooperateType and is changed only by the type dialog.
     */
    private String strType;
    private String strDisName;
    private String strContacts;
    private String strAddress;
    private String strAccount;
    private String strPassword;
    private String strPhone;

    /**
     * Entry passed in by the launching screen; it supplies the ID, type and code that every
     * request and child screen reuses.
     */
    private RetailTraderEntry retailTraderEntry;

    private final static int REQUEST_GALLERY = 3021;
    private final static int REQUEST_CAMERA = 3023;

    @Override
    protected void initWhat() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_mg_distributor;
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
        // Expects a Bundle extra "bundle" holding a Serializable under "object"; launching without
        // it fails here before any view is built.
        retailTraderEntry = (RetailTraderEntry) getIntent().getBundleExtra("bundle").getSerializable("object");
        // Seeding strType from the entry lets check() pass the type test when the user never opens
        // the type dialog.
        strType = retailTraderEntry.CooperateType;
        Log.i("test", retailTraderEntry.toString() + "");
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.head_img_left_back);
        imgBack.setOnClickListener(this);
        textTitle = (TextView) findViewById(R.id.head_text_center_title);
        textTitle.setText("分销商");
        textMore = (TextView) findViewById(R.id.head_text_right_more);
        textMore.setText("编辑");
        textMore.setPadding(10, 10, 5, 10);

        textMore.setOnClickListener(this);
        linearContent = (LinearLayout) findViewById(R.id.distributor_linear_content);

        textNo = (EditText) findViewById(R.id.mg_create_dis_text_name);

        imgHead = (ImageView) findViewById(R.id.mg_create_dis_img_head);
        imgHead.setOnClickListener(this);
        textDisName = (EditText) findViewById(R.id.mg_create_dis_text_disname);
        textDisAccount = (EditText) findViewById(R.id.mg_create_dis_text_account);
        textDisPassword = (EditText) findViewById(R.id.mg_create_dis_text_password);
        textDisPassword.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        textDisContacts= (EditText) findViewById(R.id.mg_create_dis_text_contacts);
        textDisPhone = (EditText) findViewById(R.id.mg_create_dis_text_phone);
        textDisAddress = (EditText) findViewById(R.id.mg_create_dis_text_address);
        textDisType = (TextView) findViewById(R.id.mg_create_dis_text_type);
        textDisType.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it to
        // keep the type picker and header image inert until edit mode.
        textDisType.setClickable(false);
        imgHead.setOnClickListener(this);
        imgHead.setClickable(false);

        // Fields start read-only; the header toggle in onClick enables them, and a successful save
        // disables them again.
        textDisName.setEnabled(false);
        textDisAccount.setEnabled(false);
        textDisPassword.setEnabled(false);
        textDisContacts.setEnabled(false);
        textDisPhone.setEnabled(false);
        textDisAddress.setEnabled(false);

        textNo.setText("头像");
        ImageLoaderUtil.displayImageByUrl(imgHead, Configuration.getProperty("root_url") + retailTraderEntry.ImageURL);
        textDisName.setText(retailTraderEntry.RetailTraderName);
        textDisAccount.setText(retailTraderEntry.RetailTraderLogin);
        textDisPassword.setText(retailTraderEntry.RetailTraderPass);
        textDisContacts.setText(retailTraderEntry.RetailTraderMan);
        textDisPhone.setText(retailTraderEntry.RetailTraderPhone);
        textDisAddress.setText(retailTraderEntry.RetailTraderAddress);
        // Any value other than exactly "OneWay" shows the two-way label; showItemDialog maps the
        // same two labels back to "OneWay" and "TwoWay".
        if (retailTraderEntry.CooperateType.equals("OneWay")) {
            textDisType.setText("单向集客(赚取佣金)");
        } else {
            textDisType.setText("互相集客(资源共享)");
        }
        textTips = (TextView) findViewById(R.id.mg_distributor_text_tips);
        btnViewCode = (Button) findViewById(R.id.mg_detail_dis_btn_save);
        btnViewCode.setOnClickListener(this);
        rlProduct = (RelativeLayout) findViewById(R.id.mg_create_dis_rl_product);
        rlProduct.setOnClickListener(this);
        textProductCount = (TextView) findViewById(R.id.mg_create_dis_rl_product_select_num);
        // Called last so textTips and textProductCount are bound before the reply reaches
        // handleAction.
        getDistributor();
    }

    @Override
    protected void afterViewInit() {

    }

    /**
     * Reacts to msg.arg1 rather than msg.what: 0 shows success and deletes the JPEG at the fixed
     * path, 1 shows failure, and any other value does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    // 成功
                    ToastUtil.postShow(DistributorAty.this, "成功");
                    File f = new File("/mnt/sdcard/fama.jpg");
                    f.delete();
                    break;
                case 1:
                    // 失败
                    ToastUtil.postShow(DistributorAty.this, "失败");
                    break;
                default:
                    break;
            }
        }

    };



    /**
     * Index order matters: showItemDialog treats index 0 as "OneWay" and any other index as
     * "TwoWay".
     */
    String[] items = new String[]{"单向集客(赚取佣金)", "互相集客(资源共享)"};

    @Override
    public void handleAction(Message msg) {
        // The loading dialog is dismissed first so it closes on every outcome, including an empty
        // reply, which shows the network error toast instead.
        dismissLoadingDialog();
        String result = (String) msg.obj;
        if (StringUtils.isEmpty(result)){
            ToastUtil.postShow(this, "网络异常");
        } else {
            switch (msg.what) {
                case WHAT_SAVE_FENXIAO:
                {
                    Gson gson = new Gson();
                    // The anonymous TypeReference subclass keeps the generic argument
                    // RetailTraderInfo, so Gson builds the typed response instead of an untyped
                    // map.
                    CWFResponseByBean<RetailTraderInfo> responseByBean = (CWFResponseByBean<RetailTraderInfo>) gson.fromJson(result, new TypeReference<CWFResponseByBean<RetailTraderInfo>>(){}.getType());
                    // resultCode arrives as a string and is parsed; 0 means the save succeeded.
                    int resultCode = Integer.valueOf(responseByBean.resultCode);
                    if (resultCode == 0) {
                        // Clearing editFlag returns the header button to "编辑", so the next tap
                        // re-enters edit mode rather than saving again.
                        editFlag = false;
                        ToastUtil.postShow(this, responseByBean.message);
                        textMore.setText("编辑");
                        textDisName.setEnabled(false);
                        textDisAccount.setEnabled(false);
                        textDisPassword.setEnabled(false);
                        textDisContacts.setEnabled(false);
                        textDisPhone.setEnabled(false);
                        textDisAddress.setEnabled(false);
                        textDisType.setClickable(false);
                        imgHead.setClickable(false);
                    } else {
                        // On a non-zero code the fields stay unlocked and editFlag stays true, so
                        // the user can correct the values and tap save again.
                        ToastUtil.postShow(this, responseByBean.message);
                    }
                }
                    break;
                case WHAT_GET_DIS_DATA:
                    try {
                        JSONObject object = new JSONObject(result);
                        // This reply is read with org.json and uses capitalised keys
                        // ("ResultCode", "Data", "Message"); a missing key throws JSONException,
                        // which is only printed, so the tips and product-count texts keep their
                        // previous values.
                        if (object.getInt("ResultCode") == 0) {
                            JSONObject data = object.getJSONObject("Data");
                            // 获取集客提醒
                            textTips.setText(data.getString("RewardNotic"));

                            // Only the exact SalesType "Sales" counts as products chosen; any
                            // other value shows "未选择".
                            if ("Sales".equals(data.getJSONObject("RetailTraderInfo")
                                    .getString("SalesType"))) {
                                // 已选择
                                textProductCount.setText("已选择");
                            } else {
                                // 未选择
                                textProductCount.setText("未选择");
                            }
                            Log.i("test", data.getString("RewardNotic"));
                        } else {
                            ToastUtil.postShow(this, object.getString("Message"));
                            Log.i("test", "========================");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the code screen for this distributor, passing its ID and its name as loaded
            // (not any unsaved edits).
            case R.id.mg_detail_dis_btn_save:
                Intent intent = new Intent(this, FenxiaoCodeAty.class);
                intent.putExtra("objectId", retailTraderEntry.RetailTraderID);
                intent.putExtra("name", retailTraderEntry.RetailTraderName);
                startActivity(intent);
                break;
            case R.id.mg_create_dis_img_head:
                Intent intentPic = new Intent(this, SelectPicAty.class);
                intentPic.putExtra("objectId", retailTraderEntry.RetailTraderID);
                // Request code 200 is the one onActivityResult checks before reading the picked
                // image.
                startActivityForResult(intentPic, 200);
                break;
            case R.id.mg_create_dis_text_type:
                showItemDialog();
                break;
            case R.id.mg_create_dis_rl_product:
                // "from" 0 and the distributor ID are the extras FenxiaoProductListAty receives;
                // the product count here is refreshed only by getDistributor, which runs from
                // initView.
                Intent intentFenxiaoList = new Intent(getActivity(), FenxiaoProductListAty.class);
                intentFenxiaoList.putExtra("from", 0);
                intentFenxiaoList.putExtra("RetailTraderID", retailTraderEntry.RetailTraderID);
                startActivity(intentFenxiaoList);
                break;
            case R.id.head_img_left_back:
                terminate(v);
                break;
            case R.id.head_text_right_more:
                // First tap enters edit mode and relabels the button to save. The password field
                // is not among those enabled, so it keeps the loaded value, which check() still
                // requires to be non-empty.
                if (!editFlag) {
                    editFlag = true;
                    textMore.setText("保存");
                    textDisName.setEnabled(true);
                    textDisAccount.setEnabled(true);
                    textDisContacts.setEnabled(true);
                    textDisPhone.setEnabled(true);
                    textDisAddress.setEnabled(true);
                    textDisType.setClickable(true);
                    imgHead.setClickable(true);
                } else {
                    // While editFlag is true, each tap tries a save; check() failures only toast
                    // and leave edit mode on.
                    saveData();
                }
                break;
        }
    }

    /**
     * 获取分销商数据
     */
    private void getDistributor() {
        HashMap<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("RetailTraderID", retailTraderEntry.RetailTraderID);

        // The gateway URL is root_url plus fama_url_gate with every "?" removed, and
        // generateReqUrl adds the method name and the ID map.
        String url = ProductUrlUtil.generateReqUrl(this, (Configuration.getProperty("root_url") + Configuration.getProperty("fama_url_gate")).replace("?", ""), "GetRetailTraderByID", specialMap);
        if (CommonUtils.isNetworkAvailable(this))
        {
            showLoadingDialog();
            // Only with a network connection is the loading dialog shown and the GET started;
            // otherwise a toast appears and nothing is requested.
            netBehavior.startGet4String(url, WHAT_GET_DIS_DATA);
        }
        else
            ToastUtil.postShow(getActivity(), "请检查网络连接");
    }

    /**
     * 选择分销商类型
     */
    private void showItemDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("选择合作类型");
        dialog.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                textDisType.setText(items[which]);
                if (which == 0) {
                    strType = "OneWay";
                } else {
                    strType = "TwoWay";
                }
            }
        });
        dialog.show();
    }

    /**
     * True while the form is in edit mode; onClick reads it to choose between unlocking the fields
     * and saving.
     */
    private boolean editFlag = false;

    /**
     * 保存数据
     */
    private void saveData() {
        // All values come from check(), which must run first to fill the str fields; a false
        // result means a toast was already shown.
        if (check()) {
            Map<String, Object> retailTraderInfo = new HashMap<String, Object>();
            retailTraderInfo.put("RetailTraderID", retailTraderEntry.RetailTraderID);
            // ID, type and code are always sent from the original entry, so the edits can change
            // only the fields read by check() plus the cooperation type.
            retailTraderInfo.put("RetailTraderType", retailTraderEntry.RetailTraderType);
            retailTraderInfo.put("RetailTraderCode", retailTraderEntry.RetailTraderCode);
            retailTraderInfo.put("RetailTraderName", strDisName);
            retailTraderInfo.put("RetailTraderLogin", strAccount);
            retailTraderInfo.put("RetailTraderMan", strContacts);
            retailTraderInfo.put("RetailTraderPhone", strPhone);
            retailTraderInfo.put("RetailTraderAddress", strAddress);
            // Name, contacts and address arrive URL-encoded from check(); account and phone are
            // sent as typed.
            retailTraderInfo.put("CooperateType", strType);
            retailTraderInfo.put("SellUserID", PreferencesUtil.get(this, getPackageName(), "userId"));
            retailTraderInfo.put("UnitID", PreferencesUtil.get(this, getPackageName(), "unitId"));

            Map<String, Object> parameters = new HashMap<String, Object>();
            // 0 tells the server no new head image comes with this save; the image is handled by
            // SelectPicAty.
            parameters.put("IsNewHeadImg", 0);
            parameters.put("RetailTraderInfo", retailTraderInfo);
            // Same gateway URL as getDistributor, but with method SaveRetailTrader and the nested
            // RetailTraderInfo map as parameters.
            String url = ProductUrlUtil.generateReqUrl(this, (Configuration.getProperty("root_url") + Configuration.getProperty("fama_url_gate")).replace("?", ""), "SaveRetailTrader", parameters);
            if (CommonUtils.isNetworkAvailable(this))
            {
                showLoadingDialog();
                netBehavior.startGet4String(url, WHAT_SAVE_FENXIAO);
            }else {
                ToastUtil.postShow(getActivity(), "请检查网络连接");
            }
        }
    }

    /**
     * 校验输入框是否为空
     *
     * @return true:不为空
     */
    private boolean check() {
        strDisName = textDisName.getText().toString();
        strContacts = textDisContacts.getText().toString();
        strAddress = textDisAddress.getText().toString();
        try {
            // Encoding before the emptiness test still works, because an empty string encodes to
            // an empty string; UTF-8 is always supported by Java, so the catch does not run in
            // practice.
            strDisName = URLEncoder.encode(strDisName, "UTF-8");
            strContacts = URLEncoder.encode(strContacts, "UTF-8");
            strAddress = URLEncoder.encode(strAddress, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        strAccount = textDisAccount.getText().toString();
        strPassword = textDisPassword.getText().toString();
        strPhone = textDisPhone.getText().toString();
        // Tested in form order, so only the first empty field is reported, e.g. an empty name and
        // an empty phone give just "请输入分销商名称".
        if (StringUtils.isEmpty(strDisName)) {
            ToastUtil.postShow(this, "请输入分销商名称");
        } else if (StringUtils.isEmpty(strAccount)) {
            ToastUtil.postShow(this, "请输入分销商账号");
        } else if (StringUtils.isEmpty(strPassword)) {
            ToastUtil.postShow(this, "请输入分销商密码");
        } else if (StringUtils.isEmpty(strContacts)) {
            ToastUtil.postShow(this, "请输入分销商联系人");
        } else if (StringUtils.isEmpty(strPhone)) {
            ToastUtil.postShow(this, "请输入分销商电话");
        } else if (StringUtils.isEmpty(strAddress)) {
            ToastUtil.postShow(this, "请输入分销商地址");
        } else if (StringUtils.isEmpty(strType)) {
            ToastUtil.postShow(this, "请选择分销商类型");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reacts only to the picker started with code 200, and only when it returned OK with
            // extra "result" equal to 1; the picker leaves the bitmap in SessionApp.headBitmap
            // instead of in the Intent.
            if (requestCode == 200){
                int result = data.getIntExtra("result", 0);
                if (result == 1){
                    imgHead.setImageBitmap(SessionApp.headBitmap);
                }
            }
        }
	}

    /**
     * 压缩质量
     *
     * @param image
     * @return
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass uses quality 100 so that small images are kept without extra loss.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int options = 99;

        // 循环判断压缩后图片是否大于100kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the last JPEG bytes so the returned Bitmap carries the compression artefacts of
        // the chosen quality.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    private void write(String str) {
        FileOutputStream out = null;
        try {
            // The false flag truncates the file, so each call replaces the previous text instead
            // of appending.
            out = new FileOutputStream("/mnt/sdcard/tttt.txt", false);
            PrintWriter pw = new PrintWriter(out);
            // Appends CRLF and flushes through the PrintWriter so the text reaches the stream
            // before close.
            pw.write(str + "\r\n");
            pw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
