package com.ixsatix.print.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the selector dialogs. onCreateView inflates getLayout(), hands the arguments to
 * parseData (only when there are any) and then calls initView with the inflated view. Subclasses
 * report a click through onClickListener, which the caller sets before show().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected DialogFragmentOnClickListener onClickListener;

    public void setOnClickListener(DialogFragmentOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layouts carry their own title row.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            parseData(arguments);
        }
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centred, 85% of the screen width, as high as the content.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Reads the arguments set with setArguments. Not called when there are none.
     */
    protected abstract void parseData(Bundle arguments);

    public abstract int getLayout();

    protected abstract void initView(View view);

    /**
     * Click on a dialog view. v carries the chosen item as its tag; dialog is the fragment, so
     * the receiver can dismiss it.
     */
    public interface DialogFragmentOnClickListener {
        void onClickDialog(DialogFragment dialog, View v);
    }
}
