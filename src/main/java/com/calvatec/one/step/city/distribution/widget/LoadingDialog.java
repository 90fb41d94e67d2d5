/*
 * Keeps at most one loading dialog in a static field. Each show first cancels and forgets the
 * previous dialog, inflates dialog_loading with the message, starts an endless one-second rotation
 * of the image, and then shows an untitled dialog with a transparent window.
 * cancelDialogForLoading closes the dialog and clears the field, so a second call does nothing.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;

/**
 * One loading dialog for the whole app: a turning image and a message. Showing a new one closes
 * the one before.
 */
public class LoadingDialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    /**
     * The last dialog built, tied to the activity it was built on; null after
     * cancelDialogForLoading.
     */
    private static Dialog mLoadingDialog;

    /**
     * Shows the default message; back cancels it.
     */
    public static Dialog showDialogForLoading(Activity context) {
        return showDialogForLoading(context, DEFAULT_MESSAGE, true);
    }

    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        // Closing the earlier dialog first means two loading dialogs never stack.
        cancelDialogForLoading();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loadingText = view.findViewById(R.id.tv_loading_msg);
        loadingText.setText(msg);
        ImageView loadingImage = view.findViewById(R.id.img_loading);
        // A pivot at 0.5, 0.5 relative to the view turns the image about its own centre; the
        // linear interpolator keeps the speed constant.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(rotate);

        // Built on the activity because a dialog needs an activity window to be shown in.
        mLoadingDialog = new Dialog(context);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view);
        Window window = mLoadingDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A finishing activity is not given a dialog; the dialog is still stored and returned,
        // unshown.
        if (!context.isFinishing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            // cancel runs only if the dialog is showing, but the field is cleared either way, so a
            // dialog that was never shown is dropped too.
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
            }
            mLoadingDialog = null;
        }
    }
}
