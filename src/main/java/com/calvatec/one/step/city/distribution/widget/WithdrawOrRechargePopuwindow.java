/*
 * Builds, shows and returns a bottom-anchored action dialog for a withdraw or recharge step,
 * filling six views from the caller's strings. The close icon reports 0 and the submit button
 * reports 1 to OnActionSheetSelected, and each then dismisses the dialog. A back-key cancel goes
 * only to the optional cancel listener.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;

public class WithdrawOrRechargePopuwindow {
    /**
     * No instances can be created; showSheet is static.
     */
    private WithdrawOrRechargePopuwindow() {}

    /**
     * actionSheetSelected must be non-null because both buttons call it unguarded;
     * onCancelListener may be null.
     */
    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener, String text, String name, String number1, String number2, String t1, String buttonNumber) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout wrapper = (LinearLayout) inflater.inflate(R.layout.withdraw_recharge_popuwindow, null);
        // A minimum width beyond any phone screen, so the content fills the full width the dialog
        // window allows.
        wrapper.setMinimumWidth(10000);
        TextView tv_way = wrapper.findViewById(R.id.tv_way);
        ImageView img_close = wrapper.findViewById(R.id.img_close);
        TextView tv_way_name = wrapper.findViewById(R.id.tv_way_name);
        TextView tv_way_number1 = wrapper.findViewById(R.id.tv_way_number1);
        TextView tv_way_number2 = wrapper.findViewById(R.id.tv_way_number2);
        Button bt_submit = wrapper.findViewById(R.id.bt_submit);
        TextView tv_way_money = wrapper.findViewById(R.id.tv_way_money);
        tv_way.setText(text);
        tv_way_name.setText(name);
        tv_way_number1.setText(number1);
        tv_way_number2.setText(number2);
        // t1 becomes the submit button's label, and buttonNumber goes into the money text view.
        bt_submit.setText(t1);
        tv_way_money.setText(buttonNumber);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.onClick(0);
                dlg.dismiss();
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.onClick(1);
                dlg.dismiss();
            }
        });

        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // Touches outside do not cancel the dialog; the back key still cancels it, which triggers
        // onCancelListener when one is given.
        dlg.setCanceledOnTouchOutside(false);
        if (onCancelListener != null)
            dlg.setOnCancelListener(onCancelListener);
        dlg.setContentView(wrapper);
        // The dialog is already showing when it is returned, so the caller need not call show().
        dlg.show();
        return dlg;
    }

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

}
