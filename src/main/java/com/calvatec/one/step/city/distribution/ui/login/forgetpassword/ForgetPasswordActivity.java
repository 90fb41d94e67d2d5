/*
 * Runs the screen for resetting a password with a phone number and an SMS code: it checks input,
 * asks ForgetPasswordPresenter to send a code or submit the reset, and reacts to the presenter's
 * callbacks. Asking for a code makes the tv_code1 label unclickable. getCodeSuccess then starts a
 * TimeCount countdown that shows the seconds left and makes the label clickable again when it
 * ends, while getCodeFail re-enables it at once. A successful reset shows the server's message and
 * closes the screen. initView, getCodeSuccess and onDestroy all use the time field.
 */
package com.calvatec.one.step.city.distribution.ui.login.forgetpassword;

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
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordContract.View, View.OnClickListener {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_code1)
    TextView tv_code1;
    @Bind(R.id.et_tel)
    EditText et_tel;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_confirm_password)
    EditText et_confirm_password;
    @Bind(R.id.bt_sure)
    Button bt_sure;
    @Bind(R.id.et_code)
    EditText et_code;
    /**
     * Countdown for the resend label; each successful code request replaces it with a new timer,
     * and onDestroy cancels it.
     */
    private TimeCount time;

    @Override
    public int getLayoutId() {
        return R.layout.forget_password_activity;
    }

    @Override
    public void initToolBar() {
        // Clears the default title; the heading is shown through toolbarTitle instead.
        setTitle("");
        toolbarTitle.setText("忘记密码");
        mCommonToolbar.setNavigationIcon(R.drawable.img_back);
        mCommonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(ForgetPasswordActivity.this);
            }
        });
    }

    @Override
    public void initView() {
        // Sets up a 60 s timer that is not started here, so onDestroy has a timer to cancel even
        // if no code was ever requested.
        time = new TimeCount(60000, 1000);
        tv_code1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_password.getText().toString().trim();
                String confirmPassword = et_confirm_password.getText().toString().trim();
                String mobile = et_tel.getText().toString().trim();
                // Only the phone number is checked before a code is requested: an empty value, or
                // one rejected by CheckUtils.isMobileNO, stops with a toast.
                if ("".equals(mobile)) {
                    ToastUtils.showSingleToast("请输入手机号码!");
                    return;
                } else if (!CheckUtils.isMobileNO(mobile)) {
                    ToastUtils.showSingleToast("请输入正确的手机号码!");
                    return;
                }

                // Requests a code with the key "forget", then makes the label unclickable so
                // further taps send nothing until getCodeFail restores it or the countdown
                // finishes.
                mPresenter.getCode(mobile, "forget");
                tv_code1.setText("正在获取验证码");
                tv_code1.setBackgroundResource(R.color.white);
                tv_code1.setTextColor(getResources().getColor(R.color.common_h3));
                tv_code1.setClickable(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen the same way the navigation icon does; the event is
        // still passed to the superclass.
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

    @Override
    public void getCodeSuccess(VerificationCode code) {
        // The server's time is in seconds and is turned into milliseconds, ticking once a second:
        // a time of 60 gives a 60000 ms countdown.
        time = new TimeCount(code.getTime() * 1000, 1000);
        time.start();
        ToastUtils.showSingleToast(code.getMessage());
    }

    @Override
    public void getCodeFail(String msg) {
        // Puts back the clickable label style so the user can ask for a code again.
        tv_code1.setText("获取验证码");
        tv_code1.setBackgroundResource(R.color.main_color);
        tv_code1.setTextColor(getResources().getColor(R.color.white));
        tv_code1.setClickable(true);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void forgetPasswordSuccess(BaseResult code) {
        ToastUtils.showSingleToast(code.getMessage());
        // The screen closes only after the presenter reports a successful reset.
        finish_Activity(this);
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown so its callbacks no longer update the label; this relies on
        // initView having assigned time.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void forgetPasswordFail(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @OnClick({R.id.bt_sure})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                // Checks run in a fixed order, and the first one that fails shows its toast and
                // returns: empty phone, invalid phone, empty password, password under 6
                // characters, password differing from the confirmation, empty code. A 6-character
                // password passes the length check.
                String password = et_password.getText().toString().trim();
                String confirmPassword = et_confirm_password.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String mobile = et_tel.getText().toString().trim();
                if ("".equals(mobile)) {
                    ToastUtils.showSingleToast("请输入手机号码!");
                    return;
                } else if (!CheckUtils.isMobileNO(mobile)) {
                    ToastUtils.showSingleToast("请输入正确的手机号码!");
                    return;
                }
                if (password.equals("")) {
                    ToastUtils.showSingleToast("请输入新密码");
                    return;
                } else if (password.length() < 6) {
                    ToastUtils.showSingleToast("密码必须大于六位数");
                    return;
                } else if (!password.equals(confirmPassword)) {
                    ToastUtils.showSingleToast("密码不一致");
                    return;
                } else if ("".equals(code)) {
                    ToastUtils.showSingleToast("请输入验证码");
                    return;
                }
                // Each value is sent as a multipart/form-data part under the keys mobile, password
                // and yzcode; the confirmation field is not sent.
                Map<String, RequestBody> map = new HashMap<>();
                map.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
                map.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), password));
                map.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
                mPresenter.forgetPassword(map);
                break;
        }
    }

    /**
     * Drives the resend label: while running it keeps the label unclickable and shows the seconds
     * left, and when finished it restores the clickable style with retry text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Any exception thrown while updating the label is caught and ignored, here and in
            // onTick.
            try {
                tv_code1.setText("重新获取验证码");
                tv_code1.setBackgroundResource(R.color.main_color);
                tv_code1.setTextColor(getResources().getColor(R.color.white));
                tv_code1.setClickable(true);
            } catch (Exception e) {
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            try {
                tv_code1.setClickable(false);
                tv_code1.setBackgroundResource(R.color.white);
                tv_code1.setTextColor(getResources().getColor(R.color.common_h3));
                // Integer division drops the fraction: 59600 ms left shows as (59).
                tv_code1.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
            } catch (Exception e) {
            }
        }
    }
}
