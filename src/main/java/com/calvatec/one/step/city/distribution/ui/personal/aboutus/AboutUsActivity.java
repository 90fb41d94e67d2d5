/*
 * Shows the installed version and asks the presenter for the latest Android release. When the
 * presenter reports back, it saves the download URL, compares the versions and, for a newer
 * release, starts UpdateManager. It first requests permission to write external storage if that
 * permission is missing.
 */
package com.calvatec.one.step.city.distribution.ui.personal.aboutus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;
import com.calvatec.one.step.city.distribution.update.manager.DeviceUtils;
import com.calvatec.one.step.city.distribution.update.manager.UpdateManager;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsContract.View {
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.tv_banben)
    TextView tv_banben;

    @Override
    public int getLayoutId() {
        return R.layout.about_us_activity;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initView() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(AboutUsActivity.this);
            }
        });
        // The label is "配送员:" followed by the installed version name.
        tv_banben.setText("配送员:"+DeviceUtils.getVersionName(this));

        //获取最新的版本
        Map<String, String> map = new HashMap<>();
        // "os" set to "android" is the only request parameter sent for the version lookup.
        map.put("os","android");
        mPresenter.getVersion(map);

    }

    @Override
    public void getVersionSuccess(final VersionData versionData) {
        if (versionData != null) {
           String versionName=  DeviceUtils.getVersionName(this);
            // The URL is stored whenever data arrives, even when no update follows.
            Constant.VersionUrl=versionData.getUrl();
            // Identical version strings end the check. Otherwise CheckUtils.isUpdateVersion
            // decides, given the installed version first and the server version second.
            if (!versionData.getInfo().equals(versionName)) {//升级
                if(CheckUtils.isUpdateVersion(versionName,versionData.getInfo())){
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // This only asks for the permission with request code 1. checkUpdate runs
                        // only in the else branch, when the permission is already granted.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        UpdateManager updateManager = new UpdateManager(this);
                        // The second argument is true only when is_auto is exactly "1".
                        updateManager.checkUpdate(false,"1".equals(versionData.getIs_auto()));
                    }
                }

            }
        }
    }

    /**
     * Failures are ignored, so the screen shows only the installed version.
     */
    @Override
    public void getVersionFail(String msg) {

    }
}
