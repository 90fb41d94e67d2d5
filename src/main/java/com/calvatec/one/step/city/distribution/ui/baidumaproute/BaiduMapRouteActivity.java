/*
 * Declares a screen on BaseActivity's three hooks: layout id 0, and empty toolbar and view setup.
 */
package com.calvatec.one.step.city.distribution.ui.baidumaproute;

import com.calvatec.one.step.city.distribution.base.BaseActivity;

public class BaiduMapRouteActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initView() {

    }
}
