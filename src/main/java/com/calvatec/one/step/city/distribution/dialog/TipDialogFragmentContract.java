/*
 * Host-activity callbacks for the tip dialog's confirm and cancel buttons.
 */
package com.calvatec.one.step.city.distribution.dialog;

public interface TipDialogFragmentContract {
    //确定按钮逻辑处理
    void onEntry();
    //取消按钮逻辑处理
    void onCancel();
}
