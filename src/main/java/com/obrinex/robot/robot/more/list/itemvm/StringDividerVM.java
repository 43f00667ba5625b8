package com.obrinex.robot.robot.more.list.itemvm;

import android.widget.TextView;

import androidx.annotation.Keep;

import com.obrinex.robot.R;

public class StringDividerVM extends CommonStringVM {

    @Keep
    public StringDividerVM(String titleKey, String request, String functionName, String subTitle) {
        super(titleKey, request, functionName, subTitle);
    }

    @Override
    public void refresh() {
        // Only the divider text is set; this row has no subtitle, progress or click handling.
        if (itemView == null) {
            return;
        }
        TextView titleTextView = itemView.findViewById(R.id.more_items_divider_text);
        titleTextView.setText(getTitle());
        // the status is read, but the divider's look does not depend on it
        getState();
    }
}
