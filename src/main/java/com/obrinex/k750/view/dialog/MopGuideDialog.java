package com.obrinex.k750.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * The control screen's hint on its mop and water card: a message and a confirm button, shown at
 * the bottom of the screen, raised by the height given (the card's offset).
 */
public class MopGuideDialog extends Dialog {

    public interface Callback {
        void onConfirm();
    }

    private final TextView messageText;
    private final Button confirmButton;
    private int height;
    private Callback callback;

    public MopGuideDialog(Context context) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        messageText = new TextView(context);
        messageText.setTextColor(Color.parseColor("#333333"));
        confirmButton = new Button(context);
        confirmButton.setText(MultiLangBuilder.getInstance().getString("common_known"));
        confirmButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        });
        panel.addView(messageText);
        panel.addView(confirmButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(panel);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /** How far above the bottom of the screen the dialog sits, in px. */
    public void setHeight(int height) {
        this.height = height;
    }

    /** Shows the hint for the robot of that model; confirming calls the callback once. */
    public void show(String appLogicId, Callback callback) {
        this.callback = callback;
        show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.y = height;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }
}
