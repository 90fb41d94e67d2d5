/*
 * Connects the views of a MainActivity's layout to that activity's fields and click handling. bind
 * looks up each view by resource id in source through the Finder, casts it to the type of the
 * field it fills, and assigns it on the target. For clickable views, bind also installs a
 * debouncing listener that forwards to the single target.onClick(View). bind needs the layout to
 * already be present in source, and unbind later reverses only the field assignments, not the
 * listeners.
 */
package com.calvatec.one.step.city.distribution.ui.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;

/**
 * Generic over T extends MainActivity, so one binder serves MainActivity and any subclass. Writing
 * target.frame_dispatch and the other fields directly requires that none of them are private in
 * MainActivity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Works through the layout in a fixed order, looking up, casting and assigning each view in
     * turn. A missing or mistyped view throws immediately, so the fields bound before it stay set
     * and every field after it stays null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so castView and setOnClickListener act on
        // whichever view was found last. They must stay directly after their own findRequiredView
        // call.
        View view;
        // findRequiredView throws instead of returning null when the id is absent from source. The
        // third argument is only text for that error message, so after a bind that completes, none
        // of these fields is null.
        view = finder.findRequiredView(source, R.id.frame_dispatch, "field 'frame_dispatch'");
        // castView infers the target type from the field being assigned, here frame_dispatch. If
        // the layout holds a view of a different class under this id, the failure is reported
        // here, naming the field, instead of at some later use.
        target.frame_dispatch = finder.castView(view, R.id.frame_dispatch, "field 'frame_dispatch'");
        view = finder.findRequiredView(source, R.id.frame_go_of_word, "field 'frame_go_of_word'");
        target.frame_go_of_word = finder.castView(view, R.id.frame_go_of_word, "field 'frame_go_of_word'");
        view = finder.findRequiredView(source, R.id.frame_word, "field 'frame_word'");
        target.frame_word = finder.castView(view, R.id.frame_word, "field 'frame_word'");
        view = finder.findRequiredView(source, R.id.tv_word_or_noword, "field 'tv_word_or_noword'");
        target.tv_word_or_noword = finder.castView(view, R.id.tv_word_or_noword, "field 'tv_word_or_noword'");
        view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
        target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
        view = finder.findRequiredView(source, R.id.left, "field 'left'");
        target.left = finder.castView(view, R.id.left, "field 'left'");
        // The description names both the field and the method because this one lookup feeds both
        // the assignment to ll_01 and the listener installed just below.
        view = finder.findRequiredView(source, R.id.ll_01, "field 'll_01' and method 'onClick'");
        target.ll_01 = finder.castView(view, R.id.ll_01, "field 'll_01'");
        // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap does
        // not start the same action twice. doClick is its hook for the click that gets through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // Every clickable view in this binder forwards to the same target.onClick. That
                // method receives the tapped view and has to branch on it, for example on
                // v.getId(), to know which of the many items fired.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_02, "field 'll_02' and method 'onClick'");
        target.ll_02 = finder.castView(view, R.id.ll_02, "field 'll_02'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_03, "field 'll_03' and method 'onClick'");
        target.ll_03 = finder.castView(view, R.id.ll_03, "field 'll_03'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_04, "field 'll_04' and method 'onClick'");
        target.ll_04 = finder.castView(view, R.id.ll_04, "field 'll_04'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_05, "field 'll_05' and method 'onClick'");
        target.ll_05 = finder.castView(view, R.id.ll_05, "field 'll_05'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_06, "field 'll_06' and method 'onClick'");
        target.ll_06 = finder.castView(view, R.id.ll_06, "field 'll_06'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_07, "field 'll_07' and method 'onClick'");
        target.ll_07 = finder.castView(view, R.id.ll_07, "field 'll_07'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_08, "field 'll_08' and method 'onClick'");
        target.ll_08 = finder.castView(view, R.id.ll_08, "field 'll_08'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_09, "field 'll_09' and method 'onClick'");
        target.ll_09 = finder.castView(view, R.id.ll_09, "field 'll_09'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_10, "field 'll_10' and method 'onClick'");
        target.ll_10 = finder.castView(view, R.id.ll_10, "field 'll_10'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_11, "field 'll_11' and method 'onClick'");
        target.ll_11 = finder.castView(view, R.id.ll_11, "field 'll_11'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_13 comes straight after ll_11; only the ids listed here are looked up, so any other
        // id in the layout is never touched by this binder.
        view = finder.findRequiredView(source, R.id.ll_13, "field 'll_13' and method 'onClick'");
        target.ll_13 = finder.castView(view, R.id.ll_13, "field 'll_13'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_14 is bound as a field only and gets no listener here, so taps on it never reach
        // target.onClick through this binder.
        view = finder.findRequiredView(source, R.id.ll_14, "field 'll_14'");
        target.ll_14 = finder.castView(view, R.id.ll_14, "field 'll_14'");
        view = finder.findRequiredView(source, R.id.ll_17, "field 'll_17' and method 'onClick'");
        target.ll_17 = finder.castView(view, R.id.ll_17, "field 'll_17'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_21, "field 'll_21' and method 'onClick'");
        target.ll_21 = finder.castView(view, R.id.ll_21, "field 'll_21'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_exit_login is clickable like the list rows and goes through the same shared onClick,
        // so that method must recognise this view as well.
        view = finder.findRequiredView(source, R.id.tv_exit_login, "field 'tv_exit_login' and method 'onClick'");
        target.tv_exit_login = finder.castView(view, R.id.tv_exit_login, "field 'tv_exit_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_index_head, "field 'img_index_head' and method 'onClick'");
        target.img_index_head = finder.castView(view, R.id.img_index_head, "field 'img_index_head'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here, several plain text and image fields are bound with no listener. The activity
        // only reads or updates them, and taps on them are not routed anywhere by this binder.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        // The id tv_menu_integration is stored in the field tv_menu_indtegration. The two names
        // differ, so renaming either side means changing this pair of lines and the matching line
        // in unbind.
        view = finder.findRequiredView(source, R.id.tv_menu_integration, "field 'tv_menu_indtegration'");
        target.tv_menu_indtegration = finder.castView(view, R.id.tv_menu_integration, "field 'tv_menu_indtegration'");
        view = finder.findRequiredView(source, R.id.tv_menu_money, "field 'tv_menu_money'");
        target.tv_menu_money = finder.castView(view, R.id.tv_menu_money, "field 'tv_menu_money'");
        view = finder.findRequiredView(source, R.id.img_lv, "field 'img_lv'");
        target.img_lv = finder.castView(view, R.id.img_lv, "field 'img_lv'");
        view = finder.findRequiredView(source, R.id.tv_today_toatal, "field 'tv_today_toatal'");
        target.tv_today_toatal = finder.castView(view, R.id.tv_today_toatal, "field 'tv_today_toatal'");
        // ll_notice is clickable, while tv_notice_num below is bound only as a field.
        view = finder.findRequiredView(source, R.id.ll_notice, "field 'll_notice' and method 'onClick'");
        target.ll_notice = finder.castView(view, R.id.ll_notice, "field 'll_notice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_notice_num, "field 'tv_notice_num'");
        target.tv_notice_num = finder.castView(view, R.id.tv_notice_num, "field 'tv_notice_num'");
        view = finder.findRequiredView(source, R.id.tv_addres, "field 'tv_addres' and method 'onClick'");
        target.tv_addres = finder.castView(view, R.id.tv_addres, "field 'tv_addres'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onClick'");
        target.img_right = finder.castView(view, R.id.img_right, "field 'img_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_index_no_order, "field 'tv_index_no_order'");
        target.tv_index_no_order = finder.castView(view, R.id.tv_index_no_order, "field 'tv_index_no_order'");
        // tab_home_click and tab_home_text are bound as fields only; no click listener is attached
        // to them here.
        view = finder.findRequiredView(source, R.id.tab_home_click, "field 'tab_home_click'");
        target.tab_home_click = finder.castView(view, R.id.tab_home_click, "field 'tab_home_click'");
        view = finder.findRequiredView(source, R.id.tab_home_text, "field 'tab_home_text'");
        target.tab_home_text = finder.castView(view, R.id.tab_home_text, "field 'tab_home_text'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
        target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
        // ll_statistics is clickable through the same debounced route to target.onClick.
        view = finder.findRequiredView(source, R.id.ll_statistics, "field 'll_statistics' and method 'onClick'");
        target.ll_statistics = finder.castView(view, R.id.ll_statistics, "field 'll_statistics'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_main_name, "field 'tv_main_name'");
        target.tv_main_name = finder.castView(view, R.id.tv_main_name, "field 'tv_main_name'");
        view = finder.findRequiredView(source, R.id.tv_today_income, "field 'tv_today_income'");
        target.tv_today_income = finder.castView(view, R.id.tv_today_income, "field 'tv_today_income'");
        view = finder.findRequiredView(source, R.id.img_te, "field 'img_te'");
        target.img_te = finder.castView(view, R.id.img_te, "field 'img_te'");
        view = finder.findRequiredView(source, R.id.img_cloud, "field 'img_cloud'");
        target.img_cloud = finder.castView(view, R.id.img_cloud, "field 'img_cloud'");
        view = finder.findRequiredView(source, R.id.img_control, "field 'img_control'");
        target.img_control = finder.castView(view, R.id.img_control, "field 'img_control'");
        view = finder.findRequiredView(source, R.id.nianfei_text, "field 'nianfei_text'");
        target.nianfei_text = finder.castView(view, R.id.nianfei_text, "field 'nianfei_text'");
        // ll_18 and ll_19 follow the same pattern as the earlier rows: a field plus a debounced
        // listener into target.onClick.
        view = finder.findRequiredView(source, R.id.ll_18, "field 'll_18' and method 'onClick'");
        target.ll_18 = finder.castView(view, R.id.ll_18, "field 'll_18'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_19, "field 'll_19' and method 'onClick'");
        target.ll_19 = finder.castView(view, R.id.ll_19, "field 'll_19'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id tv_msg_count fills the camel-case field tvMsgCount. The description string uses
        // the field name, so error messages name the activity field, not the layout id.
        view = finder.findRequiredView(source, R.id.tv_msg_count, "field 'tvMsgCount'");
        target.tvMsgCount = finder.castView(view, R.id.tv_msg_count, "field 'tvMsgCount'");
        // The DrawerLayout is bound like any other field. castView fails here if the view under
        // mDrawerLayout is not a DrawerLayout or a subclass.
        view = finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.mDrawerLayout, "field 'mDrawerLayout'");
        // The id tv_xiuxi is stored in the field tvXiu; keep both names in step with unbind when
        // changing either.
        view = finder.findRequiredView(source, R.id.tv_xiuxi, "field 'tvXiu'");
        target.tvXiu = finder.castView(view, R.id.tv_xiuxi, "field 'tvXiu'");
        // The last five lookups (iv_scan, ll_15, ll_msg, ll_time, ll_report) attach a listener but
        // assign no field. The activity cannot reach these views through fields, and unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_15, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_time, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the final binding. A new view can be added anywhere in bind, but its field must
        // also be cleared in unbind.
        view = finder.findRequiredView(source, R.id.ll_report, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls each field that bind assigned, in the same order, so the activity no longer reaches
     * the views through its fields after teardown. The click listeners installed in bind stay on
     * their views and still refer to target.
     */
    @Override public void unbind(T target) {
        target.frame_dispatch = null;
        target.frame_go_of_word = null;
        target.frame_word = null;
        target.tv_word_or_noword = null;
        target.img_head = null;
        target.left = null;
        target.ll_01 = null;
        target.ll_02 = null;
        target.ll_03 = null;
        target.ll_04 = null;
        target.ll_05 = null;
        target.ll_06 = null;
        target.ll_07 = null;
        target.ll_08 = null;
        target.ll_09 = null;
        target.ll_10 = null;
        target.ll_11 = null;
        target.ll_13 = null;
        target.ll_14 = null;
        target.ll_17 = null;
        target.ll_21 = null;
        target.tv_exit_login = null;
        target.img_index_head = null;
        target.tv_name = null;
        target.tv_menu_indtegration = null;
        target.tv_menu_money = null;
        target.img_lv = null;
        target.tv_today_toatal = null;
        target.ll_notice = null;
        target.tv_notice_num = null;
        target.tv_addres = null;
        target.img_right = null;
        target.tv_index_no_order = null;
        target.tab_home_click = null;
        target.tab_home_text = null;
        target.tv_version = null;
        target.ll_statistics = null;
        target.tv_main_name = null;
        target.tv_today_income = null;
        target.img_te = null;
        target.img_cloud = null;
        target.img_control = null;
        target.nianfei_text = null;
        target.ll_18 = null;
        target.ll_19 = null;
        target.tvMsgCount = null;
        // After this point, code that touches mDrawerLayout or any other bound field gets null, so
        // calls on these fields must not run after unbind.
        target.mDrawerLayout = null;
        target.tvXiu = null;
    }
}
