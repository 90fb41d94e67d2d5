/*
 * Binds the tab strip and the pager from the fragment's layout into MainFragment. Both views are
 * required, so a layout without either id fails at bind time.
 */
package com.calvatec.one.step.city.distribution.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabNav, "field 'tabNav'");
    target.tabNav = finder.castView(view, R.id.tabNav, "field 'tabNav'");
    view = finder.findRequiredView(source, R.id.viewpager_home, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.viewpager_home, "field 'vPager'");
  }

  /**
   * Drops both view references so the fragment keeps none after its view is gone.
   */
  @Override public void unbind(T target) {
    target.tabNav = null;
    target.vPager = null;
  }
}
