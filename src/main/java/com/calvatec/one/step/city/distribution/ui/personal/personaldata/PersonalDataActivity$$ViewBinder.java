/*
 * Connects PersonalDataActivity's bound fields to the views in its layout, and routes clicks on
 * nine of those views into the activity's single onClick(View). bind looks up each id through the
 * Finder, casts the view to the field's declared type and assigns it. For the clickable ids it
 * also attaches a debouncing listener that passes the view to target.onClick, which tells the
 * sources apart by id. unbind runs after bind and nulls each of the thirty fields bind assigned,
 * so the activity drops its references to those views. The quoted descriptions appear only in the
 * error raised when a view is missing or has the wrong type.
 */
package com.calvatec.one.step.city.distribution.ui.personal.personaldata;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;

/**
 * T is bounded by PersonalDataActivity, so subclasses can reuse this binder. The target's fields
 * are package-private, which is what lets this class, in the same package, assign them directly.
 */
public class PersonalDataActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.personal.personaldata.PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each clickable lookup it still holds that view
    // when the listener is attached to it.
    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    // castView takes its target type from the field being assigned, here TextView; a view of
    // another class makes binding fail with the same description.
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.ll_change_password, "field 'll_change_password' and method 'onClick'");
    target.ll_change_password = finder.castView(view, R.id.ll_change_password, "field 'll_change_password'");
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has run its re-enable step, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener in this method forwards to the same onClick, which dispatches on
        // view.getId(), so a new clickable id also needs a matching case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view = finder.findRequiredView(source, R.id.tv_true_name, "field 'tv_true_name'");
    target.tv_true_name = finder.castView(view, R.id.tv_true_name, "field 'tv_true_name'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'");
    target.tv_tel = finder.castView(view, R.id.tv_tel, "field 'tv_tel'");
    view = finder.findRequiredView(source, R.id.tv_bio, "field 'tv_bio'");
    target.tv_bio = finder.castView(view, R.id.tv_bio, "field 'tv_bio'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tv_rank'");
    target.tv_rank = finder.castView(view, R.id.tv_rank, "field 'tv_rank'");
    view = finder.findRequiredView(source, R.id.img_rank, "field 'img_rank'");
    target.img_rank = finder.castView(view, R.id.img_rank, "field 'img_rank'");
    view = finder.findRequiredView(source, R.id.turn_1_im, "field 'turn_1_im'");
    target.turn_1_im = finder.castView(view, R.id.turn_1_im, "field 'turn_1_im'");
    view = finder.findRequiredView(source, R.id.turn_2_im, "field 'turn_2_im'");
    target.turn_2_im = finder.castView(view, R.id.turn_2_im, "field 'turn_2_im'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head' and method 'onClick'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex' and method 'onClick'");
    target.ll_sex = finder.castView(view, R.id.ll_sex, "field 'll_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_age, "field 'll_age' and method 'onClick'");
    target.ll_age = finder.castView(view, R.id.ll_age, "field 'll_age'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_rank_details, "field 'img_rank_details' and method 'onClick'");
    target.img_rank_details = finder.castView(view, R.id.img_rank_details, "field 'img_rank_details'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // bt_speak is a Switch; its click is delivered after the switch has toggled, so onClick reads
    // the new checked state.
    view = finder.findRequiredView(source, R.id.bt_speak, "field 'bt_speak' and method 'onClick'");
    target.bt_speak = finder.castView(view, R.id.bt_speak, "field 'bt_speak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The three status rows get no listener here; the activity attaches itself as their click
    // listener in initView.
    view = finder.findRequiredView(source, R.id.status_1, "field 'status_1'");
    target.status_1 = finder.castView(view, R.id.status_1, "field 'status_1'");
    view = finder.findRequiredView(source, R.id.status_2, "field 'status_2'");
    target.status_2 = finder.castView(view, R.id.status_2, "field 'status_2'");
    view = finder.findRequiredView(source, R.id.status_3, "field 'status_3'");
    target.status_3 = finder.castView(view, R.id.status_3, "field 'status_3'");
    // turn_1 and turn_2 are the two rows of the auto-exchange choice; their indicators turn_1_im
    // and turn_2_im were bound above without listeners.
    view = finder.findRequiredView(source, R.id.turn_1, "field 'turn_1' and method 'onClick'");
    target.turn_1 = finder.castView(view, R.id.turn_1, "field 'turn_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.turn_2, "field 'turn_2' and method 'onClick'");
    target.turn_2 = finder.castView(view, R.id.turn_2, "field 'turn_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status_1_im, "field 'status_1_im'");
    target.status_1_im = finder.castView(view, R.id.status_1_im, "field 'status_1_im'");
    view = finder.findRequiredView(source, R.id.status_2_im, "field 'status_2_im'");
    target.status_2_im = finder.castView(view, R.id.status_2_im, "field 'status_2_im'");
    view = finder.findRequiredView(source, R.id.status_3_im, "field 'status_3_im'");
    target.status_3_im = finder.castView(view, R.id.status_3_im, "field 'status_3_im'");
    // status_base is the container the activity shows or hides around the three status rows.
    view = finder.findRequiredView(source, R.id.status_base, "field 'status_base'");
    target.status_base = finder.castView(view, R.id.status_base, "field 'status_base'");
    view = finder.findRequiredView(source, R.id.turn_order, "field 'turn_order'");
    target.turn_order = finder.castView(view, R.id.turn_order, "field 'turn_order'");
    view = finder.findRequiredView(source, R.id.is_trtuck, "field 'is_trtuck'");
    target.is_trtuck = finder.castView(view, R.id.is_trtuck, "field 'is_trtuck'");
    view = finder.findRequiredView(source, R.id.tv_truck_text, "field 'tv_truck_text'");
    target.tv_truck_text = finder.castView(view, R.id.tv_truck_text, "field 'tv_truck_text'");
    view = finder.findRequiredView(source, R.id.tv_plate_no, "field 'tv_plate_no'");
    target.tv_plate_no = finder.castView(view, R.id.tv_plate_no, "field 'tv_plate_no'");
    // ll_bio is bound for its click only, with no field, which is why unbind has no entry for it.
    view = finder.findRequiredView(source, R.id.ll_bio, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.ll_change_password = null;
    target.img_head = null;
    target.tv_true_name = null;
    target.tv_tel = null;
    target.tv_bio = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_rank = null;
    target.img_rank = null;
    target.turn_1_im = null;
    target.turn_2_im = null;
    target.ll_head = null;
    target.ll_sex = null;
    target.ll_age = null;
    target.img_rank_details = null;
    target.bt_speak = null;
    target.status_1 = null;
    target.status_2 = null;
    target.status_3 = null;
    target.turn_1 = null;
    target.turn_2 = null;
    target.status_1_im = null;
    target.status_2_im = null;
    target.status_3_im = null;
    target.status_base = null;
    target.turn_order = null;
    target.is_trtuck = null;
    target.tv_truck_text = null;
    target.tv_plate_no = null;
  }
}
