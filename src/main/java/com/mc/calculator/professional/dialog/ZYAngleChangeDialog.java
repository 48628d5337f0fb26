/*
 * A fixed-content dialog in DialogStyle that closes on its close view or on a tap outside.
 */
package com.mc.calculator.professional.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.mc.calculator.professional.R;

/**
 * Shows how degrees and radians convert (1° = π/180 rad); the button closes it.
 */
public final class ZYAngleChangeDialog extends Dialog {

    public ZYAngleChangeDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, or the close-view lookup would find nothing.
        setContentView(R.layout.dialog_angle_change);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_angle_close).setOnClickListener(v -> dismiss());
    }
}
