/*
 * Generated ButterKnife binding for GoodsDialog. bind finds the submit button, the preview image
 * and the camera button by id in source, casts each one, and assigns it to the dialog's
 * package-private fields. unbind sets those fields back to null.
 */
package com.calvatec.one.step.city.distribution.ui.goods;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class GoodsDialog$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.goods.GoodsDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: if the id is missing, ButterKnife throws an exception naming the
        // field instead of leaving it null.
        view = finder.findRequiredView(source, R.id.goods_submit, "field 'goods_submit'");
        target.goods_submit = (Button) finder.castView(view, R.id.goods_submit, "field 'goods_submit'");
        view = finder.findRequiredView(source, R.id.goods_core, "field 'goods_core'");
        target.goods_core = (ImageView) finder.castView(view, R.id.goods_core, "field 'goods_core'");
        view = finder.findRequiredView(source, R.id.goods_paizhao, "field 'goods_paizhao'");
        target.goods_paizhao = (Button) finder.castView(view, R.id.goods_paizhao, "field 'goods_paizhao'");
    }

    /**
     * After this runs, goods_core is null, which the dialog's late image callback checks before
     * touching it.
     */
    @Override public void unbind(T target) {
        target.goods_submit = null;
        target.goods_core = null;
        target.goods_paizhao = null;
    }
}
