/*
 * Shows a dialog with a given message that closes itself after four seconds. The layout is
 * inflated in the constructor and bound in onCreate, so exit_content is usable only after
 * onCreate. Touches outside the dialog and all keys are ignored, so the timer or a direct dismiss
 * call are the only ways it closes.
 */
package com.calvatec.one.step.city.distribution.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class ExitDialog extends Dialog {

    private View mView;

    @Bind(R.id.exit_content) TextView exit_content;
    private String content;
    private CountDownTimer timer;

    public ExitDialog(Activity context,String content) {
        super(context, R.style.Protocol_Dialog);
        this.content=content;
        mView = LayoutInflater.from(context).inflate(R.layout.exit_dialog,null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(mView);
        ButterKnife.bind(this,mView);
        this.setCanceledOnTouchOutside(false);
        exit_content.setText(content);
        // Counts 4000 ms in 1000 ms ticks; the ticks do nothing and onFinish closes the dialog.
        timer = new CountDownTimer(4000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        timer.start();
    }

    @Override
    public void dismiss() {
        // Unbinding first clears exit_content through the generated binder before the window goes
        // away.
        ButterKnife.unbind(this);
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes every key, back included, so the key never cancels the dialog.
        return true;
    }
}
