package sound;

import java.math.BigInteger;
import java.util.Locale;

/**
 * The number typed on the uppercase-amount keypad: digits, one decimal point, erase and clear.
 * Each change is reported through {@link Listener#onCurrentValue} with grouping commas in the
 * integer part ("1234.5" is reported as "1,234.5").
 */
public final class CalculatorPresenter {

    public interface Listener {
        void onCurrentValue(String value);

        void onExpression(String expression);
    }

    private Listener listener;
    private String value = "0";

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void inputDigit(int digit) {
        // A lone 0 is replaced: 0 then 5 gives "5", while "0." then 5 gives "0.5".
        value = value.equals("0") ? String.valueOf(digit) : value + digit;
        notifyValue();
    }

    public void inputDecimal() {
        if (!value.contains(".")) {
            value += ".";
        }
        notifyValue();
    }

    public void erase() {
        // Erasing the last character leaves "0", never an empty value.
        value = value.length() > 1 ? value.substring(0, value.length() - 1) : "0";
        notifyValue();
    }

    public void clear() {
        value = "0";
        notifyValue();
    }

    private void notifyValue() {
        if (listener == null) {
            return;
        }
        int dot = value.indexOf('.');
        String integer = dot < 0 ? value : value.substring(0, dot);
        // BigInteger allows any length, and Locale.US fixes the separator to a comma, which
        // MoneyUtil strips.
        String grouped = String.format(Locale.US, "%,d", new BigInteger(integer));
        // The fraction is appended as typed, including a trailing point: "1234." is reported as
        // "1,234.".
        listener.onCurrentValue(dot < 0 ? grouped : grouped + value.substring(dot));
    }
}
