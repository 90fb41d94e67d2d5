/*
 * Binds the fragment's recyclerView field to the recycleview view found in the source, and unbind
 * clears the field again.
 */
package com.calvatec.one.step.city.distribution.ui.lifedetails.lifestatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

@SuppressWarnings("unchecked")
public class LifeStatusFragment$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.lifedetails.lifestatus.LifeStatusFragment> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails if the layout has no such view, and names the field in its message.
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");

  }

  @Override
  public void unbind(T target) {
    // Clearing the field releases the view reference after the fragment's views are gone.
    target.recyclerView = null;

  }
}
