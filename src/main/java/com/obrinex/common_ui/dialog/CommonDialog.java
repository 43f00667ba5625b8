/*
 * Builds a dialog from the dialog_common layout and keeps its six text views, which every setter
 * writes to directly. The many setter names are aliases that end in a few primitives:
 * setTitleText, setMessage, setTipsText, and bind with an optional style or colour step for
 * buttons, so two aliases of one primitive always behave alike. Each of these primitives sets
 * visibility from the text on every call, so the same dialog can be refilled and shown again.
 * Buttons are bound by position alone; the dialog never decides which one confirms. The tag is a
 * label kept only for the caller.
 */
package com.obrinex.common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrinex.global_common_tools.ui.R;

/**
 * The common alert: an optional title, a message, an optional tips or link line and up to three
 * buttons (left/negative/cancel, middle/neutral/center, right/positive/confirm). A button shows
 * only when it is given text; a click dismisses the dialog and then runs its listener.
 */
public class CommonDialog extends Dialog {

    /**
     * Looked up once in the constructor; if the layout lacks an id, findViewById gives null here
     * and the first setter touching that view throws.
     */
    private final TextView titleView;
    private final TextView messageView;
    private final TextView tipsView;
    private final TextView leftButton;
    private final TextView middleButton;
    private final TextView rightButton;
    /**
     * Read back only by the caller; both getter and setter pairs share this field.
     */
    private String tag;

