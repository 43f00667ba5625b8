/*
 * Builds an alert dialog's view in code rather than from a layout: an optional bold title, message
 * and sub-message stacked above a row of up to three equally wide buttons. Callers set text,
 * sizes, colors and callbacks through the setters, then call show or show2. onCreateDialog calls
 * buildContentLayout at show time, so settings changed after that point are not reflected. A size
 * left at 0 is replaced with a default dimension during the build, and each button runs its
 * callback, if any, and then dismisses the dialog.
 */
package com.obrinex.common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_utils.utils.StringUtils;
import com.obrinex.global_common_tools.ui.R;

public class IosStyleDialog extends DialogFragment {

    /**
     * A null or empty title is skipped; message and subMessage are skipped whenever
     * StringUtils.isEmpty reports them empty.
     */
    String title;
    String message;
    String subMessage;
    /**
     * Applied to the message view only; setMessage resets it to CENTER_HORIZONTAL.
     */
    int messageGravity = Gravity.CENTER_HORIZONTAL;
    /**
     * Copied into both the fragment and its Dialog in onCreateDialog, covering back presses and
     * outside taps; none of the setters here changes it from false.
     */
    boolean cancelable = false;

    /**
     * Sizes are in pixels because they are applied with COMPLEX_UNIT_PX; 0 means use the default
     * chosen in buildContentLayout.
     */
    float titleSize = 0;
    int titleColor = Color.parseColor("#000000");

    float messageSize = 0;
    int messageColor = Color.parseColor("#000000");

    float subMessageSize = 0;
    int subMessageColor = Color.parseColor("#000000");

    String leftButtonText;
    float leftButtonSize = 0;
    int leftButtonColor = Color.parseColor("#808080");
    /**
     * Optional; with a null callback the button still dismisses the dialog.
     */
    ButtonCallback leftButtonCallback;

    String rightButtonText;
    float rightButtonSize = 0;
    int rightButtonColor = Color.parseColor("#212020");
    ButtonCallback rightButtonCallback;

    String centerButtonText;
    float centerButtonSize = 0;
    int centerButtonColor = Color.parseColor("#212020");
    ButtonCallback centerButtonCallback;

    /**
     * Invoked from onDialogShown, which is registered as the show listener.
     */
    private DismissListener dismissListener;

