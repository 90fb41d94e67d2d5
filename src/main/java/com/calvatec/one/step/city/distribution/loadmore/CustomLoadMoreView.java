package com.calvatec.one.step.city.distribution.loadmore;

import com.calvatec.one.step.city.distribution.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The app's load-more row: "loading", "failed, tap to retry" and "no more" texts from
 * view_custom_load_more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
