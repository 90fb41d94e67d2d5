/*
 * Stand-in for com.chad.library.adapter.base.animation.BaseAnimation from BaseRecyclerViewAdapterHelper 2.x
 * (not served by any registry). Written from this app's callers.
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** Animators to run on a row view when the row first appears (BaseQuickAdapter.openLoadAnimation). */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
