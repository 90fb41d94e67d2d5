/*
 * Runs the login screen. The user enters a phone number and either a password or an SMS code, and
 * must agree to the service protocol; LoginPresenter then sends the request and calls back into
 * the LoginContract.View methods here. The loginbycode flag, flipped by tv_other_login, decides
 * which field name onClick sends and how the second input is shown. A login with audit status "2"
 * stores the response in Constant and SharedPreferences, then either fetches the order guide or
 * opens MainActivity, while loginModelFail replies open one of two popup windows. A version check
 * runs when the view is built, and onStart starts the location service held by App.
 */
package com.calvatec.one.step.city.distribution.ui.login.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.IMyAidlInterface;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderGuideData;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;
import com.calvatec.one.step.city.distribution.ui.login.firstlogin.FirstLoginActivity;
import com.calvatec.one.step.city.distribution.ui.login.forgetpassword.ForgetPasswordActivity;
import com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata.PerfectPersonalDataFirstActivity;
import com.calvatec.one.step.city.distribution.ui.login.protocol.ProtocolAcitivty;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.orderguide.OrderGuideActivity;
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.UnfinishedOrderFragment;
import com.calvatec.one.step.city.distribution.update.manager.DeviceUtils;
import com.calvatec.one.step.city.distribution.update.manager.UpdateManager;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.FirstLoginPopupWindow;
import com.calvatec.one.step.city.distribution.widget.RegisterRemindPopuwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {
    /**
     * Static, so taps on tv_code_password counted here outlive a recreated activity while the
     * process lives; testModel reads it.
     */
    private static int countModel;
    /**
     * Reassigned from App.myBind on every onStart and may be null, which startLocationService
     * checks.
     */
    private IMyAidlInterface locationService;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_other_login)
    TextView tv_other_login;//切换登陆方式；
    @Bind(R.id.v_fengexian)
    View v_fengexian;
    @Bind(R.id.tv_code)
    TextView tv_code;
    @Bind(R.id.et_tel)
    TextView et_tel;//电话
    @Bind(R.id.et_password)
    TextView et_password;//密码
    @Bind(R.id.tv_forgetpassword)
    TextView tv_forgetpassword;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.tv_code_password)
    TextView tv_code_password;//验证码 or 密码
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.bt_login)
    Button bt_login;
    @Bind(R.id.tv_protocol)
    TextView tv_protocol;

    @Bind(R.id.checkBox)
    CheckBox checkBox;

    @Bind(R.id.tv_protocol_box)
    LinearLayout tv_protocol_box;

    private View viewv;
    /**
     * Resend countdown for tv_code, created by getCodeSuccess and cancelled by getCodeFail and
     * onDestroy.
     */
    private TimeCount time;
    private FirstLoginPopupWindow popupWindow;//审核失败，注册失败  弹窗
    private RegisterRemindPopuwindow registerRemindPopuwindow;//登录失败弹窗
    /**
     * Request code for the storage permission asked for in getVersionSuccess and matched in
     * onRequestPermissionsResult.
     */
    private final int BAIDU_READ_PHONE_STATE = 1;
    /**
     * false means password login and true means code login; tv_other_login flips it and onClick
     * reads it.
     */
    boolean loginbycode = false;
    /**
     * mobile and password are refilled from the inputs at the start of every onClick.
     */
    String mobile = "";
    String password = "";
    String latitude = "";
    String longitude = "";

    @Override
    public void initToolBar() {
        // Registers the long-press hook on tv_phone before the title is set.
        testModel();
        setTitle("");
        toolbarTitle.setText("登录");
    }

    @Override
    public void initView() {
        viewv = this.findViewById(R.id.viewv);
        // Stops JPush delivery for the app; nothing in this class restarts it.
        JPushInterface.stopPush(this);
        UnfinishedOrderFragment.setCountTip(20);
        tv_other_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each switch clears the second input, so text typed for one mode is not carried
                // into the other. Code mode shows the input as clear text and reveals tv_code and
                // its divider.
                if (loginbycode) { //当前是验证码登录
                    loginbycode = false;
                    v_fengexian.setVisibility(View.GONE);
                    tv_code.setVisibility(View.GONE);
                    et_password.setHint("请输入密码");
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_password.setText("");
                    tv_code_password.setText("密 码");
                } else {//当前是密码登录
                    loginbycode = true;
                    v_fengexian.setVisibility(View.VISIBLE);
                    tv_code.setVisibility(View.VISIBLE);
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_password.setText("");
                    et_password.setHint("请输入验证码");
                    tv_code_password.setText("验证码");
                }
            }
        });
        Bundle extras = getIntent().getExtras();
        // Pre-fills the phone number that loginSuccess saved under "ID".
        String tel = SPUtils.getSharedStringData(this, "ID");
        if (!tel.equals("")) {
            et_tel.setText(tel);
        }
        // The version check runs every time the view is built.
        checkVersion();
    }

    private void checkVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        mPresenter.getVersion(params);
    }

    @Override
    public void getVersionSuccess(VersionData data) {
        if (data != null) {
            String name = DeviceUtils.getVersionName(this);
            Constant.VersionUrl = data.getUrl();
            // forceUpdate is true only when is_auto is exactly "1"; a null is_auto gives false.
            Constant.forceUpdate = ("1").equals(data.getIs_auto());
            // An update is offered only when the server's version name differs from the installed
            // one and CheckUtils.isUpdateVersion accepts the pair. Without storage write
            // permission, the permission is requested instead and the update check is not started.
            if (!data.getInfo().equals(name) && CheckUtils.isUpdateVersion(name, data.getInfo())) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STATE);
                } else {
                    Log.e("zs url", "auto=" + data.getIs_auto());
                    new UpdateManager(this).checkUpdate(false, Constant.forceUpdate);
                }
            }
        }
    }

    //长按电话标签切换到测试服务器
    public void testModel() {
        findViewById(R.id.tv_phone).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.i("---testModel---", countModel + ";;" + et_tel.getText().toString());
                // The base URL is switched only when the static counter is exactly 10 and the
                // phone field holds this fixed number; after an 11th tap on tv_code_password the
                // long press does nothing. Returning false leaves the long click unconsumed.
                if (countModel == 10 && et_tel.getText().toString().equals("13800000000")) {
                    ToastUtils.showSingleToast("请重新启动应用,以清理缓存");
                    Constant.API = "http://api-test.example/";
                    // Api is rebuilt so that later requests use the new Constant.API.
                    Api.reNewInstance();
                }
                return false;
            }
        });
    }

    @Override
    public void loginSuccess(LoginResponseData loginResponseData) {
        // Only audit status "2" continues; any other value returns with no message and no
        // navigation.
        if (loginResponseData.getEmployee().getIs_audit().equals("2")) {
            Constant.loginResponseData = loginResponseData;
            ToastUtils.showSingleToast("登陆成功");
            // The phone saved here pre-fills et_tel on the next start, and AUTH keeps the auth
            // value from the response.
            SPUtils.setSharedStringData(this, "ID", et_tel.getText().toString());
            SPUtils.setSharedStringData(this, "AUTH", loginResponseData.getAuth());
            boolean isFirstLogin = SPUtils.getSharedBooleanData(this, "firstLogin", true);
            // Each role flag must be a numeric string, or Integer.valueOf throws. A sum of 1 means
            // exactly one role is enabled; only then, and only until the guide clears "firstLogin", is
            // the order guide fetched.
            if (isFirstLogin && (Integer.valueOf(Constant.loginResponseData.getEmployee().getIs_truck()))
                    + (Integer.valueOf(Constant.loginResponseData.getEmployee().getIs_buy()))
                    + (Integer.valueOf(Constant.loginResponseData.getEmployee().getIs_life()))+(Integer.valueOf(Constant.loginResponseData.getEmployee().getIs_dispatching()))+(Integer.valueOf(Constant.loginResponseData.getEmployee().getIs_courier())) == 1) {
                // Constant.getAuth supplies the auth part; the reply arrives in getGuideList.
                Map<String, RequestBody> params = new HashMap<>();
                params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                mPresenter.getGuide_lists(params);
            } else
                startActivity(MainActivity.class);
            ((App) getApplication()).startBackProtectService();
            App.getApp().finishAllActivity();
        }

    }

    @Override
    public void showLoading() {
        startProgressDialog("正在登陆....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void loginFail(String error) {
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void loginModelFail(LoginResponseData loginResponseData) {
        // The response is stored in Constant before any branch, so every popup path leaves it set.
        Constant.loginResponseData = loginResponseData;
        // Matching is on the exact message text. Each of the three known messages opens
        // FirstLoginPopupWindow with fixed texts, and any other message opens the reminder popup.
        if ("请注册成为配送员".equals(loginResponseData.getMessage())) {
            showFirstLoginPopupWindow("登录成功", loginResponseData.getMessage(), "立即注册");
            return;
        }
        if ("审核未通过".equals(loginResponseData.getMessage())) {
            showFirstLoginPopupWindow("审核不通过", "请重新提交资料", "立即提交");
            return;
        }
        if ("注册未完成".equals(loginResponseData.getMessage())) {
            showFirstLoginPopupWindow("注册未完成", "请重新提交资料", "立即提交");
            return;
        }
        showRegisterRemindPopuwindow(loginResponseData.getMessage());
        Log.i("---loginModeFail---", loginResponseData.getMessage());
    }

    @Override
    public void getCodeFail(String info) {
        ToastUtils.showSingleToast(info);
        // time is null if no countdown has started yet; in either case the button goes back to its
        // clickable starting look.
        if (time != null) {
            time.cancel();
        }
        tv_code.setClickable(true);
        tv_code.setBackgroundResource(R.color.main_color);
        tv_code.setTextColor(this.getResources().getColor(R.color.white));
        tv_code.setText("获取验证码");
    }

    @Override
    public void getGuideList(List<OrderGuideData> sOrderGuideDataList) {
        // Picks one order type by priority: dispatching 1, buy 2, courier 3, life 4, truck 6, else
        // 0. For example, is_buy "1" with is_life "1" gives 2, since buy is tested first.
        // loginSuccess only asks for the guide when exactly one flag is 1.
        int top_type = Integer.valueOf((Constant.loginResponseData.getEmployee().getIs_dispatching())) == 1 ? 1 :
                (Integer.valueOf((Constant.loginResponseData.getEmployee().getIs_buy())) == 1 ? 2 :
                        (Integer.valueOf((Constant.loginResponseData.getEmployee().getIs_courier())) == 1 ? 3 :
                                (Integer.valueOf((Constant.loginResponseData.getEmployee().getIs_life())) == 1 ? 4 :
                                        ( (Integer.valueOf((Constant.loginResponseData.getEmployee().getIs_truck()))) == 1 ? 6 : 0 ))));

        Intent intent = new Intent(LoginActivity.this, OrderGuideActivity.class);
        // The first guide whose order_type equals top_type opens OrderGuideActivity with its
        // pictures; getPics must return an ArrayList for the cast to succeed.
        for (int i = 0; i < sOrderGuideDataList.size(); i++) {
            if (sOrderGuideDataList.get(i).getOrder_type() == top_type) {
                intent.putStringArrayListExtra("pic_url", (ArrayList<String>) (sOrderGuideDataList.get(i).getPics()));
                LoginActivity.this.startActivity(intent);
                return;
            }
        }
        // Reached only when no guide matched, so the list is stored in Constant only on this path.
        LoginActivity.this.startActivity(MainActivity.class);

        Constant.sOrderGuideDataList = sOrderGuideDataList;
    }

    @Override
    public void getCodeSuccess(VerificationCode code) {
        // getTime is taken as seconds: 60 gives a 60000 ms countdown that ticks every 1000 ms.
        time = new TimeCount(code.getTime() * 1000, 1000);
        time.start();
        ToastUtils.showSingleToast(code.getMessage());

    }

    @Override
    @OnClick({R.id.tv_forgetpassword, R.id.tv_register, R.id.tv_code, R.id.bt_login, R.id.tv_protocol_box, R.id.tv_protocol, R.id.tv_code_password, R.id.checkBox})
    public void onClick(View v) {
        // Both inputs are read and trimmed on every click, whichever view was tapped.
        mobile = et_tel.getText().toString().trim();
        password = et_password.getText().toString().trim();
        switch (v.getId()) {
            case R.id.checkBox:
                // The box has already toggled when this runs. If it is now unchecked, nothing else
                // happens. If it became checked, it is unchecked again and control falls through
                // to the protocol page, so agreement is only set by onActivityResult.
                if (!checkBox.isChecked()) {
                    return;
                }
                checkBox.setChecked(false);
            case R.id.tv_protocol:
            case R.id.tv_protocol_box:
                setToProtocol();
                break;
            case R.id.bt_login:
                if (loginbycode) {
                    if (!CheckUtils.isMobileNO(mobile)) {
                        ToastUtils.showSingleToast("请输入正确的手机号码");
                        return;
                    }
                    // In code mode the second field holds the SMS code, and it is sent as yzcode
                    // rather than password.
                    if ("".equals(password)) {
                        ToastUtils.showSingleToast("请输入验证码");
                        return;
                    }
                    // An unchecked box only shows a warning in code mode, while password mode
                    // opens the protocol page instead.
                    if (!checkBox.isChecked()) {
                        ToastUtils.showSingleToast("请阅读并同意服务人员协议");
                        return;
                    }
                    Map<String, RequestBody> params = new HashMap<>();
                    params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
                    params.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), password));

                    mPresenter.login(params);
                } else {
                    if (!CheckUtils.isMobileNO(mobile)) {
                        ToastUtils.showSingleToast("请输入正确的手机号码");
                        return;
                    }
                    if ("".equals(password)) {
                        ToastUtils.showSingleToast("请输入密码");
                        return;
                    }
                    if (!checkBox.isChecked()) {
                        setToProtocol();
                        return;
                    }
                    Map<String, RequestBody> params = new HashMap<>();
                    params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
                    params.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), password));
                    mPresenter.login(params);
                }
                break;

            case R.id.tv_code:
                if (!CheckUtils.isMobileNO(mobile)) {
                    ToastUtils.showSingleToast("请输入正确的手机号码");
                    return;
                }
                // The button is greyed and disabled before the request; getCodeSuccess hands it to
                // the countdown and getCodeFail restores it.
                tv_code.setText("正在获取验证码");
                tv_code.setBackgroundResource(R.color.white);
                tv_code.setTextColor(getResources().getColor(R.color.common_h3));
                tv_code.setClickable(false);
                // Base64.DEFAULT ends its output with a line break, which trim removes before the
                // value goes to getCode.
                String encodedToken = Base64.encodeToString("OneStepCItyToken:YOUR_API_TOKEN".getBytes(), Base64.DEFAULT);
                mPresenter.getCode(encodedToken.trim(), mobile);
                break;
            case R.id.tv_register:
                startActivity(FirstLoginActivity.class);//注册
                break;
            case R.id.tv_forgetpassword:
                startActivity(ForgetPasswordActivity.class);//忘记密码
                break;
            case R.id.tv_code_password:
                // Each tap raises the counter that testModel checks for exactly 10.
                countModel++;
                break;
            default:
                break;
        }
    }

    private void setToProtocol() {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "login");
        // Uses request code 0; the reply comes back in onActivityResult, which sets the check box.
        startActivityForResult(ProtocolAcitivty.class, bundle, 0);
    }

    //弹出审核不通过窗口
    private void showFirstLoginPopupWindow(String title, String content, String btnContent) {
        // The window is built again on each call so it shows the current texts.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new FirstLoginPopupWindow(this, title, content, btnContent);
        popupWindow.setOnBtnOnClickListener(new FirstLoginPopupWindow.OnBtnOnClickListener() {
            @Override
            public void onBtnClickListener() {
                //这里服务人员进行页面跳转操作
                Bundle bundle = new Bundle();
                // The phone number is read when the button is pressed, not when the popup opened.
                bundle.putString("mobile", et_tel.getText().toString().trim());
                startActivity(PerfectPersonalDataFirstActivity.class, bundle);
                popupWindow.dismiss();
            }
        });
        // Anchored to mCommonToolbar from BaseActivity and centred on screen.
        popupWindow.showAtLocation(mCommonToolbar, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        App application = (App) this.getApplication();
        locationService = application.myBind;
        // Both branches end in startLocationService, since showContacts only forwards to it.
        if (Build.VERSION.SDK_INT >= 23) {
            showContacts();
        } else {
            startLocationService();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching tv_code after the screen is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    public void showContacts() {
        startLocationService();
    }

    //处理请求权限之后的事情
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            //匹配请求码
            case BAIDU_READ_PHONE_STATE:
                //判断是否已经赋予权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationService();
                    return;
                }
                break;
            default:
                break;
        }

    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Two back presses within 3000 ms exit the app. Exit time starts at 0, so the
                // first press always shows the toast. A second press 2500 ms later exits, while
                // one 3500 ms later shows the toast again.
                if ((System.currentTimeMillis() - exitTime) > 3000) {
                    ToastUtils.showSingleToast("再按一次后退键退出应用程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    App.getApp().AppExit(this);
                    App.getApp().finishAllActivity();
                    finish();
                }
                // The back press is consumed in both branches, so the default handling never runs
                // for it.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //登陆失败弹窗处理
    private void showRegisterRemindPopuwindow(String message) {
        // A new window is created on every call, and the previous one is not dismissed.
        registerRemindPopuwindow = new RegisterRemindPopuwindow(this, message);
        registerRemindPopuwindow.showAtLocation(toolbarTitle, Gravity.CENTER, 0, 0);
    }

    //启动定位服务
    private void startLocationService() {
        try {
            // Does nothing while App holds no bound service; a RemoteException from the call is
            // printed and dropped.
            if (locationService != null) {
                locationService.start();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A RESULT_OK reply must carry extras. is_agree "1" checks the box, and any other
            // value, including a missing one, clears it.
            Bundle extras = data.getExtras();
            String s = extras.getString("is_agree");
            if ("1".equals(s)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Drives the resend label on tv_code from getCodeSuccess until the countdown ends.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On finish the button becomes clickable again; exceptions while updating the views
            // are caught and dropped.
            try {
                tv_code.setText("重新获取验证码");
                tv_code.setBackgroundResource(R.color.main_color);
                tv_code.setTextColor(LoginActivity.this.getResources().getColor(R.color.white));
                tv_code.setClickable(true);
            } catch (Exception e) {

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                tv_code.setClickable(false);
                tv_code.setBackgroundResource(R.color.white);
                tv_code.setTextColor(LoginActivity.this.getResources().getColor(R.color.common_h3));
                // Integer division floors the seconds, so 59400 ms left shows 59.
                tv_code.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
            } catch (Exception e) {

            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

}
