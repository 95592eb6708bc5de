/*
 * Distribution-management home screen. It shows the stored user name and a fixed role, and on
 * every resume reloads the seller summary from the fama gateway. The summary fills the head image
 * and the retail-trader and VIP counts, and writes the head image path into the static
 * HomeAty.headImgString. Tapping the head opens SelectPicAty with request code 200; if that
 * returns RESULT_OK with result 1, the image is replaced by SessionApp.headBitmap. The other tiles
 * and the header buttons each start their own sub-screen.
 */
package cn.gartezo.fama.aty;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.SelerInfo;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.tabhome.HomeAty;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

//分销管理
public class FamaMainAty extends BaseActivity implements View.OnClickListener {
    /**
     * The only request code this screen issues, so handleAction ignores every other message code.
     */
    private static final int WHAT_GET_USER_DATA = 102;
    private ImageView imgBack, imgHead;
    private TextView textMg, textMember, textReward,
            textTitle, textMore;
    private RelativeLayout rlMg, rlMember, rlReward,
            rlDownLoad, rlSaleProduct;
    private TextView texName, textRole;

    @Override
    protected void initWhat() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_mg_fama_main;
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
        textTitle.setText("分销管理");

        textMore = (TextView) findViewById(R.id.head_text_right_more);
        textMore.setText("新建分销商");
        textMore.setOnClickListener(this);

        imgHead = (ImageView) findViewById(R.id.mg_main_img_head);
        imgHead.setOnClickListener(this);

        texName = (TextView) findViewById(R.id.mg_main_text_name);
        textRole = (TextView) findViewById(R.id.mg_main_text_role);

        rlMg = (RelativeLayout) findViewById(R.id.mg_main_rl_mg);
        rlMg.setOnClickListener(this);

        rlMember = (RelativeLayout) findViewById(R.id.mg_main_rl_member);
        rlMember.setOnClickListener(this);

        rlReward = (RelativeLayout) findViewById(R.id.mg_main_rl_reward);
        rlReward.setOnClickListener(this);

        rlDownLoad = (RelativeLayout) findViewById(R.id.mg_main_rl_download);
        rlDownLoad.setOnClickListener(this);

        rlSaleProduct = (RelativeLayout) findViewById(R.id.mg_main_rl_sale_product);
        rlSaleProduct.setOnClickListener(this);
        // The sale-product tile is hidden here and no code in this class shows it again, so its
        // click branch runs only if the view becomes visible some other way.
        rlSaleProduct.setVisibility(View.GONE);

        textMg = (TextView) findViewById(R.id.mg_main_text_mg_num);
        textMember = (TextView) findViewById(R.id.mg_main_text_member_num);
        // textReward is looked up but never filled by this class.
        textReward = (TextView) findViewById(R.id.mg_main_text_reward_amount);
        // Concatenating with "" turns a null preference into the text "null" rather than failing.
        texName.setText(PreferencesUtil.get(this, getPackageName(), "userName") + "");
        textRole.setText("销售");
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void handleAction(Message msg) {
        dismissLoadingDialog();
        String result = (String) msg.obj;
        // An empty body is reported as a network error, and nothing on screen is updated.
        if (StringUtils.isEmpty(result)) {
            ToastUtil.postShow(this, "网络异常");
        } else {
            switch (msg.what) {
                case WHAT_GET_USER_DATA:
                    Gson gson = new Gson();
                    CWFResponseByBean<SelerInfo> responseByBean = gson.fromJson(result, new TypeReference<CWFResponseByBean<SelerInfo>>() {
                    }.getType());
                    // A non-zero result code is ignored silently, and the previous values stay on
                    // screen.
                    int resultCode = Integer.valueOf(responseByBean.resultCode);
                    if (resultCode == 0) {
                        SelerInfo selerInfo = responseByBean.bean;
                        Log.i("test", selerInfo + "=====");
                        // headImg is treated as a path relative to root_url; the two are joined
                        // with nothing in between.
                        ImageLoaderUtil.displayImageByUrl(imgHead, Configuration.getProperty("root_url") + "" + responseByBean.bean.getHeadImg());
                        // Stored in a static field, so HomeAty can read the latest head image path
                        // after this screen loads it.
                        HomeAty.headImgString = responseByBean.bean.getHeadImg();
                        textMg.setText(responseByBean.bean.getRetailTraderCount() + "家");
                        textMember.setText(responseByBean.bean.getVipCount() + "人");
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
            case R.id.mg_main_img_head://选择头像
                Intent intentPic = new Intent(this, SelectPicAty.class);
                // The stored userId goes to the picture screen as "objectId"; "" turns a missing
                // value into "null".
                intentPic.putExtra("objectId", PreferencesUtil.get(this, getPackageName(), "userId") + "");
                // Request code 200 is the one onActivityResult checks before it swaps in the new
                // bitmap.
                startActivityForResult(intentPic, 200);
                break;
            case R.id.mg_main_rl_mg://分销商管理
                Intent intent = new Intent(this, FenxiaoAty.class);
                startActivity(intent);
                break;
            case R.id.mg_main_rl_member://业绩
                Intent intentAchieve = new Intent(this, AchievementAty.class);
                startActivity(intentAchieve);
                break;
            case R.id.mg_main_rl_reward://奖金
                Intent intentReward = new Intent(this, RewardAty.class);
                startActivity(intentReward);
                break;
            case R.id.mg_main_rl_download://下载二维码
                Intent intentDownLoadCode = new Intent(this, DownLoadCodeAty.class);
                startActivity(intentDownLoadCode);
                break;
            case R.id.mg_main_rl_sale_product://销售商品
                Intent intentFenxiaoList = new Intent(this, FenxiaoListAty.class);
                startActivity(intentFenxiaoList);
                break;
            case R.id.head_img_left_back:
                terminate(v);
                break;
            case R.id.head_text_right_more://新建分销商
                Intent intentCreate = new Intent(this, CreateDistributorAty.class);
                startActivity(intentCreate);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The summary is refetched on every resume, so counts change after the user returns from a
        // sub-screen such as new-distributor creation.
        getData();
    }

    private void getData() {
        Map<String, Object> specialMap = new HashMap<>();
        // Both IDs come from preferences as stored; no check is made before they are put into the
        // request.
        specialMap.put("CustomerID", PreferencesUtil.get(this, getPackageName(), "customerId"));
        specialMap.put("UserID", PreferencesUtil.get(this, getPackageName(), "sellerId"));
        String baseurl = Configuration.getProperty("root_url") + Configuration.getProperty("fama_url_gate");
        String url = ProductUrlUtil.generateReqUrl(this, baseurl.replace("?", ""), "SellUserMainAchieve", specialMap);
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_USER_DATA);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, and then the "result" extra must equal
        // 1. Otherwise the head image loaded from the server stays.
        if (resultCode == RESULT_OK && requestCode == 200) {
            int result = data.getIntExtra("result", 0);
            if (result == 1) {
                imgHead.setImageBitmap(SessionApp.headBitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only an existing loading dialog is dismissed before the base class destroys the
        // activity.
        if (mDialog != null) {
            dismissLoadingDialog();
        }
        super.onDestroy();
    }
}
