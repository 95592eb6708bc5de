/*
 * Shows the business-school screen: a grid of courses, two featured course entries and an image
 * banner. After the views are built, getData requests the course list. handleAction splits the
 * reply into grid courses and featured courses. A tap on a grid cell or a featured entry calls
 * getDataList for that course. The detail reply opens a video, text or web screen based on the
 * first detail's Type, then logs the read through setRead. All three requests share netBehavior
 * and are told apart in handleAction by their what codes.
 */
package cn.gartezo.fosun.ui.tabhome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.SchoolAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.CommonObjectEntity;
import cn.gartezo.fosun.entity.CourseDetailEntity;
import cn.gartezo.fosun.entity.CourseEntity;
import cn.gartezo.fosun.entity.EventPicEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.training.PlayerVideoActivity;
import cn.gartezo.fosun.ui.user.GartezoSchoolTextAty;
import cn.gartezo.fosun.ui.user.GartezoSchoolWebAty;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.widget.GridViewForScrollView;
import cn.gartezo.fosun.widget.ImageCycleView;
import cn.gartezo.fosun.widget.PicturePagerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.global.AppManager;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own grid item listener and click listener for the four featured-entry views, so
 * onItemClick and onClick are the entry points for user taps.
 */
public class TabSchoolAty extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Request codes passed to startGet4String; handleAction switches on them to decide how to
     * parse the returned string.
     */
    private static final int WHAT_GET_COURSE_LIST = 100;
    private static final int WHAT_GET_COURSE_LIST_DETAIL = 101;
    private static final int WHAT_GET_COURSE_READ = 102;

    /**
     * Static, so the double-back exit window is shared by every instance of this activity;
     * exitBy2Click sets it and a timer clears it.
     */
    private static Boolean isExit = false;

    private View viewTopView;
    private TextView textTitle;
    private LinearLayout linearScanner;
    private RelativeLayout relativeLayoutText;
    private TextView textLeft;
    private ImageView imgLeft;
    private TextView textRight;
    private ImageView imgRight;
    private GridViewForScrollView mGridView;
    private ViewPager viewPager;
    private SchoolAdapter mAdapter;
    private PicturePagerAdapter banAdapter;
    /**
     * Pages backing banAdapter for the ViewPager; filled in initData.
     */
    private List<View> list;
    /**
     * Courses shown in the grid, those with IsTop equal to 0; onItemClick indexes into it by grid
     * position.
     */
    private List<CourseEntity> mList;
    /**
     * Featured courses, those with IsTop not 0; only indexes 0 and 1 are used, by refreshView and
     * onClick.
     */
    private List<CourseEntity> topList;



    // 广告
    private ImageCycleView mAdView;
    /**
     * Banner entries whose PicUrl holds a numeric string that displayImage turns into a drawable
     * resource id.
     */
    private List<EventPicEntity> infos = new ArrayList<EventPicEntity>();



    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        // Banner taps are ignored.
        @Override
        public void onImageClick(EventPicEntity info, int position, View imageView) {
        }

        // Integer.valueOf throws NumberFormatException if PicUrl is not a decimal integer, so
        // every entry in infos must hold a numeric resource id.
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // imageURL 为本地资源 id
            imageView.setBackgroundResource(Integer.valueOf(imageURL));

        }
    };


    @Override
    protected void initWhat() {
    }


    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_home4;
    }

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected int getTitleLayout() {
        return 0;
    }

    /**
     * Builds the adapters and backing lists that initView attaches, so it must run before
     * initView; mAdapter keeps the mList reference, so later adds to mList show after
     * notifyDataSetChanged.
     */
    @Override
    protected void initData() {
        mAdapter = new SchoolAdapter(this);
        mList = new ArrayList<CourseEntity>();
        mAdapter.setList(mList);
        topList = new ArrayList<CourseEntity>();

        list = new ArrayList<View>();
        banAdapter = new PicturePagerAdapter(list);

        // ad
        for (int i = 0; i < 3; i++) {
            // Runs three times, and each pass adds one banner entry to infos and one inflated
            // picture_item page to list, so both end with three entries.
            switch (i) {
                case 0:
                    EventPicEntity info1 = new EventPicEntity();
                    info1.PicUrl = "2130837929";
                    infos.add(info1);
                    break;
                case 1:
                    EventPicEntity info2 = new EventPicEntity();
                    info2.PicUrl = "2130837932";
                    infos.add(info2);
                    break;
                case 2:
                    EventPicEntity info3 = new EventPicEntity();
                    info3.PicUrl = "2130837931";
                    infos.add(info3);
                    break;
            }
            // banner广告
            View view = View.inflate(this, R.layout.picture_item, null);
            // The inflated page is left empty here; PicturePagerAdapter receives the list by
            // reference.
            list.add(view);
        }
    }


    /**
     * Looks up the header views, restyles them and wires listeners; it relies on mAdapter,
     * banAdapter and infos already built by initData.
     */
    @Override
    protected void initView() {

        textTitle = (TextView)findViewById(R.id.home_top_text_title);
        textTitle.setText("商学院");

        viewTopView = findViewById(R.id.home_head);
        viewTopView.setBackgroundResource(R.drawable.school_top_bg_red);

        linearScanner = (LinearLayout) findViewById(R.id.home_linear_scan);
        // Padding values are raw pixels, not dp.
        linearScanner.setBackgroundColor(Color.rgb(254, 99, 99));
        linearScanner.setPadding(10, 30, 10, 30);

        relativeLayoutText = (RelativeLayout)findViewById(R.id.home_rl_text);
        // The text row of the shared home header is not used on this screen.
        relativeLayoutText.setVisibility(View.GONE);

        textLeft = (TextView)findViewById(R.id.home_text_scanner);
        textLeft.setOnClickListener(this);
        imgLeft = (ImageView)findViewById(R.id.home_img_scanner);
        imgLeft.setOnClickListener(this);
        getResources().getDrawable(R.drawable.h_newstore);
        textRight = (TextView)findViewById(R.id.home_text_scanner_member);
        textRight.setOnClickListener(this);
        imgRight = (ImageView)findViewById(R.id.home_img_scanner_member);
        imgRight.setOnClickListener(this);
        getResources().getDrawable(R.drawable.h_zmteacher);

        // The featured entries stay hidden until refreshView finds at least two featured courses.
        imgLeft.setVisibility(View.INVISIBLE);
        textLeft.setVisibility(View.INVISIBLE);
        imgRight.setVisibility(View.INVISIBLE);
        textRight.setVisibility(View.INVISIBLE);




        mGridView = (GridViewForScrollView)findViewById(R.id.home_gridview);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mAdapter);

        viewPager = (ViewPager)findViewById(R.id.home_view_pager);
        viewPager.setAdapter(banAdapter);
        mAdView = (ImageCycleView) findViewById(R.id.home_ad_view);
        // The cast holds because infos is created as an ArrayList.
        mAdView.setImageResources((ArrayList<EventPicEntity>) infos, mAdCycleViewListener);

    }

    @Override
    protected void afterViewInit() {
        // Starts the course list request once the views exist, since the reply writes into them.
        getData();
    }

    @Override
    public void handleAction(Message msg) {
        // Dismissed first so the dialog closes on every reply, including the read-log reply, empty
        // replies and error codes.
        dismissLoadingDialog();
        String result = (String) msg.obj;
        // An empty body is treated as a network failure for every request code and stops
        // processing.
        if (StringUtils.isEmpty(result)) {
            ToastUtil.postShow(this,"请求网络异常");
            return;
        }
        // WHAT_GET_COURSE_READ has no case, so a read-log reply only dismisses the dialog and
        // passes the empty check.
        switch (msg.what) {
            case WHAT_GET_COURSE_LIST:

                Gson gson = new Gson();
                Type type = new TypeToken<CommonObjectEntity<CourseEntity>>() {
                }.getType();
                // The generic type token lets Gson fill data with the course list payload instead
                // of a raw map.
                CommonObjectEntity<CourseEntity> commonObjectEntity = gson.fromJson(result, type);
                if (commonObjectEntity.resultCode == 0) {
                    // Lists with fewer than two courses are ignored outright; for example, five
                    // courses with two marked IsTop give three grid cells and two featured
                    // entries.
                    if(commonObjectEntity.data.getZMBACourseList().size() >= 2){
                        for(int i = 0;i < commonObjectEntity.data.getZMBACourseList().size();i++){
                            // Courses are appended, not replaced, so calling getData again would
                            // add the same courses a second time.
                            if(commonObjectEntity.data.getZMBACourseList().get(i).IsTop == 0){
                                mList.add(commonObjectEntity.data.getZMBACourseList().get(i));
                            }
                            else {
                                topList.add(commonObjectEntity.data.getZMBACourseList().get(i));
                            }
                        }
                        // refreshView fills the featured entries and notifyDataSetChanged redraws
                        // the grid from the grown mList.
                        refreshView();
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    // On an error code the featured entries are hidden again and the server
                    // message is shown.
                    imgLeft.setVisibility(View.INVISIBLE);
                    imgRight.setVisibility(View.INVISIBLE);
                    textLeft.setVisibility(View.INVISIBLE);
                    textRight.setVisibility(View.INVISIBLE);
                    ToastUtil.postShow(this, commonObjectEntity.message);
                }
                break;
            case WHAT_GET_COURSE_LIST_DETAIL:
                Gson detailGson = new Gson();
                Type detailType = new TypeToken<CommonObjectEntity<CourseDetailEntity>>() {
                }.getType();
                CommonObjectEntity<CourseDetailEntity> commonDetailEntity = detailGson.fromJson(result, detailType);
                if (commonDetailEntity.resultCode == 0) {
                    // A null or empty detail list falls through to the coming-soon toast and no
                    // read is logged.
                    if(commonDetailEntity.data.getZMBACourseDetailList() != null && commonDetailEntity.data.getZMBACourseDetailList().size() >= 1){

                        // Only the first detail is used; Type 1 plays VideoURL, Type 2 shows Name
                        // and Content as text, Type 3 opens Link in a web screen, and any other
                        // value shows the coming-soon toast.
                        if(commonDetailEntity.data.getZMBACourseDetailList().get(0).Type == 1){
                            Intent intent = new Intent(this,
                                    PlayerVideoActivity.class);
                            intent.putExtra("videoPath",commonDetailEntity.data.getZMBACourseDetailList().get(0).VideoURL);
                            Log.i("test", commonDetailEntity.data.getZMBACourseDetailList().get(0).VideoURL);
                            startActivity(intent);
                        }
                        else if(commonDetailEntity.data.getZMBACourseDetailList().get(0).Type == 2){
                            Intent intent = new Intent(this,
                                    GartezoSchoolTextAty.class);
                            intent.putExtra("name", commonDetailEntity.data.getZMBACourseDetailList().get(0).Name);
                            intent.putExtra("content", commonDetailEntity.data.getZMBACourseDetailList().get(0).Content);
                            startActivity(intent);
                        }
                        else if(commonDetailEntity.data.getZMBACourseDetailList().get(0).Type == 3){
                            Intent intent = new Intent(this,
                                    GartezoSchoolWebAty.class);
                            intent.putExtra("name", commonDetailEntity.data.getZMBACourseDetailList().get(0).Name);
                            intent.putExtra("link", commonDetailEntity.data.getZMBACourseDetailList().get(0).Link);
                            startActivity(intent);
                        }
                        else {
                            ToastUtil.postShow(this,"敬请期待");
                        }

                        // The read log is sent for the first detail whatever its Type, including
                        // the coming-soon case.
                        setRead(commonDetailEntity.data.getZMBACourseDetailList().get(0).CourseId,
                                commonDetailEntity.data.getZMBACourseDetailList().get(0).CourseDetailId,
                                commonDetailEntity.data.getZMBACourseDetailList().get(0).CourseName);


                    } else {
                        ToastUtil.postShow(this,"敬请期待");
                    }
                } else {
                    ToastUtil.postShow(this, commonDetailEntity.message);
                }
                break;

        }
    }
    @Override
    public void onClick(View v) {
        // Left views open topList[0] and right views open topList[1]; these views are made visible
        // only by refreshView after topList holds at least two courses.
        switch (v.getId()) {
            case R.id.home_img_scanner:
            case R.id.home_text_scanner:
                getDataList(topList.get(0).CourseId);
                break;
            case R.id.home_img_scanner_member:
            case R.id.home_text_scanner_member:
                getDataList(topList.get(1).CourseId);
                break;
        }
    }

    /**
     * Shows the two featured entries with the first two featured courses' names and icons; with
     * fewer than two it returns early and the entries keep their current visibility.
     */
    private void refreshView(){
        // 需要两个置顶课程才能显示左右入口
        if (topList.size() < 2) {
            return;
        }
        imgLeft.setVisibility(View.VISIBLE);
        textLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        textRight.setVisibility(View.VISIBLE);

        textLeft.setText(topList.get(0).CourseName);
        textRight.setText(topList.get(1).CourseName);
        // Icons are loaded from the CourseIcon URLs through ImageLoaderUtil.
        ImageLoaderUtil.displayImageByUrl(imgLeft,topList.get(0).CourseIcon);
        ImageLoaderUtil.displayImageByUrl(imgRight,topList.get(1).CourseIcon);
    }

    /**
     * Builds a GetZMBACourseList request with an OpenID parameter against the configured login_url
     * base and sends it; if there is no network it only shows a toast.
     */
    private void getData() {
        if (CommonUtils.isNetworkAvailable(this)) {
            Map<String, Object> specialMap = new HashMap<String, Object>();
            specialMap.put("OpenID", "");
            String url = ProductUrlUtil.generateSeleReqUrl(
                    Configuration.getProperty("login_url"), "AP.ZMBA.GetZMBACourseList", specialMap);
            // The reply arrives in handleAction under WHAT_GET_COURSE_LIST.
            netBehavior.startGet4String(url, WHAT_GET_COURSE_LIST);
        } else {
            ToastUtil.postShow(this,"请检查网络连接");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions map one-to-one onto mList because mAdapter is built on that list.
        getDataList(mList.get(position).CourseId);
    }

    /**
     * Requests the detail list of one course; only the first returned detail is used, even though
     * a page of up to 30 is requested.
     */
    private void getDataList(String CourseId){
        if (CommonUtils.isNetworkAvailable(this)) {
            Map<String, Object> specialMap = new HashMap<String, Object>();
            // Fixed paging: first page, thirty items.
            specialMap.put("PageIndex", 1);
            specialMap.put("PageSize", 30);
            specialMap.put("CourseId", CourseId);
            String url = ProductUrlUtil.generateSeleReqUrl(
                    Configuration.getProperty("login_url"), "AP.ZMBA.GetZMBACourseDetailList", specialMap);
            netBehavior.startGet4String(url, WHAT_GET_COURSE_LIST_DETAIL);
        } else {
            ToastUtil.postShow(this,"请检查网络连接");
        }
    }

    /**
     * Reports a course detail as read using the course id, detail id and course name from the
     * first detail in the detail reply.
     */
    private void setRead(String CourseId,String CourseDetailId,String Name){
        if (CommonUtils.isNetworkAvailable(this)) {
            Map<String, Object> specialMap = new HashMap<String, Object>();
            specialMap.put("CourseId", CourseId);
            specialMap.put("CourseDetailId", CourseDetailId);
            specialMap.put("Name", Name);
            String url = ProductUrlUtil.generateSeleReqUrl(
                    Configuration.getProperty("login_url"), "AP.ZMBA.SetZMBACourseDetailReadLog", specialMap);
            // Its reply is only checked for emptiness in handleAction, since no case matches
            // WHAT_GET_COURSE_READ.
            netBehavior.startGet4String(url, WHAT_GET_COURSE_READ);
        } else {
            ToastUtil.postShow(this,"请检查网络连接");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press arms the exit window; a second press while isExit is true closes
        // every activity through AppManager.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                // Ends the whole activity stack, not only this screen, before the default back
                // handling runs.
                AppManager.getAppManager().finishAllActivity();
                return super.onKeyDown(keyCode, event);
            } else {
                exitBy2Click();
            }
        }
        // Returning false for back presses outside the window, and for all other keys, skips the
        // default handling, so a single back press does not close the screen.
        return false;
    }

    /**
     * Does nothing if the window is already armed; otherwise it sets isExit, shows the press-again
     * toast and schedules the reset.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            // The TimerTask clears isExit after 2000 ms on the Timer's own thread, so a second
            // press must come within two seconds to exit.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标志

        }
    }
}
