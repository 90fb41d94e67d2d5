/*
 * Callback a host implements to handle a dialog's confirm button.
 */
package com.calvatec.one.step.city.distribution.dialogfragment;

public interface TipDialogFragmentContract {
    //确定按钮逻辑处理
    void onEntry();
}
