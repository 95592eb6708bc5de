/*
 * Hosts a report screen with three tabs, each of which swaps a different fragment into one
 * container. `initView` shows the left fragment before looking up any views, then labels the three
 * radio buttons and attaches click listeners to them. A tap on a tab recolours the three labels
 * and passes the matching fragment to `commitCurrentFragment`. That method adds a fragment the
 * first time it is shown and afterwards only toggles visibility, with `curFragment` tracking which
 * one is visible. Tab switching is driven entirely by `onClick`, because the registered
 * `onCheckedChanged` does nothing.
 */
package cn.gartezo.fosun.ui.user;

import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.fragment.ReportVipLeftFragment;
import cn.gartezo.fosun.fragment.ReportVipMidFragment;
import cn.gartezo.fosun.fragment.ReportVipRightFragment;

import com.melsanor.lib.ui.BaseFragment;

public class ReportVipDataAty extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView imgBack;
    private RadioButton rbLeft;
    private RadioButton rbMiddle;
    private RadioButton rbRight;

    private RadioGroup topRadioGroup;

    /** The fragment shown; each screen has its own, so a second opening starts as the first did. */
    private BaseFragment curFragment;
    /**
     * The three fragments are created once per activity instance and reused, so each is added to
     * the container at most once and is then only shown or hidden.
     */
    private ReportVipLeftFragment leftFragment = new ReportVipLeftFragment();
    private ReportVipMidFragment midFragment = new ReportVipMidFragment();
    private ReportVipRightFragment rightFragment = new ReportVipRightFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.aty_report_trade_data;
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

        //显示会员概览
        commitCurrentFragment(leftFragment, 0);

        topRadioGroup = (RadioGroup) findViewById(R.id.report_data_top_rg);
        topRadioGroup.setOnCheckedChangeListener(this);
        imgBack = (ImageView) findViewById(R.id.report_data_img_back);
        imgBack.setOnClickListener(this);
        rbLeft = (RadioButton) findViewById(R.id.report_data_text_left);
        rbLeft.setOnClickListener(this);
        // The left label starts in the selected colour, to match the fragment shown first.
        rbLeft.setTextColor(Color.parseColor("#127BD6"));
        rbLeft.setText("会员概览");
        rbMiddle = (RadioButton) findViewById(R.id.report_data_text_mid);
        rbMiddle.setOnClickListener(this);
        rbMiddle.setText("老会员复购");
        rbRight = (RadioButton) findViewById(R.id.report_data_text_right);
        rbRight.setOnClickListener(this);
        rbRight.setText("生日会员");
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void initWhat() {

    }

    @Override
    public void handleAction(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_data_img_back:
                this.terminate(null);
                break;
            case R.id.report_data_text_left://会员概览
                // This first colour is replaced by #127BD6 after the swap, so the selected tab
                // ends in #127BD6 and the other two in white.
                rbLeft.setTextColor(Color.parseColor("#4AA7F5"));
                rbMiddle.setTextColor(Color.WHITE);
                rbRight.setTextColor(Color.WHITE);
                commitCurrentFragment(leftFragment, 0);
                rbLeft.setTextColor(Color.parseColor("#127BD6"));
                rbLeft.setSelected(true);
                break;
            case R.id.report_data_text_mid://老会员复购
                rbMiddle.setTextColor(Color.parseColor("#4AA7F5"));
                rbLeft.setTextColor(Color.WHITE);
                rbRight.setTextColor(Color.WHITE);
                commitCurrentFragment(midFragment, 0);
                rbMiddle.setTextColor(Color.parseColor("#127BD6"));
                rbMiddle.setPressed(true);
                rbMiddle.setSelected(true);
                break;
            case R.id.report_data_text_right://生日会员
                rbRight.setTextColor(Color.parseColor("#4AA7F5"));
                rbMiddle.setTextColor(Color.WHITE);
                rbLeft.setTextColor(Color.WHITE);
                commitCurrentFragment(rightFragment, 0);
                rbRight.setTextColor(Color.parseColor("#127BD6"));
                rbRight.setPressed(true);
                rbRight.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the requested fragment is already the visible one, so tapping the current
     * tab causes no transaction.
     */
    private void commitCurrentFragment(BaseFragment showFragment, int flag) {
        if (showFragment != curFragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // A fragment that was added earlier is simply shown again, and the visible one is
            // hidden in the same transaction.
            if (showFragment.isAdded()) {
                fragmentTransaction.show(showFragment).hide(curFragment).commit();
            } else if (curFragment == null) {
                fragmentTransaction.add(R.id.report_data_container, showFragment).commit();
            } else {
                // The first display of the middle or right fragment adds it and hides the previous
                // fragment in one transaction, so the two never show together.
                fragmentTransaction.add(R.id.report_data_container, showFragment).hide(curFragment).commit();
            }
            // Updated straight away even though `commit` runs later, so a quick second tap is
            // compared against the fragment just requested.
            curFragment = showFragment;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
