/*
 * Placeholder screen that only gives its layout to the base activity; all other hooks are empty
 * and both title settings return 0.
 */
package cn.gartezo.fosun.ui;

import android.os.Message;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;

public class TestAty extends BaseActivity {

    @Override
    protected void initWhat() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_test;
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
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void handleAction(Message msg) {
    }
}
