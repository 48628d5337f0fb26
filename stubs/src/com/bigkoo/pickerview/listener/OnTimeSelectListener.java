// Replaces Android-PickerView 4.1's com.bigkoo.pickerview.listener.OnTimeSelectListener. The library is not
// served (PROJECT.md "Build and host"), so this is own code written from the callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
