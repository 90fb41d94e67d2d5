/*
 * Shows a popup, 80% of the screen wide, with a caller-supplied message and one acknowledge
 * button, and dims the host activity while it is open. The constructor sets size, focus and touch
 * behaviour, fills in the message and wires the button. It also installs a touch interceptor that
 * logs every touch the popup receives. The show overrides drop the activity window's alpha to 0.3
 * before displaying, and the dismiss listener puts it back to 1.0, so every dismissal undoes the
 * dimming.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.utils.ScreenSizeUtils;

public class RemindPopuwindow extends PopupWindow {
    private TextView tv_content;
    private TextView tv_know;
    private Activity mActivity;
    private View mContentView;
    private OnContinueClickListener onContinueClickListener;
    private OnBackIndexClickListener onBackIndexClickListerner;

    @SuppressLint("NewApi")
    public RemindPopuwindow(Activity context, String content) {
        mActivity = context;
        tv_content = tv_content;
        tv_know = tv_know;
        // 80% of the screen width, cast to int; a 720-pixel screen gives 576.
        int width = (int) (ScreenSizeUtils.getInstance(mActivity).getScreenWidth() * 0.8);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = LayoutInflater.from(context).inflate(R.layout.remind_popuwindow, null);
        setContentView(mContentView);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setFocusable(true);
        // Touches outside the popup do not close it.
        setOutsideTouchable(false);
        setTouchable(true);
        tv_content = (TextView) mContentView.findViewById(R.id.tv_content);
        tv_know = (TextView) mContentView.findViewById(R.id.tv_know);
        tv_content.setText(content);
        // Runs on every dismissal, including the one the button triggers, and returns the activity
        // window to full opacity.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();

            }
        });
        // Both branches dismiss; the only difference is whether a registered continue listener is
        // notified first.
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContinueClickListener != null) {
                    onContinueClickListener.onContinueClickListener();
                    dismiss();
                }else{
                    dismiss();
                }

            }
        });
        // Logs each touch event together with the view it came from; returning false leaves the
        // event to the popup's normal touch handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Log.i("---touch---", view + motionEvent.toString());
                return false;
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
     * Changes the alpha of the activity's own window, which dims everything behind the popup.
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
