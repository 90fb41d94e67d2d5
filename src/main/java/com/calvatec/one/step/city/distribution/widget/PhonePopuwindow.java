/*
 * Shows a phone number in a popup 80% of the screen wide, with call, SMS and cancel buttons. The
 * call and SMS buttons each run their own callback if one is set. Otherwise they build a tel: or
 * smsto: intent from the stored number and start it through the activity. Either way the popup
 * then closes, and cancel only closes it. showAtLocation dims the host window to alpha 0.3, and
 * the dismiss listener restores 1.0 through the same setWindowAlpha helper.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.utils.ScreenSizeUtils;

/**
 * Popup showing a phone number with "call", "send SMS" and "cancel". A tap on call or SMS runs the
 * listener set for it; without one, the popup itself opens the dialer (ACTION_DIAL) or the SMS
 * editor (ACTION_SENDTO) for the number. Every button closes the popup. The host activity is dimmed
 * while it is shown.
 */
public class PhonePopuwindow extends PopupWindow {

    /**
     * Used for inflation, for window dimming and for starting the dial and SMS intents.
     */
    private final Activity mActivity;
    /**
     * Shown in tv_phone and appended to both URIs. A null value would be concatenated as the text
     * "null".
     */
    private final String phone;
    /**
     * When set, this replaces opening the dialer for the call button.
     */
    private OnContinueClickListener onContinueClickListener;
    /**
     * When set, this replaces opening the SMS editor for the SMS button.
     */
    private OnSmS onSmS;

    public PhonePopuwindow(Activity context, String phone) {
        mActivity = context;
        this.phone = phone;
        setWidth((int) (ScreenSizeUtils.getInstance(mActivity).getScreenWidth() * 0.8));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popuwindow_phone, null);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        ((TextView) contentView.findViewById(R.id.tv_phone)).setText(phone);
        contentView.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContinueClickListener != null) {
                    onContinueClickListener.onContinueClickListener();
                } else {
                    // Example: phone "12345" gives the URI tel:12345. ACTION_DIAL opens the dialer
                    // with the number filled in but does not place the call.
                    startIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhonePopuwindow.this.phone)));
                }
                // dismiss runs after either branch, so a custom listener does not need to close
                // the popup.
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSmS != null) {
                    onSmS.onSmS();
                } else {
                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // number.
                    startIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + PhonePopuwindow.this.phone)));
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the popup; the dismiss listener then restores the window alpha.
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * setFlags replaces any flags already on the intent instead of adding to them.
     */
    private void startIntent(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * Reapplies the window's layout params with the new alpha: 0.3 dims the activity behind the
     * popup and 1.0 restores it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim comes before the popup appears; showAsDropDown does not dim.
        setWindowAlpha(0.3f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.onContinueClickListener = onContinueClickListener;
    }

    public void setOnSmS(OnSmS onSmS) {
        this.onSmS = onSmS;
    }

    /**
     * Callback for the call button, run in place of opening the dialer.
     */
    public interface OnContinueClickListener {
        void onContinueClickListener();
    }

    /**
     * Callback for the SMS button, run in place of opening the SMS editor.
     */
    public interface OnSmS {
        void onSmS();
    }
}
