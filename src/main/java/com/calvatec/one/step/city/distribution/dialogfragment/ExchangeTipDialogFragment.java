/*
 * Shows a notice with no title that the user cannot cancel; its text is the fragment's tag, and a
 * single acknowledge view closes it. onStart sizes the window to 84 percent of the screen width,
 * with the height fitting the content. onCreateView inflates the layout and sets up the dialog,
 * and then initView binds the text and the click handler.
 */
package com.calvatec.one.step.city.distribution.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;

/**
 * 温馨提示的DialogFragment
 */

public class ExchangeTipDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;

    private TextView tv_know;
    private TextView tv_content;

    @Override
    public void onStart() {
        super.onStart();
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity()
                .getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        //此处可灵活调整自己需要的宽度和高度
        //设置dialog宽度及高度
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.84), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.remind_popuwindow1, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title
        // Back and outside touches do not close it, so within this class only tv_know dismisses
        // the dialog.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);

        initView();

        return view;
    }

    public void initView() {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        // The notice text is the tag given when the fragment was shown.
        tv_content.setText(getTag());
        tv_know = (TextView) view.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_know is registered with this listener, so this single case covers every click it
        // receives.
        switch (v.getId()) {
            case R.id.tv_know:
                dismiss();
                break;

        }
    }
}
