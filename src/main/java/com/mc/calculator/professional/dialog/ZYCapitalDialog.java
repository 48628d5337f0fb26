package com.mc.calculator.professional.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.util.MoneyUtil;

/**
 * Shows a number and its Chinese uppercase amount (大写); the button closes it.
 */
public final class ZYCapitalDialog extends Dialog {
    private final String number;

    /**
     * number is shown as given and is also what MoneyUtil.toChinese converts; whether it contains
     * a '.' decides the 整 suffix.
     */
    public ZYCapitalDialog(Activity activity, String number) {
        super(activity, R.style.DialogStyle);
        this.number = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_capital);
        // Tapping outside closes it, the same as the close button.
        setCanceledOnTouchOutside(true);
        String capital = MoneyUtil.toChinese(number);
        // whole amounts end in 整, as on the uppercase-amount screen
        if (!number.contains(".")) {
            capital += "整";
        }
        ((TextView) findViewById(R.id.tv_capital_number)).setText(number);
        ((TextView) findViewById(R.id.tv_capital_amount)).setText(capital);
        findViewById(R.id.tv_capital_close).setOnClickListener(v -> dismiss());
    }
}
