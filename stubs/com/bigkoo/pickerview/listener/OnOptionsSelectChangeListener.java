// Stand-in for Android-PickerView (not served here): told each wheel's index while the options change.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
