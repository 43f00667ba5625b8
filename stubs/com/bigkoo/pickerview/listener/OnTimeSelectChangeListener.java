// Stand-in for Android-PickerView (not served here): told the date while the wheels change.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
