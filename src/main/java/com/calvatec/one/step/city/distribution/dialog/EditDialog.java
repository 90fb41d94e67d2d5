/*
 * Dialog with one text field that passes the trimmed, checked text to an optional listener. The
 * field starts with the text given to the constructor. Cancel closes the dialog without a
 * callback, and submit runs the checks in onClick.
 */
package com.calvatec.one.step.city.distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calvatec.one.step.city.distribution.R;

public class EditDialog extends Dialog implements View.OnClickListener {
    private EditText editText;
    private OnConfirmListener onConfirmListener;

    public EditDialog(@NonNull Context context, String text) {
        super(context);
        setContentView(R.layout.dialog_edit);
        editText = findViewById(R.id.edtText);
        editText.setText(text);

        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSubmit:
                // Trimming comes first, so input made only of spaces counts as empty and length is
                // measured without the outer spaces, e.g. "  abc  " passes as "abc" with length 3.
                String text = editText.getText().toString().trim();
                // When either check fails, a toast is shown and the dialog stays open so the user
                // can correct the text.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (text.length() > 100) {
                    Toast.makeText(getContext(), "内容不能超过100个字符", Toast.LENGTH_SHORT).show();
                } else {
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm(text);
                    }
                    // The dialog closes after a valid submit even when no listener is set.
                    dismiss();
                }
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }
}