    /**
     * Fills every size still at 0 with R.dimen.x50 in pixels, writing it back into the fields,
     * then adds the title, message and sub-message views followed by the button row. Left and
     * right buttons are each followed by a thin vertical divider, and every button takes width 0
     * with weight 1 so the buttons split the row equally.
     */
    private LinearLayout buildContentLayout() {
        Context context = getActivity();
        float defaultTitleSize = getResources().getDimension(R.dimen.x50);
        float defaultMessageSize = getResources().getDimension(R.dimen.x50);
        if(titleSize==0) {
            titleSize = defaultTitleSize;
        }
        if(messageSize==0){
            messageSize = defaultMessageSize;
        }
        if(subMessageSize==0){
            subMessageSize = defaultMessageSize;
        }
        if(leftButtonSize==0){
            leftButtonSize = defaultMessageSize;
        }
        if(rightButtonSize==0){
            rightButtonSize = defaultMessageSize;
        }
        if(centerButtonSize==0){
            centerButtonSize = defaultMessageSize;
        }
        // Content Layout
        LinearLayout contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Title
        if (title != null && !StringUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.gravity = Gravity.CENTER;
            titleView.setLayoutParams(titleLayoutParams);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setGravity(Gravity.LEFT);
            // The title gets y70 padding on top and both sides and none below, so the gap to the
            // message comes from the message's own top padding.
            int left = getResources().getDimensionPixelOffset(R.dimen.y70);
            int right = getResources().getDimensionPixelOffset(R.dimen.y70);
            titleView.setPadding(left, right, left, 0);
            titleView.setTextColor(titleColor);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setText(title);
            contentLayout.addView(titleView);
        }
        // Message
        if (!StringUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            messageView.setLayoutParams(messageLayoutParams);

            int whiteHorizontal = getResources().getDimensionPixelOffset(R.dimen.x60);
            int whiteBottom = getResources().getDimensionPixelOffset(R.dimen.y50);
            // Capped at y1200 and given ScrollingMovementMethod, so a long message scrolls inside
            // its own view instead of growing the dialog.
            messageView.setMaxHeight((int) getResources().getDimension(R.dimen.y1200));
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,messageSize);
            // Top padding is y20 when a title is present and y50 otherwise, so the message sits
            // close under a title but keeps space from the window edge when alone.
            messageView.setPadding(whiteHorizontal,
                    title!=null && !title.isEmpty() ? getResources().getDimensionPixelOffset(R.dimen.y20): getResources().getDimensionPixelOffset(R.dimen.y50),
                    whiteHorizontal,
                    whiteBottom);
            messageView.setTextColor(messageColor);
            messageView.setText(message);
            messageView.setGravity(messageGravity);
            contentLayout.addView(messageView);
        }
        // SubMessage
        if (!StringUtils.isEmpty(subMessage)) {
            TextView subMessageView = new TextView(context);
            LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            int whiteHorizontal = getResources().getDimensionPixelSize(R.dimen.x60);
            int whiteBottom = getResources().getDimensionPixelSize(R.dimen.y50);
            subMessageView.setLayoutParams(messageLayoutParams);
            subMessageView.setMaxHeight((int) getResources().getDimension(R.dimen.y1200));
            subMessageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // No top padding, so the sub-message follows the message directly; unlike the message,
            // it keeps the TextView's default gravity.
            subMessageView.setPadding(whiteHorizontal,0,whiteHorizontal,whiteBottom);
            subMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,subMessageSize);
            subMessageView.setTextColor(subMessageColor);
            subMessageView.setText(subMessage);
            contentLayout.addView(subMessageView);
        }
        // Middle Horizontal Line
        View bottomHorizontalLine = new View(context);
        bottomHorizontalLine.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimensionPixelSize(R.dimen.y1)));
        bottomHorizontalLine.setBackgroundColor(Color.parseColor("#808080"));
        // Bottom
        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row has a fixed height of y132, and each button fills that height with its text
        // centered.
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimensionPixelSize(R.dimen.y132)));

        // Left Button
        if (!StringUtils.isEmpty(leftButtonText)) {
            TextView leftButtonView = new TextView(context);
            // Width 0 with weight 1 shares the row equally among the buttons present; e.g. with
            // three buttons each gets a third of the width left after the dividers.
            LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
            leftLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            leftButtonView.setLayoutParams(leftLayoutParams);
            leftButtonView.setOnClickListener(this::onLeftButtonClick);
            leftButtonView.setText(leftButtonText);
            leftButtonView.setTextColor(leftButtonColor);
            leftButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftButtonSize);
            leftButtonView.setGravity(Gravity.CENTER);

            // Vertical Line
            bottomLayout.addView(leftButtonView);
            // A divider x1 wide and y40 tall, centered vertically, separates this button from the
            // next view in the row.
            View verticalLine = new View(context);
            LinearLayout.LayoutParams verticalLineLayoutParams = new LinearLayout.LayoutParams(
                    (int) getResources().getDimensionPixelSize(R.dimen.x1),
                    (int) getResources().getDimensionPixelSize(R.dimen.y40));
            verticalLineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            verticalLine.setLayoutParams(verticalLineLayoutParams);
            verticalLine.setBackgroundColor(Color.parseColor("#808080"));
            bottomLayout.addView(verticalLine);
        }
        // Right Button
        if (!StringUtils.isEmpty(rightButtonText)) {
            TextView rightButtonView = new TextView(context);
            LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,1f);
            rightLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            rightButtonView.setLayoutParams(rightLayoutParams);
            rightButtonView.setOnClickListener(this::onRightButtonClick);
            rightButtonView.setText(rightButtonText);
            rightButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightButtonSize);
            rightButtonView.setGravity(Gravity.CENTER);
            rightButtonView.setTextColor(rightButtonColor);
            // Vertical Line
            bottomLayout.addView(rightButtonView);
            View verticalLine = new View(context);
            LinearLayout.LayoutParams verticalLineLayoutParams = new LinearLayout.LayoutParams(
                    (int) getResources().getDimensionPixelSize(R.dimen.x1),
                    (int) getResources().getDimensionPixelSize(R.dimen.y40));
            verticalLineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            verticalLine.setLayoutParams(verticalLineLayoutParams);
            verticalLine.setBackgroundColor(Color.parseColor("#808080"));
            bottomLayout.addView(verticalLine);
        }

        // Center Button
        if (centerButtonText != null && !StringUtils.isEmpty(centerButtonText)) {
            TextView centerButtonView = new TextView(context);
            LinearLayout.LayoutParams centerLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,1);
            centerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            centerButtonView.setLayoutParams(centerLayoutParams);
            centerButtonView.setOnClickListener(this::onCenterButtonClick);
            centerButtonView.setText(centerButtonText);
            centerButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX,centerButtonSize);
            centerButtonView.setGravity(Gravity.CENTER);
            centerButtonView.setTextColor(centerButtonColor);

            bottomLayout.addView(centerButtonView);
        }



        contentLayout.addView(bottomLayout);
        return contentLayout;
    }
    //left button click callback
    private void onLeftButtonClick(View v) {
        if (leftButtonCallback != null) {
            leftButtonCallback.onClick();
        }
        dismiss();
    }
    //right button click callback
    private void onRightButtonClick(View v) {
        if (rightButtonCallback != null) {
            rightButtonCallback.onClick();
        }
        dismiss();
    }

    private void onCenterButtonClick(View v) {
        if (centerButtonCallback != null) {
            centerButtonCallback.onClick();
        }
        dismiss();
    }

    /**
     * Passing a size of 0 here keeps the default size at build time; the two-argument overload
     * leaves the current color and size as they are.
     */
    public void setLeftButton(String title, float size, int color, ButtonCallback leftButtonCallback) {
        this.leftButtonText = title;
        this.leftButtonCallback = leftButtonCallback;
        this.leftButtonColor = color;
        this.leftButtonSize = size;
    }
    public void setLeftButton(String title, ButtonCallback leftButtonCallback) {
        this.leftButtonText = title;
        this.leftButtonCallback = leftButtonCallback;
    }

    public void setRightButton(String title, float size, int color, ButtonCallback rightButtonCallback) {
        this.rightButtonText = title;
        this.rightButtonCallback = rightButtonCallback;
        this.rightButtonColor = color;
        this.rightButtonSize = size;
    }
    public void setRightButton(String title, ButtonCallback rightButtonCallback) {
        this.rightButtonText = title;
        this.rightButtonCallback = rightButtonCallback;
    }
    public void setCenterButton(String title, float size, int color, ButtonCallback centerButtonCallback) {
        this.centerButtonText = title;
        this.centerButtonCallback = centerButtonCallback;
        this.centerButtonColor = color;
        this.centerButtonSize = size;
    }

    public void setCenterButton(String title, ButtonCallback centerButtonCallback) {
        this.centerButtonText = title;
        this.centerButtonCallback = centerButtonCallback;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Replaces title text, color and size together; a size of 0 again falls back to the default.
     */
    public void setTitleStyle(String title, int titleColor, float titleSize) {
        this.title = title;
        this.titleColor = titleColor;
        this.titleSize = titleSize;
    }

    /**
     * Also resets the gravity to CENTER_HORIZONTAL, overriding any gravity set earlier by
     * setMessageGravity or setMessageStyle.
     */
    public void setMessage(String message) {
        setMessageGravity(message,Gravity.CENTER_HORIZONTAL);
    }
    public void setMessageStyle(String message, float size , int color , int gravity) {
        this.message = message;
        messageSize = size;
        messageColor = color;
        messageGravity = gravity;
    }
    public void setMessageGravity(String message, int gravity) {
        this.message = message;
        messageGravity = gravity;
    }
    public void setSubMessage(String message) {
        this.subMessage = message;
    }

    /**
     * Registered as the OnShowListener, so dismissListener.onDismiss runs when the dialog appears.
     */
    private void onDialogShown(DialogInterface dialog) {
        if (dismissListener!=null){
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Shows through the activity's support FragmentManager under the tag "iosDialog".
     */
    public void show2(FragmentActivity fragmentActivity) {
        this.show(fragmentActivity.getSupportFragmentManager(), "iosDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content is built here, at show time, so all setters must be called before show or
        // show2.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContentLayout());
        // The cancelable state goes on both the fragment and the dialog, plus cancel on outside
        // touch, all taken from the same field.
        setCancelable(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnShowListener(this::onDialogShown);
        Window window = dialog.getWindow();
        if (window != null){
            // Width is fixed to x810 pixels with the height wrapping the content, and the window
            // background comes from ios_style_dialog_bg.
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.x810), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.drawable.ios_style_dialog_bg);
        }
        return dialog;
    }

    /**
     * Overrides the left and center button colors; like the setters, it only takes effect if
     * called before the dialog is built.
     */
    public void applyButtonColors() {
        this.leftButtonColor = Color.parseColor("#808080");
        this.centerButtonColor = Color.parseColor("#ed1b23");
    }

    /**
     * Takes no arguments; the dialog dismisses itself after calling it.
     */
    public interface ButtonCallback {
        void onClick();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
