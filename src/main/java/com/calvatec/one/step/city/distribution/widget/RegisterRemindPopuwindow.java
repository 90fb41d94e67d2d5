/*
 * Shows a focusable popup, 80% of the screen wide, with a caller-supplied message and one
 * acknowledge button, and dims the owning activity while it is visible. The constructor inflates
 * the layout, fills in the message and wires the button and the dismiss handling. The caller then
 * opens it through showAsDropDown or showAtLocation, which lower the activity window's alpha to
 * 0.3 before showing. Any dismissal runs the dismiss listener, which sets the alpha back to 1.0,
 * so dimming and restoring stay paired.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.utils.ScreenSizeUtils;

public class RegisterRemindPopuwindow extends PopupWindow {
    private TextView tv_content;
    private TextView tv_know;
    private Activity mActivity;
    private View mContentView;
    private OnContinueClickListener onContinueClickListener;
    private RegisterRemindPopuwindow.OnBackIndexClickListener onBackIndexClickListerner;

    @SuppressLint("NewApi")
    public RegisterRemindPopuwindow(Activity context, String content) {
        mActivity = context;
        tv_content = tv_content;
        tv_know = tv_know;
        // Width is 80% of the screen width, truncated to an int; on a 1080-pixel-wide screen this
        // gives 864.
        int width = (int) (ScreenSizeUtils.getInstance(mActivity).getScreenWidth() * 0.8);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = LayoutInflater.from(context).inflate(R.layout.register_remind_popuwindow, null);
        setContentView(mContentView);
        // Focusable lets the popup take key input; with outside touch disabled below, touches
        // outside it do not dismiss it.
        setFocusable(true);
        // A fully transparent background, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(false);
        setTouchable(true);
        tv_content = (TextView) mContentView.findViewById(R.id.tv_content);
        tv_know = (TextView) mContentView.findViewById(R.id.tv_know);
        tv_content.setText(content);
        // Restores the activity to full opacity on every dismissal, whether it comes from the
        // button or from a call to dismiss().
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();

            }
        });
        // The continue listener, if set, runs before the popup closes; the popup is dismissed
        // whether or not a listener is set.
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContinueClickListener != null) {
                    onContinueClickListener.onContinueClickListener();
                }
                RegisterRemindPopuwindow.this.dismiss();
            }
        });


    }

    private void lighton() {
        WindowManager.LayoutParams params =
                mActivity.getWindow().getAttributes();
        params.alpha = 1.0f;
        mActivity.getWindow().setAttributes(params);

    }

    /**
     * Lowers the alpha of the activity's whole window, not the popup, so the content behind the
     * popup appears dimmed.
     */
    private void lightoff() {
        WindowManager.LayoutParams params =
                mActivity.getWindow().getAttributes();
        params.alpha = 0.3f;
        mActivity.getWindow().setAttributes(params);

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        lightoff();

        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        lightoff();
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.onContinueClickListener = onContinueClickListener;
    }

    public void setOnBackIndexClickListener(OnBackIndexClickListener onBackIndexClickListerner) {
        this.onBackIndexClickListerner = onBackIndexClickListerner;
    }

    public interface OnContinueClickListener {
        void onContinueClickListener();
    }

    public interface OnBackIndexClickListener {
        void onBackIndexClickListener();
    }
}
