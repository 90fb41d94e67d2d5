/*
 * Builds and shows a dialog anchored to the bottom of the screen at full width, from
 * layout_action_sheet, with three buttons. The two choice buttons dismiss the dialog and then
 * report their index to the caller's OnActionSheetSelected. The cancel button goes through cancel,
 * so the optional OnCancelListener runs. The shown dialog is returned so the caller can close it.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calvatec.one.step.city.distribution.R;

/**
 * Bottom sheet for choosing a photo source: "take photo" reports button 0, "album" button 1.
 * Cancel, back and an outside tap cancel the dialog, which reaches the cancel listener.
 */
public class ActionSheet {

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    /**
     * Only the static showSheet is meant to be used, so no instances are made.
     */
    private ActionSheet() {
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheet);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_action_sheet, null);
        // A minimum width equal to the screen width makes the content span the screen, together
        // with the MATCH_PARENT window width set below.
        layout.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

        layout.findViewById(R.id.action_sheet_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss rather than cancel, so picking a source never reaches the cancel
                // listener.
                dialog.dismiss();
                if (actionSheetSelected != null) {
                    actionSheetSelected.onClick(0);
                }
            }
        });
        layout.findViewById(R.id.action_sheet_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (actionSheetSelected != null) {
                    actionSheetSelected.onClick(1);
                }
            }
        });
        layout.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, unlike dismiss, triggers the OnCancelListener, so this button acts the
                // same as back or an outside tap.
                dialog.cancel();
            }
        });

        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // Without a window, gravity and width stay as the ActionSheet style sets them.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
        // A null listener leaves cancelling silent; only the dialog closes.
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        dialog.show();
        return dialog;
    }
}
