/*
 * Runs the launch screen. It checks that the user has accepted the protocol, starts location
 * tracking for a stored login token, and routes to either the login or main screen. Without a
 * stored "agree" flag, a protocol dialog appears after one second. Accepting stores the flag and
 * requests runtime permissions, and the same start path runs once the request completes. With a
 * token, FlashPresenter checks it and reports back through the three View callbacks. Without a
 * token, the login screen opens after three seconds.
 */
package com.calvatec.one.step.city.distribution.ui.flash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.dialog.ProtocolDialog;
import com.calvatec.one.step.city.distribution.jpush.ExampleUtil;
import com.calvatec.one.step.city.distribution.ui.login.login.LoginActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.protocol.ProtocolActivity;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.utils.USharedPreferences;

public class FlashActivity extends BaseActivity<FlashPresenter> implements FlashContract.View {
    /**
     * Request code checked in onRequestPermissionsResult; results with any other code are ignored
     * there.
     */
    private final int BAIDU_READ_PHONE_STATE = 1;
    private final String USER_PROTOCOL = "http://api.example/protocol/index/name/rules.html";
    private final String SEC_PROTOCOL = "http://api.example/protocol/index/name/userPrivacyPolicy.html";
    /**
     * Set by the first onAgree so repeated agree taps don't store the flag or request permissions
     * twice.
     */
    private boolean agree = false;
    /**
     * Guards the delayed jump to login so it is scheduled at most once per activity instance.
     */
    private boolean isInit = false;

    @Override
    protected int getLayoutId() {
        ((App) FlashActivity.this.getApplication()).bindBack();
        return R.layout.flash_activity;
    }

    @Override
    protected void initToolBar() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        ExampleUtil.version_number = ExampleUtil.GetVersion(this);

    }

    /**
     * Reads the token off the main thread and starts location only for a non-empty token, while
     * init reads the same preference on the main thread.
     */
    private void startGPS() {

        new Thread() {
            @Override
            public void run() {
                String auth = SPUtils.getSharedStringData(FlashActivity.this, "AUTH");
                // Logs only whether a token exists, not its value.
                Log.e("SSS", "auth present=" + !TextUtils.isEmpty(auth));
                if (auth != null && !auth.equals("")) {
                    startLocationService();
                }
            }
        }.start();


    }


    public void getPro() {
        // An empty or absent "agree" value means the protocol has not been accepted, so the dialog
        // path runs.
        if (TextUtils.isEmpty(USharedPreferences.getInstance(this).getString("agree"))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ProtocolDialog(FlashActivity.this, ProtocolDialog.TYPE_MAIN, new ProtocolDialog.Protocollistener() {
                        @Override
                        public synchronized void onAgree() {
                            if (agree) {
                                return;
                            }
                            agree = true;
                            USharedPreferences.getInstance(FlashActivity.this).putString("agree", "1");
                            getPermission();
                        }

                        @Override
                        public void onDisagree() {
                            // Declining ends the whole process rather than just this screen.
                            System.exit(0);
                        }

                        @Override
                        public void onTextUrl(int i) {
                            Log.e("dddddddd", "dddddd=" + i);
                            // 1 opens the user protocol page and 2 the privacy policy; any other
                            // value does nothing.
                            switch (i) {
                                case 1:
                                    // 用户协议
                                    ProtocolActivity.startProtocolActivity(FlashActivity.this, USER_PROTOCOL);
                                    break;
                                case 2:
                                    //隐私政策
                                    ProtocolActivity.startProtocolActivity(FlashActivity.this, SEC_PROTOCOL);
                                    break;
                            }

                        }
                    }).show();
                }
            }, 1000);
        } else {
            // Already accepted: no dialog and no permission request, straight to location start
            // and routing.
            startGPS();
            init();
        }

    }

    @Override
    protected void initView() {
        getPro();
    }

    public void getPermission() {
        // The request is made through RxPermissions, and the subscriber runs once it reports a
        // result.
        new RxPermissions(this)
                .request(
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                ).subscribe(hasPermission -> {
            // The granted flag is ignored, so startGPS and init run whether or not permissions
            // were granted.
            startGPS();
            init();
        });

    }


    /**
     * Starts tracking through the application's binding; if the binding is still null, nothing
     * happens, and exceptions from start are printed and swallowed.
     */
    private void startLocationService() {
        try {
            if (App.myBind != null) {
                App.myBind.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // Only the first permission's result decides; denial exits the app, closes every
            // activity and finishes this one.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationService();
            } else {
                App.getApp().AppExit(FlashActivity.this);
                App.getApp().finishAllActivity();
                finish();
            }
        }

    }

    /**
     * With no token, the login screen opens 3000 ms later; with a token, the outcome depends on
     * the presenter's callback.
     */
    private void init() {
        String auth = SPUtils.getSharedStringData(this, "AUTH");
        if (auth == null || auth.equals("")) {
            synchronized (this) {
                if (isInit) {
                    return;
                }
                isInit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(LoginActivity.class);
                        finish_Activity(FlashActivity.this);
                    }
                }, 3000);
            }
        } else {
            mPresenter.getInformatinByAuth(auth);
        }
    }

    @Override
    public void getInformatinByAuthSuccess(LoginResponseData data) {
        // Stores the response globally, then puts the token from preferences back onto it so later
        // code can read it from there.
        Constant.loginResponseData = data;
        Constant.loginResponseData.setAuth(SPUtils.getSharedStringData(this, "AUTH"));
        startActivity(MainActivity.class);
        finish_Activity(FlashActivity.this);
        ((App) getApplication()).startBackProtectService();//开启进程保护
        startLocationService();// startGPS's thread runs before bindBack's connection arrives
    }

    @Override
    public void loadFail(String message) {
        ToastUtils.showSingleToast(message);
        startActivity(LoginActivity.class);
        finish_Activity(FlashActivity.this);
    }

    @Override
    public void getInformationByAuthFali(String message) {
        // The server rejected the token, so it is removed and the next launch takes the no-token
        // path straight to login.
        SPUtils.RemoveValue(this, "AUTH");
        ToastUtils.showSingleToast(message);
        App.getApp().setOpenBack(false);
        startActivity(LoginActivity.class);
        finish_Activity(FlashActivity.this);
    }
}
