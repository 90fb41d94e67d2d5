/*
 * Builds a popup 80% of the screen wide from popuwindow_first_login and fills in the title,
 * message and button text. showAtLocation dims the host activity to alpha 0.3, and the dismiss
 * listener restores it to 1.0. The button looks up its listener on each click, so
 * setOnBtnOnClickListener may be called before or after showing. The touch interceptor swallows
 * outside touches, so tapping beside the popup never closes it.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.utils.ScreenSizeUtils;

/**
 * Popup shown after a refused login: a title, a message and one button. The button runs the
 * listener (which decides about closing); without a listener it just closes the popup. Outside
 * taps do not close it; the host activity is dimmed while it is shown.
 */
public class FirstLoginPopupWindow extends PopupWindow {

    /**
     * Kept so the popup can change this activity's window alpha when it is shown and dismissed.
     */
    private final Activity mActivity;
    private OnBtnOnClickListener onBtnOnClickListener;

    public FirstLoginPopupWindow(Activity context, String title, String content, String btnContent) {
        mActivity = context;
        // Example: a screen 1080 px wide gives a popup 864 px wide; the fraction is truncated by
        // the int cast.
        setWidth((int) (ScreenSizeUtils.getInstance(mActivity).getScreenWidth() * 0.8));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popuwindow_first_login, null);
        setContentView(contentView);
        // A transparent background lets only the layout's own drawing show around the content.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(false);
        setTouchable(true);
        // A focusable popup is closed by a touch outside it; such touches are taken here instead.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes the event. ACTION_OUTSIDE events are consumed, and so is
                // any press landing beyond the content's bounds, for example a press at x = -5. A
                // press at (10, 10) inside the content returns false and reaches the button
                // normally.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() < 0 || event.getY() < 0
                        || event.getX() >= view.getWidth() || event.getY() >= view.getHeight());
            }
        });

        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);
        TextView btn = contentView.findViewById(R.id.tv_btn);
        btn.setText(btnContent);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a listener is set, the popup stays open unless that listener dismisses it.
                if (onBtnOnClickListener != null) {
                    onBtnOnClickListener.onBtnClickListener();
                } else {
                    dismiss();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each way of dismissing, including a dismiss from code, brings the activity back
                // to full opacity.
                setWindowAlpha(1.0f);
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        // The alpha in the window attributes fades the whole activity window behind the popup.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dimming comes before super, so the activity is already darkened when the popup
        // appears.
        setWindowAlpha(0.3f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }

    public interface OnBtnOnClickListener {
        void onBtnClickListener();
    }
}
