/*
 * Shows a tip dialog with no title that the user cannot cancel; its message is the fragment's tag,
 * and it has confirm and cancel buttons. Both buttons call back into the hosting activity through
 * TipDialogFragmentContract and then dismiss. The host activity must implement that interface,
 * because every callback casts getActivity() to it. The back key is handled like the confirm
 * button, not as a silent close.
 */
package com.calvatec.one.step.city.distribution.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;

/**
 * 温馨提示的DialogFragment
 */

public class TipDialogFragment extends DialogFragment implements View.OnClickListener{

    private View view;

    private TextView tv_tip;
    private Button bt_cancel;
    private Button bt_enter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog is set up here, before the view is returned, so the no-title feature and
        // transparent background apply when its window is shown.
        view = inflater.inflate(R.layout.fragment_my_dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog's own back handling does not
                // also run; other keys go through normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //按物理返回键进入确定按钮逻辑
                    ((TipDialogFragmentContract) getActivity()).onEntry();
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // With cancelable off, an outside touch does not dismiss; the key listener above still
        // receives the back key.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);

        initView();


        return view;
    }

    public void initView() {
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        // The message text is the tag given when the fragment was shown.
        tv_tip.setText(getTag());
        bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        bt_enter = (Button) view.findViewById(R.id.bt_enter);

        bt_enter.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button notifies the host first and dismisses afterwards.
        switch (v.getId()){
            case R.id.bt_cancel:
                ((TipDialogFragmentContract) getActivity()).onCancel();
                dismiss();
                break;
            case R.id.bt_enter:
                ((TipDialogFragmentContract) getActivity()).onEntry();
                dismiss();
                break;
        }
    }
}
