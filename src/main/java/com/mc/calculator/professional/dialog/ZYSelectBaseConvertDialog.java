/*
 * Base picker dialog: the four option views share one click handler, which closes the dialog and
 * passes the tapped view's own text to the listener. The string the caller receives is therefore
 * whatever the layout shows, not a fixed constant. The listener is read at click time, so it can
 * be set before or after show().
 */
package com.mc.calculator.professional.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.mc.calculator.professional.R;

/**
 * Lets the user pick one of the four bases (二进制, 八进制, 十进制, 十六进制); the picked label goes to
 * {@link OnSelectButtonListener#sure(String)}.
 */
public final class ZYSelectBaseConvertDialog extends Dialog {

    public interface OnSelectButtonListener {
        void sure(String type);
    }

    private OnSelectButtonListener listener;

    public ZYSelectBaseConvertDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
    }

    public void setOnSelectButtonListener(OnSelectButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_base_convert);
        setCanceledOnTouchOutside(true);
        // The four ids share one handler; adding a base means adding its id here and a matching
        // view in dialog_select_base_convert.
        for (int id : new int[]{R.id.tv_base_2, R.id.tv_base_8, R.id.tv_base_10, R.id.tv_base_16}) {
            TextView item = findViewById(id);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    // item is the TextView captured for this id, so the label passed is the tapped
                    // option's current text.
                    listener.sure(item.getText().toString());
                }
            });
        }
        // Cancel and outside taps close the dialog without calling sure().
        findViewById(R.id.tv_base_cancel).setOnClickListener(v -> dismiss());
    }
}
