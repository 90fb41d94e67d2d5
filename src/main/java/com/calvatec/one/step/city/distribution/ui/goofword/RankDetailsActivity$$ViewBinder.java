/*
 * Connects RankDetailsActivity's back button, web view and error view to the layout: bind finds
 * each required id in source and casts it into the matching field, and unbind clears those fields
 * to null.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class RankDetailsActivity$$ViewBinder<T extends RankDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when rank_back, rank_webview or error_view is absent from the layout.
    target.rank_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rank_back, "field 'rank_back'"), R.id.rank_back, "field 'rank_back'");
    target.rank_webview = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.rank_webview, "field 'rank_webview'"), R.id.rank_webview, "field 'rank_webview'");
    target.error_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.error_view, "field 'error_view'"), R.id.error_view, "field 'error_view'");
  }

  @Override
  public void unbind(T target) {
    target.rank_back = null;
    target.rank_webview = null;
    target.error_view = null;
  }
}
