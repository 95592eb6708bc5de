/*
 * Runs an Android screen that creates an employee account on a remote service and picks the
 * account's role from a server-supplied list. Startup sends a system query; when its reply arrives
 * in handleAction, each entry coded "APP" sets app_Id and triggers a role query, whose reply fills
 * listType. showSelectDialog offers those roles and stores the chosen Role_Id in roleId. Save runs
 * check(), builds a JSON user record with one role entry and posts it as a form. Every reply comes
 * back through handleAction, routed by its request code.
 */
package cn.gartezo.fosun.ui.worker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.CommonWorkerBooleanEntity;
import cn.gartezo.fosun.entity.SystemEntity;
import cn.gartezo.fosun.entity.UserTypeEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateWorkerAty extends BaseActivity implements View.OnClickListener{
    /**
     * Request codes passed to netBehavior and returned as msg.what, so handleAction can tell which
     * request a reply answers; each must be distinct.
     */
    private static final int WHAT_SAVE_WORKER_DATA = 0x65;
    private static final int WHAT_GET_SYS_DATA = 0x66;
    private static final int WHAT_GET_USER_TYPE = 0x67;

    private ImageView imgBack;
    private TextView textTitle,textRight,textUser;
    private EditText editName,editPhone,editLoginName,editPassword;
    private String strName,strPhone,strLoginName,strPassword,strUser,roleCode,roleId;
    /**
     * Stays null until a role reply with non-null topics arrives, and showSelectDialog does
     * nothing while it is null.
     */
    private List<UserTypeEntity> listType;
    private LinearLayout UserLayout;
    /**
     * Replaced by the Def_App_Id of an "APP" system entry before it is sent as app_sys_id in the
     * role query.
     */
    private String app_Id = "";

    @Override
    protected void initWhat() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_create_worker;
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
        // Starts the chain: the system reply in turn starts the role query, so the role list
        // depends on this call succeeding.
        getSystem();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.head_img_left_back);
        imgBack.setOnClickListener(this);

        textTitle = (TextView) findViewById(R.id.head_text_center_title);
        textTitle.setText("新建员工");
        textRight = (TextView) findViewById(R.id.head_text_right_more);
        textRight.setText("保存");
        textRight.setOnClickListener(this);

        editName = (EditText)findViewById(R.id.create_worker_edit_name);
        editPhone = (EditText)findViewById(R.id.create_worker_edit_phone);
        editLoginName = (EditText)findViewById(R.id.create_worker_edit_login_name);
        editPassword = (EditText)findViewById(R.id.create_worker_edit_password);

        textUser = (TextView) findViewById(R.id.create_worker_text_user);
        textUser.setOnClickListener(this);
        UserLayout = (LinearLayout)findViewById(R.id.linear_user);
        UserLayout.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void handleAction(Message msg) {
        // Each request shows the loading dialog, so it is dismissed first for every reply,
        // including empty ones.
        dismissLoadingDialog();
        String result = (String) msg.obj;
        // A null or empty body counts as a network failure for any request code, and none of the
        // cases below run.
        if (StringUtils.isEmpty(result)) {
            ToastUtil.postShow(this, "网络异常");
        } else {
            switch (msg.what) {
                case WHAT_GET_SYS_DATA://获取当前系统信息
                    CommonWorkerBooleanEntity<SystemEntity> commonSysEntity =  new Gson().fromJson(result, new TypeToken<CommonWorkerBooleanEntity<SystemEntity>>() {
                    }.getType());
                    if (commonSysEntity.success) {
                        // Every entry is checked, and each one coded "APP" overwrites app_Id and
                        // sends another role query.
                        for(int i = 0;i<commonSysEntity.data.size();i++){
                            if("APP".equals(commonSysEntity.data.get(i).Def_App_Code)){
                                app_Id = commonSysEntity.data.get(i).Def_App_Id;
                                getUserType();
                            }
                        }
                    } else {
                        ToastUtil.postShow(this, commonSysEntity.msg);
                    }
                    break;
                case WHAT_SAVE_WORKER_DATA://保存员工
                    try {
                        JSONObject object = new JSONObject(result);
                        if(object.getBoolean("success")){
                            // On success the screen closes; on failure the server's msg field is
                            // shown and the form stays open.
                            terminate(null);
                            ToastUtil.postShow(this, "保存成功");
                        }else{
                            ToastUtil.postShow(this, object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON or lacks the fields is only logged, so
                        // the user gets no message.
                        e.printStackTrace();
                    }
                    break;
                case WHAT_GET_USER_TYPE://获取用户类型
                    CommonWorkerBooleanEntity<UserTypeEntity> commonTypeEntity =  new Gson().fromJson(result, new TypeToken<CommonWorkerBooleanEntity<UserTypeEntity>>() {
                    }.getType());
                    // A reply without topics leaves listType unchanged, so an earlier list, or
                    // none, remains.
                    if(commonTypeEntity.topics != null){
                        listType = commonTypeEntity.topics;
                    }
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_img_left_back:
                terminate(v);
                break;
            case R.id.head_text_right_more://保存员工
                saveWorkerInfo();
                break;
            // Both the role row and its text open the same picker.
            case R.id.linear_user:
            case R.id.create_worker_text_user:
                showSelectDialog();
                break;
        }
    }

    /**
     * 基础系统查询
     */
    private void getSystem(){
        // System query URL is the worker_url and worker_sys_way properties, plus the customer and
        // user ids kept in preferences.
        String baseurl = Configuration.getProperty("worker_url")+ Configuration.getProperty("worker_sys_way");
        String url = baseurl+"&CustomerID="+PreferencesUtil.get(this,this.getPackageName(),"customerId")+"&CustomerUserID="+PreferencesUtil.get(this,this.getPackageName(),"userId");
        // When offline only a toast is shown, so neither the system nor the role list loads until
        // the screen restarts.
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_SYS_DATA);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }

    /**
     * 获取用户类型
     */
    private void getUserType(){
        String baseurl = Configuration.getProperty("worker_url");

        HashMap<String,Object> specialMap = new HashMap<String, Object>();
        // Only app_sys_id carries a value; the other filters go out as empty strings.
        specialMap.put("app_sys_id",app_Id);
        specialMap.put("unit_id","");
        specialMap.put("type_id","");
        specialMap.put("role_name","");

        // Fixed paging of page 1 with limit 999 fetches up to 999 roles in one request; the
        // customer ids are appended after the generated URL.
        String url = ProductUrlUtil2.generateWorkerReqUrl(CreateWorkerAty.this, baseurl + "/module/basic/role/Handler/RoleHandler.ashx?",
                "search_role", specialMap)+
                "&page=1&start=0&limit=999"+
                "&CustomerID="+PreferencesUtil.get(this,this.getPackageName(),"customerId")+"&CustomerUserID="+PreferencesUtil.get(this,this.getPackageName(),"userId");
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_USER_TYPE);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }

    /**
     *判空处理
     */
    private boolean check(){
        // Reads all four fields, then checks them in order and toasts only the first gap; for
        // example, a filled name with an empty phone shows the phone message and returns false.
        // roleId is checked last and is set only by the picker.
        boolean c = false;
        strName = editName.getText().toString();
        strPhone = editPhone.getText().toString();
        strLoginName = editLoginName.getText().toString();
        strPassword = editPassword.getText().toString();

        if(StringUtils.isEmpty(strName)){
            ToastUtil.postShow(this,"姓名不能为空");
        }else if(StringUtils.isEmpty(strPhone)){
            ToastUtil.postShow(this, "电话不能为空");
        }else if(StringUtils.isEmpty(strLoginName)){
            ToastUtil.postShow(this, "登录名不能为空");
        }else if(StringUtils.isEmpty(strPassword)){
            ToastUtil.postShow(this, "密码不能为空");
        }else if(StringUtils.isEmpty(roleId)){
            ToastUtil.postShow(this,"请选择角色");
        }else{
            c = true;
        }
        return c;
    }

    /**
     * 保存员工
     */
    private void saveWorkerInfo(){
        if(check()){
            // The method name sits in the URL, while the user data travels in the form body.
            String baseurl = Configuration.getProperty("worker_url") + "/Module/Basic/User/Handler/UserHandler.ashx?method=user_save";

            HashMap<String,Object> specialMap = new HashMap<String, Object>();
            // An empty User_Id is sent together with the new user's fields.
            specialMap.put("User_Id","");
            specialMap.put("User_Telephone",strPhone);
            specialMap.put("User_Name",strName);
            specialMap.put("User_Password",strPassword);//未加密
            specialMap.put("User_Code",strLoginName);

            // The list always holds one entry: the chosen role, the unit id from preferences and
            // DefaultFlag 1.
            ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
            HashMap<String,Object> roleInfo = new HashMap<String, Object>();
            roleInfo.put("RoleId",roleId);
            roleInfo.put("UnitId",PreferencesUtil.get(this, this.getPackageName(), "unitId"));
            roleInfo.put("DefaultFlag",1);
            itemList.add(roleInfo);
            specialMap.put("userRoleInfoList",itemList);

            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            try {
                objectMapper.writeValue(sw,specialMap);
                // After Jackson writes the map, any quote before "[" or after "]" is dropped and
                // escaped quotes become plain ones; for example, a string value written as "[1]"
                // ends up as a bare [1]. The text is then URL-encoded as UTF-8 for the form field.
                String jsonBody = URLEncoder.encode(sw.toString()
                        .replace("\"[", "[")
                        .replace("]\"", "]")
                        .replace("\\\"", "\"")
                        .replace("\\\"", "\""),"UTF-8");
                // The writer is flushed and closed only after its text has been taken.
                sw.flush();
                sw.close();
                // Posted as a form, so the password stays out of the URL.
                String body = "user="+jsonBody+"&CustomerID="+PreferencesUtil.get(this,this.getPackageName(),"customerId")+"&CustomerUserID="+PreferencesUtil.get(this,this.getPackageName(),"userId");
                // Connectivity is checked only after the body is built, so an offline save does
                // the serialization and then just toasts.
                if (CommonUtils.isNetworkAvailable(this)) {
                    showLoadingDialog();
                    netBehavior.startPost4StringSpecial(baseurl, WHAT_SAVE_WORKER_DATA, body);
                } else {
                    ToastUtil.postShow(getActivity(), "请检查网络连接");
                }
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 选择角色对话框
     */
    private void showSelectDialog(){
        // role list not loaded yet
        if (listType == null) {
            return;
        }
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        // Names follow listType order, so the index passed to the click handler maps back to the
        // same entry.
        String[] arraybank = new String[listType.size()];
        for(int i = 0;i<listType.size();i++){
            arraybank[i] = listType.get(i).Role_Name;
        }
        d.setTitle("请选择角色");
        d.setItems(arraybank, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting roleId here is what lets check() pass; a later pick overwrites both the
                // shown name and the id.
                textUser.setText(listType.get(which).Role_Name);
                roleId = listType.get(which).Role_Id;
            }
        });

        d.show();
    }

}