    public CommonDialog(Context context) {
        this(context, R.style.RDialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated with no parent, so the root's layout params are not applied; setContentView
        // then makes this view the dialog's whole content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_content);
        tipsView = view.findViewById(R.id.link);
        leftButton = view.findViewById(R.id.tv_cancel);
        middleButton = view.findViewById(R.id.tv_neutral);
        rightButton = view.findViewById(R.id.tv_positive);
        setContentView(view);
    }

    // ---- title ----

    public void setTitleText(String title) {
        titleView.setText(title);
        // Null or empty text hides the title row, and a later call with text shows it again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String title, View.OnClickListener listener) {
        setTitleText(title);
        titleView.setOnClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title stays null instead of failing on toString, and setTitleText then hides the
        // row.
        setTitleText(title == null ? null : title.toString());
    }

    // ---- message ----

    public void setMessage(CharSequence message, int gravity) {
        messageView.setText(message);
        messageView.setGravity(gravity);
        // Only styled text turns on link handling so its clickable spans respond; a later plain
        // string keeps the movement method an earlier call set.
        if (message instanceof Spanned) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        // Centred by default; every message alias without a gravity comes through here.
        setMessage(message, Gravity.CENTER);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setContent(String message, int gravity) {
        setMessage(message, gravity);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    public void setContentText(String message, int gravity) {
        setMessage(message, gravity);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setMessageWithGravity(String message, int gravity) {
        setMessage(message, gravity);
    }

    public void setContentWithGravity(String message, int gravity) {
        setMessage(message, gravity);
    }

    /** The text shown, or "" when none was set. */
    public String getMessage() {
        return messageView.getText().toString();
    }

    public String getContentText() {
        return getMessage();
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getContentView() {
        return messageView;
    }

    // ---- tips and link line ----

    public void setTipsText(String tips, int gravity) {
        tipsView.setText(tips);
        tipsView.setGravity(gravity);
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    public void setLinkButton(String text, View.OnClickListener listener) {
        // The link line is the tips row, centred, with a click listener that stays attached even
        // when empty text hides the row.
        setTipsText(text, Gravity.CENTER);
        tipsView.setOnClickListener(listener);
    }

    // ---- buttons ----

    private void bind(TextView button, String text, final ConfirmListener listener) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // A new listener replaces the old one on each call, so rebinding a button keeps only the
        // latest.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the listener runs while this dialog is closing; with a
                // null listener the tap only closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    private void style(TextView button, float textSizePx, int color) {
        // Raw pixels, not sp: the system font scale is not applied to this size.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        button.setTextColor(color);
    }

    public void setLeftButton(String text, ConfirmListener listener) {
        bind(leftButton, text, listener);
    }

    public void setLeftButton(String text, float textSizePx, int color, ConfirmListener listener) {
        bind(leftButton, text, listener);
        // Style comes after bind, and bind never resets size or colour, so a later plain call on
        // this button keeps the earlier style.
        style(leftButton, textSizePx, color);
    }

    public void setMiddleButton(String text, ConfirmListener listener) {
        bind(middleButton, text, listener);
    }

    public void setRightButton(String text, ConfirmListener listener) {
        bind(rightButton, text, listener);
    }

    public void setRightButton(String text, float textSizePx, int color, ConfirmListener listener) {
        bind(rightButton, text, listener);
        style(rightButton, textSizePx, color);
    }

    /** The right button in the given colour (a colour value, as the map manager's delete dialog passes it). */
    public void setRightButtonWithIcon(String text, int color, ConfirmListener listener) {
        bind(rightButton, text, listener);
        // Only the text colour changes; the size stays as the layout or an earlier styled call
        // left it.
        rightButton.setTextColor(color);
    }

    public void setStyledLeftButton(String text, float textSizePx, int color, ConfirmListener listener) {
        setLeftButton(text, textSizePx, color, listener);
    }

    public void setSecondaryButton(String text, ConfirmListener listener) {
        setLeftButton(text, listener);
    }

    public void setNegativeButton(String text, ConfirmListener listener) {
        setLeftButton(text, listener);
    }

    public void setStyledNegativeButton(String text, float textSizePx, int color, ConfirmListener listener) {
        setLeftButton(text, textSizePx, color, listener);
    }

    public void setNegativeText(String text) {
        // With no listener the button only dismisses the dialog.
        setLeftButton(text, null);
    }

    public void setCancelButton(String text) {
        setLeftButton(text, null);
    }

    public void setCancelButton(String text, ConfirmListener listener) {
        setLeftButton(text, listener);
    }

    public void setLeftButtonPlain(String text, ConfirmListener listener) {
        setLeftButton(text, listener);
    }

    public void setNeutralButton(String text, ConfirmListener listener) {
        setMiddleButton(text, listener);
    }

    public void setCenterButton(String text, ConfirmListener listener) {
        setMiddleButton(text, listener);
    }

    public void setPositiveButton(String text, ConfirmListener listener) {
        setRightButton(text, listener);
    }

    public void setStyledPositiveButton(String text, float textSizePx, int color, ConfirmListener listener) {
        setRightButton(text, textSizePx, color, listener);
    }

    public void setStyledRightButton(String text, float textSizePx, int color, ConfirmListener listener) {
        setRightButton(text, textSizePx, color, listener);
    }

    public void setColoredButton(String text, int color, ConfirmListener listener) {
        setRightButton(text, listener);
        rightButton.setTextColor(color);
    }

    public void setConfirmButtonWithColor(String text, int color, ConfirmListener listener) {
        setColoredButton(text, color, listener);
    }

    public void setPrimaryButton(String text, ConfirmListener listener) {
        setRightButton(text, listener);
    }

    public void setConfirmButton(String text, ConfirmListener listener) {
        setRightButton(text, listener);
    }

    public void setRightButtonPlain(String text, ConfirmListener listener) {
        setRightButton(text, listener);
    }

    public void setPlainButton(String text, ConfirmListener listener) {
        setRightButton(text, listener);
    }

    /** One button alone: the other two are hidden. */
    public void setSingleButton(String text, ConfirmListener listener) {
        // Hidden directly instead of through bind, so their text and listeners stay, and a later
        // left or middle setter with text shows them again; empty text here leaves no button
        // visible.
        leftButton.setVisibility(View.GONE);
        middleButton.setVisibility(View.GONE);
        setRightButton(text, listener);
    }

    public void setButton(String text, ConfirmListener listener) {
        setSingleButton(text, listener);
    }

    // ---- tag ----

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDialogTag() {
        return tag;
    }

    public void setDialogTag(String tag) {
        this.tag = tag;
    }

    /** Which button was pressed. */
    public enum ClickType { LEFT, MIDDLE, RIGHT }

    public interface ConfirmListener {
        void onConfirm();

        /**
         * bind calls this, and it forwards to onConfirm by default, so the single abstract method
         * keeps the interface usable as a lambda while an implementer may still override onClick.
         */
        default void onClick() {
            onConfirm();
        }
    }

    public interface OnActionListener {
        void onAction();
    }
}
