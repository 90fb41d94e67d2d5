/*
 * Shows the level explanation page. initView requests the protocol with isType set to lv and wires
 * the back button. The presenter then calls getProtocoldSuccess, which renders the returned info
 * string as HTML in rank_webview, or getProtocolFail, which shows error_view and a toast.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：等级说明
 */

public class RankDetailsActivity extends BaseActivity<RankDetailsPresentor> implements RankDetailsContract.View {
    @Bind(R.id.rank_back)
    LinearLayout rank_back;
    @Bind(R.id.rank_webview)
    WebView rank_webview;
    @Bind(R.id.error_view)
    LinearLayout error_view;

    @Override
    protected void initView() {
        Log.i("---initView---", "RankDetails");
        Map<String, String> param = new HashMap<>();
        // The isType value lv is what sets this request apart from the welfare one that
        // GoOfWordFragment sends to the same Api.getProtocol call.
        param.put("isType", "lv");
        mPresenter.getProtocol(param);
        Log.i("---initView---", "RankDetails_getProtocol");

        rank_back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finish_Activity(RankDetailsActivity.this);
            }
        });
    }

    @Override
    public void showLoading() {
        startProgressDialog("正在加载中");
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_details;
    }

    @Override
    public void getProtocolFail(String msg) {
        error_view.setVisibility(View.VISIBLE);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getProtocoldSuccess(BaseResult<String> result) {
        Log.i("---onProtocoldS---", result.toString());
        // The info string is treated as a complete HTML document, with a null base URL and no
        // history URL.
        rank_webview.loadDataWithBaseURL(null, result.getInfo(), "text/html", "utf_8", null);
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }
}
