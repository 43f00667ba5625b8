package com.obrinex.k750.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.k750.AppResources;

/**
 * The reminder shown when the robot has finished mopping: take the mop off. A box lets the user
 * stop it coming back; the caller is told of the box and of the confirm button.
 */
public class ReminderDialog extends Dialog {
    /** The robot model the reminder is shown for. */
    protected final String model;
    private final CheckBox checkBox;
    private final Button confirm;

    public ReminderDialog(Context context, String model) {
        super(context);
        this.model = model;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText(AppResources.string.k750_mop_finish_reminder);
        checkBox = new CheckBox(context);
        checkBox.setText(AppResources.string.k750_reminder_do_not_show);
        confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        content.addView(message);
        content.addView(checkBox);
        content.addView(confirm);
        setContentView(content);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
