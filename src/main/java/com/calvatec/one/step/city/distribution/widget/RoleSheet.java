/*
 * Presents a bottom-anchored dialog listing five service roles plus a cancel row, and reports the
 * user's pick through OnSelectListener. Every row's click goes to the shared onClick, which maps
 * the view id to a fixed key and display label, notifies the listener and closes the dialog. If no
 * listener is registered, taps are ignored and the dialog stays open.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calvatec.one.step.city.distribution.R;

public class RoleSheet extends Dialog implements View.OnClickListener {

    private OnSelectListener onSelectListener;

    public RoleSheet(@NonNull Context context) {
        // Uses the ActionSheet style when no theme is given.
        this(context, R.style.ActionSheet);
    }

    public RoleSheet(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout wrapper = (LinearLayout) inflater.inflate(R.layout.role_sheet, null);
        // Requests a minimum width far wider than a phone screen, so the content stretches to the
        // full width the dialog window allows.
        wrapper.setMinimumWidth(10000);
        wrapper.findViewById(R.id.is_dispatching).setOnClickListener(this);
        wrapper.findViewById(R.id.is_buy).setOnClickListener(this);
        wrapper.findViewById(R.id.is_courier).setOnClickListener(this);
        wrapper.findViewById(R.id.is_life).setOnClickListener(this);
        wrapper.findViewById(R.id.is_truck).setOnClickListener(this);
        wrapper.findViewById(R.id.cancel).setOnClickListener(this);
        setContentView(wrapper);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Bottom gravity anchors the dialog window to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        // Touching outside the sheet does not cancel it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Returning here skips dismiss(), so without a listener none of the sheet's own rows can
        // close it.
        if (onSelectListener == null) {
            return;
        }
        // Each role row reports its id name as the key and a label as the value; for example,
        // tapping is_buy calls onSelect with key "is_buy", and then the dialog is dismissed.
        switch (v.getId()) {
            case R.id.is_dispatching:
                onSelectListener.onSelect("is_dispatching", "同城送");
                break;
            case R.id.is_buy:
                onSelectListener.onSelect("is_buy", "帮我买");
                break;
            case R.id.is_courier:
                onSelectListener.onSelect("is_courier", "快递");
                break;
            case R.id.is_life:
                onSelectListener.onSelect("is_life", "生活服务");
                break;
            case R.id.is_truck:
                onSelectListener.onSelect("is_truck", "叫货车司机");
                break;
            // Cancel reports the cancellation to the listener, then falls through to dismiss.
            case R.id.cancel:
                onSelectListener.onCancel();
                break;
            default:
                break;
        }
        dismiss();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(String key, String value);

        void onCancel();
    }
}
