/*
 * Shows a notice with no title that the user cannot cancel; its text is the fragment's tag, and
 * the window is sized to three quarters of the screen width. Its one acknowledge view sets
 * UnfinishedOrderFragment.countTip to 20, dismisses, and then calls the optional OnKnowListener.
 * The listener therefore runs after the dismissal has been requested.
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
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.UnfinishedOrderFragment;

/**
 * 温馨提示的DialogFragment
 */

public class TipDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;

    private OnKnowListener onKnowListener;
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
        getDialog().getWindow().setLayout(dm.widthPixels * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.remind_popuwindow, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title
        // Back and outside touches do not close the dialog, leaving tv_know as its only close
        // control here.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);

        initView();

        return view;
    }

    public void initView() {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(getTag());
        tv_know = (TextView) view.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_know:
                // Writes a static field, so the value is shared by every UnfinishedOrderFragment
                // instance.
                UnfinishedOrderFragment.countTip = 20;
                dismiss();
                // The listener is optional; without setOnKnowListener the click only sets the
                // counter and closes the dialog.
                if (onKnowListener != null) {
                    onKnowListener.onKnow();
                }
                break;

        }
    }

    public void setOnKnowListener(OnKnowListener onKnowListener) {
        this.onKnowListener = onKnowListener;
    }

    /**
     * Called once the acknowledge view has been clicked and dismissal requested.
     */
    public interface OnKnowListener {
        void onKnow();
    }
}
