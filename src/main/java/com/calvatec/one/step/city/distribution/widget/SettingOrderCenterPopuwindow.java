/*
 * Shows a popup, 80% of the screen wide, with a caller-supplied message, a confirm button
 * relabelled with a fixed string and a cancel button, and dims the host activity while it is
 * visible. The show overrides lower the activity window's alpha to 0.3 before displaying, and the
 * dismiss listener restores it to 1.0. The confirm button only forwards to the continue listener
 * and leaves the popup open, while cancel only dismisses. Closing the popup after a confirm is
 * therefore up to the caller.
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

public class SettingOrderCenterPopuwindow extends PopupWindow {
    private TextView tv_content;
    private TextView tv_know;
    private Activity mActivity;
    private View mContentView;
    private OnContinueClickListener onContinueClickListener;
    private OnBackIndexClickListener onBackIndexClickListerner;
    private TextView tv_cancle;

    @SuppressLint("NewApi")
    public SettingOrderCenterPopuwindow(Activity context, String content) {
        mActivity = context;
        tv_content = tv_content;
        tv_know = tv_know;
        // 80% of the screen width, truncated to an int; a 1440-pixel screen gives 1152.
        int width = (int) (ScreenSizeUtils.getInstance(mActivity).getScreenWidth() * 0.8);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = LayoutInflater.from(context).inflate(R.layout.setting_order_center_popuwindow, null);
        setContentView(mContentView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Touches outside the popup leave it open.
        setOutsideTouchable(false);
        setTouchable(true);
        tv_content = (TextView) mContentView.findViewById(R.id.tv_content);
        tv_know = (TextView) mContentView.findViewById(R.id.tv_know);
        tv_cancle = (TextView) mContentView.findViewById(R.id.tv_cancle);
        tv_content.setText(content);
        // Overrides whatever label the layout gives the confirm button.
        tv_know.setText("前往设置");
        // Fires for the cancel button and for any external dismiss(), so the activity is
        // brightened again on every dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();

            }
        });
        // Calls the continue listener without a null check, so setOnContinueClickListener must be
        // called before the popup is shown; the popup is not dismissed here.
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContinueClickListener.onContinueClickListener();

            }
        });
        // Cancel closes the popup without notifying any listener.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    private void lighton() {
        WindowManager.LayoutParams params =
                mActivity.getWindow().getAttributes();
        params.alpha = 1.0f;
        mActivity.getWindow().setAttributes(params);

    }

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
