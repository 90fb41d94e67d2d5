/*
 * Binds the views of a RechargeActivity to its fields and wires four of them to its click handler.
 * bind looks up each id in the source through the Finder, casts the view to the field's type and
 * stores it on the target. ll_back, ll_recharge_alipay, ll_recharge_wechat and bendi_lin also get
 * a debouncing listener that forwards to target.onClick(View). unbind nulls the same sixteen
 * fields.
 */
package com.calvatec.one.step.city.distribution.ui.personal.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

/**
 * Generic over T so a subclass of RechargeActivity can use the same binder. Every field it writes
 * must be non-private on the target.
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup. Each listener is attached to the view found
    // just before it, so a lookup must stay directly above its listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap cannot start two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes to the same onClick(View), which tells the rows apart by v.getId().
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_recharge_alipay, "field 'll_recharge_alipay' and method 'onClick'");
    target.ll_recharge_alipay = finder.castView(view, R.id.ll_recharge_alipay, "field 'll_recharge_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_recharge_wechat, "field 'll_recharge_wechat' and method 'onClick'");
    target.ll_recharge_wechat = finder.castView(view, R.id.ll_recharge_wechat, "field 'll_recharge_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_money and the views after it are bound as fields only; the activity reads or updates them
    // itself.
    view = (View) finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    // castView converts to the declared field type. A layout whose view has a different class
    // fails here rather than later in the activity.
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = (View) finder.findRequiredView(source, R.id.chongzhi, "field 'chongzhi'");
    target.chongzhi = finder.castView(view, R.id.chongzhi, "field 'chongzhi'");
    view = (View) finder.findRequiredView(source, R.id.chongzi, "field 'chongzi'");
    target.chongzi = finder.castView(view, R.id.chongzi, "field 'chongzi'");
    view = (View) finder.findRequiredView(source, R.id.nianfei, "field 'nianfei'");
    target.nianfei = finder.castView(view, R.id.nianfei, "field 'nianfei'");
    view = (View) finder.findRequiredView(source, R.id.bendi_lin, "field 'bendi_lin' and method 'onClick'");
    target.bendi_lin = finder.castView(view, R.id.bendi_lin, "field 'bendi_lin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bendi, "field 'bendi'");
    target.bendi = finder.castView(view, R.id.bendi, "field 'bendi'");
    view = (View) finder.findRequiredView(source, R.id.zhifubao_text, "field 'zhifubao_text'");
    target.zhifubao_text = finder.castView(view, R.id.zhifubao_text, "field 'zhifubao_text'");
    view = (View) finder.findRequiredView(source, R.id.weixin_text, "field 'weixin_text'");
    target.weixin_text = finder.castView(view, R.id.weixin_text, "field 'weixin_text'");
    view = (View) finder.findRequiredView(source, R.id.ll_incomplete, "field 'll_incomplete'");
    target.ll_incomplete = finder.castView(view, R.id.ll_incomplete, "field 'll_incomplete'");
    view = (View) finder.findRequiredView(source, R.id.et_incomplete_money, "field 'et_incomplete_money'");
    target.et_incomplete_money = finder.castView(view, R.id.et_incomplete_money, "field 'et_incomplete_money'");
    view = (View) finder.findRequiredView(source, R.id.ll_fx, "field 'll_fx'");
    target.ll_fx = finder.castView(view, R.id.ll_fx, "field 'll_fx'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview_nf, "field 'recyclerview_nf'");
    target.recyclerview_nf = finder.castView(view, R.id.recyclerview_nf, "field 'recyclerview_nf'");
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.ll_recharge_alipay = null;
    target.ll_recharge_wechat = null;
    target.et_money = null;
    target.chongzhi = null;
    target.chongzi = null;
    target.nianfei = null;
    target.bendi_lin = null;
    target.bendi = null;
    target.zhifubao_text = null;
    target.weixin_text = null;
    target.ll_incomplete = null;
    target.et_incomplete_money = null;
    target.ll_fx = null;
    target.recyclerview = null;
    target.recyclerview_nf = null;
  }
}
