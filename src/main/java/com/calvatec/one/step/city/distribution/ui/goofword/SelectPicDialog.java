/*
 * Offers a choice between taking a photo, picking from the gallery, or cancelling, and reports
 * that choice through SecListener. The layout is inflated once in the constructor and attached in
 * onCreate. There, each button first dismisses the dialog and then calls its listener method if a
 * listener was given. Back presses and outside touches are blocked, so the user can close the
 * dialog only with its buttons.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.calvatec.one.step.city.distribution.R;

public class SelectPicDialog extends Dialog {

    private final View mView;
    private final SecListener mPicListener;

    public SelectPicDialog(Activity context, SecListener listener) {
        super(context, R.style.Protocol_Dialog);
        mPicListener = listener;
        mView = LayoutInflater.from(context).inflate(R.layout.select_pic_dialog, null);
        // With cancelling turned off, closing the dialog goes through a button, so the caller's
        // listener hears about every user choice, including onCancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        Button photo = mView.findViewById(R.id.select_paizhao);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mPicListener != null)
                    mPicListener.onTakePic();
            }
        });

        Button dcim = mView.findViewById(R.id.select_dcim);
        dcim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mPicListener != null)
                    mPicListener.onDCIM();
            }
        });

        Button cancel = mView.findViewById(R.id.select_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mPicListener != null)
                    mPicListener.onCancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consumes the back key so it cannot dismiss the dialog; other keys get the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface SecListener{
        void onTakePic();
        void onDCIM();
        void onCancel();
    }
}
