/*
 * Shows a focusable popup, 80% of the screen wide, with two buttons, continue and back-to-index,
 * and dims the host activity while it is open. Unlike the message popups it takes no text. Each
 * button simply forwards to its own listener and neither one dismisses the popup, so closing it is
 * left to the caller. The show overrides set the activity window's alpha to 0.3 first, and the
 * dismiss listener resets it to 1.0 on every dismissal.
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

public class SuggettionsPopupWindow extends PopupWindow {
    private TextView tv_continue;
    private TextView tv_back_index;
    private Activity mActivity;
    private View mContentView;
    private OnContinueClickListener onContinueClickListener;
    private OnBackIndexClickListener onBackIndexClickListerner;

    @SuppressLint("NewApi")
    public SuggettionsPopupWindow(Activity context) {
        mActivity = context;
        tv_continue = tv_continue;
        // 80% of the screen width, truncated; a 1080-pixel screen yields 864.
        int width = (int) (ScreenSizeUtils.getInstance(mActivity).getScreenWidth() * 0.8);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = LayoutInflater.from(context).inflate(R.layout.suggestiongs_activity_popuwindow, null);
        setContentView(mContentView);
        setFocusable(true);
        // A transparent background, so only the inflated layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(false);
        setTouchable(true);
        tv_continue = (TextView) mContentView.findViewById(R.id.tv_continue);
        tv_back_index = (TextView) mContentView.findViewById(R.id.tv_back_index);
        // Restores full opacity whenever the popup goes away.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();

            }
        });
        // Invokes the back-index listener directly, so setOnBackIndexClickListener must be called
        // before the user can tap this button.
        tv_back_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackIndexClickListerner.onBackIndexClickListener();
            }
        });
        // The continue listener must be set in the same way; the popup remains visible after the
        // callback returns.
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContinueClickListener.onContinueClickListener();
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
     * Dims the entire activity window to 30% opacity rather than anything inside the popup.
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
