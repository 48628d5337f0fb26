// Replacement for Android-PickerView's OnTimeSelectListener: the library is not served, so this is own code written from its callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
