/*
 * Binds the activity's layout views to its fields and routes clicks on four of them to its
 * onClick(View), then clears those fields on unbind. bind looks up each id with findRequiredView
 * and casts it with castView. Both calls get a description of the field, which Butter Knife uses
 * in its error if the view is missing or has the wrong type. The two image rows, the submit button
 * and the protocol text each get a listener that forwards to the same target method, and that
 * method tells them apart by view id.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class PerfectPersonalDataSecondActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata.PerfectPersonalDataSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Views that have no click handler are found and cast in one expression. Clickable views are
    // kept in the local view so a listener can be attached after the cast.
    target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_img1, "field 'll_img1' and method 'onClick'");
    target.ll_img1 = (LinearLayout) finder.castView(view, R.id.ll_img1, "field 'll_img1'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_img2, "field 'll_img2' and method 'onClick'");
    target.ll_img2 = (LinearLayout) finder.castView(view, R.id.ll_img2, "field 'll_img2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_id_card_1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_id_card_1, "field 'img_id_card_1'"), R.id.img_id_card_1, "field 'img_id_card_1'");
    target.img_id_card_2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_id_card_2, "field 'img_id_card_2'"), R.id.img_id_card_2, "field 'img_id_card_2'");
    view = (View) finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = (Button) finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onClick'");
    target.tv_protocol = (TextView) finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'"), R.id.checkBox, "field 'checkBox'");
  }

  /**
   * Nulls every field assigned in bind so the target stops referencing the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.ll_img1 = null;
    target.ll_img2 = null;
    target.img_id_card_1 = null;
    target.img_id_card_2 = null;
    target.bt_submit = null;
    target.tv_protocol = null;
    target.checkBox = null;
  }
}
