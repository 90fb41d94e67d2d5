/*
 * Registration screen: the user enters a phone number, asks for an SMS code, then submits the
 * number, the code and a password. The code label tv_code1 works as a button, and its locked or
 * unlocked look is state shared by several methods. Its click handler locks it and asks the
 * presenter for a code; getCodeSuccess starts a TimeCount that relabels it every second and
 * unlocks it when done; getCodeFail unlocks it at once. Submitting goes through onClick, which
 * checks the fields and passes a multipart map to the presenter. registerSuccess closes the
 * screen, while registerFail only shows the message.
 */
package com.calvatec.one.step.city.distribution.ui.login.firstlogin;

import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 注册: phone, SMS code (type "register"), password. Opened from LoginActivity's "注册"; a
 * successful registration returns to the login screen.
 */
public class FirstLoginActivity extends BaseActivity<FirstLoginPresenter> implements FirstLoginContract.View, View.OnClickListener {

    /**
     * These fields are filled by FirstLoginActivity$$ViewBinder and are package-private so that
     * binder can assign them.
     */
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_code1)
    TextView tv_code1;
    @Bind(R.id.et_tel)
    EditText et_tel;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.bt_sure)
    Button bt_sure;
    /**
     * The running countdown. It is null until the first successful code request and replaced on
     * each later one.
     */
    private TimeCount time;

    @Override
    public int getLayoutId() {
        return R.layout.first_login_activity;
    }

    @Override
    public void initToolBar() {
        // The activity title is set to empty; the title the user sees is toolbarTitle's text.
        setTitle("");
        toolbarTitle.setText("注册");
        mCommonToolbar.setNavigationIcon(R.drawable.img_back);
        mCommonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(FirstLoginActivity.this);
            }
        });
    }

    @Override
    public void initView() {
        tv_code1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed, so a number made only of spaces counts as empty and gets
                // the first message.
                String mobile = et_tel.getText().toString().trim();
                if ("".equals(mobile)) {
                    ToastUtils.showSingleToast("请输入手机号码!");
                    return;
                } else if (!CheckUtils.isMobileNO(mobile)) {
                    ToastUtils.showSingleToast("请输入正确的手机号码!");
                    return;
                }

                // "register" marks this code request as a registration.
                mPresenter.getCode(mobile, "register");
                // Locked until the reply: getCodeFail or the timer's onFinish unlocks it.
                tv_code1.setText("正在获取验证码");
                tv_code1.setBackgroundResource(R.color.white);
                tv_code1.setTextColor(getResources().getColor(R.color.common_h3));
                tv_code1.setClickable(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up item closes the screen the same way the navigation icon does; the call
        // still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish_Activity(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /******  网络请求框 ******/
    @Override
    public void showLoading() {
        startProgressDialog("正在加载中...");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    /**
     * The wait is multiplied by 1000L, a long, so a large value cannot overflow int: 60 becomes
     * 60000 ms.
     */
    @Override
    public void getCodeSuccess(VerificationCode code) {
        // The server gives the wait in seconds; the button counts it down once per second.
        time = new TimeCount(code.getTime() * 1000L, 1000);
        time.start();
        ToastUtils.showSingleToast(code.getMessage());
    }

    @Override
    public void onDestroy() {
        // Without cancel, the timer would keep ticking after the screen is destroyed and would
        // update the views of a finished activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void getCodeFail(String msg) {
        // Restores the same unlocked look that the timer's onFinish gives, but with the first-time
        // label, so the user can try again at once.
        tv_code1.setText("获取验证码");
        tv_code1.setBackgroundResource(R.color.main_color);
        tv_code1.setTextColor(getResources().getColor(R.color.white));
        tv_code1.setClickable(true);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void registerSuccess(LoginResponseData data) {
        ToastUtils.showSingleToast(data.getMessage());
        // Back to the login screen, which opened this one.
        finish_Activity(this);
    }

    @Override
    public void registerFail(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @OnClick({R.id.bt_sure})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This is the only id handled here; the binder sends only bt_sure clicks to this
            // method.
            case R.id.bt_sure:
                String mobile = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // Checks run in order: mobile, code, password, length; the first failure shows a
                // toast and nothing is sent.
                if ("".equals(mobile)) {
                    ToastUtils.showSingleToast("请输入手机号码!");
                    return;
                } else if (!CheckUtils.isMobileNO(mobile)) {
                    ToastUtils.showSingleToast("请输入正确的手机号码!");
                    return;
                }
                if ("".equals(code)) {
                    ToastUtils.showSingleToast("请输入验证码");
                    return;
                } else if (password.equals("")) {
                    ToastUtils.showSingleToast("请输入密码");
                    return;
                } else if (password.length() < 6) {
                    ToastUtils.showSingleToast("密码必须大于六位数");
                    return;
                }
                // Each field is sent as a multipart/form-data text part. The password is sent
                // trimmed, and the code goes under the key yzcode.
                Map<String, RequestBody> map = new HashMap<>();
                map.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
                map.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), password));
                map.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
                mPresenter.register(map);
                break;
        }
    }

    /**
     * Countdown that locks the code button between requests.
     */
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the whole lock time and countDownInterval is the gap between ticks,
         * both in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Any exception while restoring the label is caught and ignored.
            try {
                tv_code1.setText("重新获取验证码");
                tv_code1.setBackgroundResource(R.color.main_color);
                tv_code1.setTextColor(getResources().getColor(R.color.white));
                tv_code1.setClickable(true);
            } catch (Exception e) {
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Each tick applies the locked look again, so the label stays locked for the whole
                // countdown.
                tv_code1.setClickable(false);
                tv_code1.setBackgroundResource(R.color.white);
                tv_code1.setTextColor(getResources().getColor(R.color.common_h3));
                // Integer division drops the fraction: with 59400 ms left the label shows "(59)
                // 秒后可重新发送".
                tv_code1.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
            } catch (Exception e) {
            }
        }
    }
}
