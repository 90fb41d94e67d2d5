/*
 * Connects WelfareActivity's title, back button and web view fields to the layout: bind looks up
 * each id in source and casts the view into the field, and unbind sets the fields back to null.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class WelfareActivity$$ViewBinder<T extends WelfareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The tv_title field is filled from the view with id tv_title1, not from an id named after the
    // field.
    target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title1, "field 'tv_title'"), R.id.tv_title1, "field 'tv_title'");
    target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.ll_back = null;
    target.webView = null;
  }
}
