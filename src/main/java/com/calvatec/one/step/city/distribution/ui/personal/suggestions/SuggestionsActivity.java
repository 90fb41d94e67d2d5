/*
 * Collects free-text feedback and submits it through SuggestionsPresenter, which answers through
 * the SuggestionsContract.View methods. A submit click validates the trimmed text, packs it with
 * the auth token into multipart parts and hands them to the presenter. The presenter then drives
 * the progress dialog, and on success the field is cleared and a popup offers to continue or
 * return to MainActivity. The back row is wired here in initView, while the submit button's click
 * listener comes from the view binder.
 */
package com.calvatec.one.step.city.distribution.ui.personal.suggestions;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.SuggettionsPopupWindow;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈
 */

public class SuggestionsActivity extends BaseActivity<SuggestionsPresenter> implements SuggestionsContract.View, View.OnClickListener {
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.bt_submit)
    Button bt_submit;
    @Bind(R.id.et_content)
    EditText et_content;
    private SuggettionsPopupWindow popupWindow;

    @Override
    public void initView() {
        // The binder attaches no listener to ll_back, so this is the only path that closes the
        // screen from the back row.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(SuggestionsActivity.this);
            }
        });
    }


    @OnClick({R.id.bt_submit})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_submit) {
            String content = et_content.getText().toString().trim();
            // Because the text is trimmed first, input of only spaces lands here rather than in
            // the length check.
            if ("".equals(content)) {
                ToastUtils.showSingleToast("请输入内容");
                return;
            }

            // Counts characters of the trimmed text: "  short text " trims to "short text", length
            // 10, and passes, while nine characters are rejected.
            if (content.length() < 10) {
                ToastUtils.showSingleToast("内容不能少于10个字");
                return;
            }

            // Each value is sent as its own multipart part keyed by the form field name, matching
            // the RequestBody map that insertFeedback takes.
            Map<String, RequestBody> params = new HashMap<String, RequestBody>();
            params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
            params.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
            mPresenter.insertFeedback(params);

        }
    }

    private void showSuggestionsPopuwindow() {
        // The popup is created once and reused on later successful submits, and its listeners are
        // reassigned on each call.
        if (popupWindow == null) {
            popupWindow = new SuggettionsPopupWindow(this);
        }
        popupWindow.setOnContinueClickListener(new SuggettionsPopupWindow.OnContinueClickListener() {
            @Override
            public void onContinueClickListener() {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnBackIndexClickListener(new SuggettionsPopupWindow.OnBackIndexClickListener() {
            @Override
            public void onBackIndexClickListener() {
                startActivity(MainActivity.class);
                finish_Activity(SuggestionsActivity.this);
            }
        });
        // The anchor view only supplies the window, and CENTER with zero offsets places the popup
        // in the middle of the screen.
        popupWindow.showAtLocation(ll_back, Gravity.CENTER, 0, 0);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.suggestiongs_activity;
    }

    @Override
    public void insertSuccess(BaseResult result) {
        // Clearing the field before showing the popup means a further tap on submit hits the
        // empty-content check instead of sending the same text again.
        et_content.setText("");
        showSuggestionsPopuwindow();
    }

    @Override
    public void showLoading() {
        startProgressDialog("正在提交....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void insertFail(String msg) {
        ToastUtils.showSingleToast(msg);
    }
}
