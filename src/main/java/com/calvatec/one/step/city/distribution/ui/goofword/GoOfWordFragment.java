/*
 * Shows the welfare description fetched from the server and lets the user open the full text.
 * initView asks the presenter for the protocol with isType set to welfare. The presenter then
 * calls getProtocoldSuccess, which stores the HTML body in content and reveals the text views, or
 * getProtocolFail, which hides them and shows error_view. Tapping error_view repeats the same
 * request, and tapping either text view opens WelfareActivity with content.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：领取福利
 */

public class GoOfWordFragment extends BaseFragment<GoOfWordPresenter> implements GoOfWordContract.View {
    @Bind(R.id.error_view)
    LinearLayout error_view;
    /**
     * Holds the info body from the last successful response and stays null until
     * getProtocoldSuccess runs; WelfareActivity receives it under the webview key.
     */
    private String content;
    @Bind(R.id.tv_detail)
    TextView tv_detail;
    @Bind(R.id.tv_desc)
    TextView tv_desc;

    @Override
    protected void initView() {
        Map<String, String> param = new HashMap<>();
        param.put("isType", "welfare");
        mPresenter.getProtocol(param);

        // Retry path: sends the same welfare request again, so the text views come back once it
        // succeeds.
        error_view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View view) {
                Map<String, String> param = new HashMap<>();
                param.put("isType", "welfare");
                mPresenter.getProtocol(param);
            }
        });

        tv_detail.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The title 操作手册 is one of the three titles for which WelfareActivity renders the
                // webview extra as HTML instead of loading it as a URL.
                Bundle data = new Bundle();
                data.putString("webview",content);
                data.putString("title","操作手册");
                startActivity(WelfareActivity.class,data);

            }
        });

        // Does the same as the tv_detail listener, so either text view opens the full content.
        tv_desc.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Bundle data = new Bundle();
                data.putString("webview",content);
                data.putString("title","操作手册");
                startActivity(WelfareActivity.class,data);

            }
        });

    }

    /**
     * Keeps the info body for WelfareActivity and shows the description, with each "&nbsp;"
     * replaced by two spaces.
     */
    @Override
    public void getProtocoldSuccess(BaseResult<String> result) {
        content = result.getInfo();
        tv_desc.setVisibility(View.VISIBLE);
        tv_detail.setVisibility(View.VISIBLE);
        error_view.setVisibility(View.GONE);
        tv_desc.setText(result.getDesc().replace("&nbsp;","  "));
    }

    @Override
    public void showLoading() {
        startProgressDialog("正在加载中");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void getProtocolFail(String msg) {
        // error_view replaces both text views, which leaves a tap on it as the way to reload.
        tv_desc.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
        tv_detail.setVisibility(View.GONE);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_go_of_word;
    }

}
