/*
 * Builds a fixed-width Android dialog from one inflated layout with an optional title, a content
 * text, a link line and up to three text buttons (cancel, neutral, positive). The constructor
 * inflates the layout and caches its views through bindViews, which also wires each button to
 * dismiss the dialog and then run whichever ButtonCallback is stored at tap time. If the context
 * is a LifecycleOwner, the constructor also registers the dialog as its observer. Setters change
 * views at once, and an empty text hides the matching view. The content setters read titleText and
 * the link text to choose padding, so set the title and link before the content. show() refuses to
 * open once the owner is destroyed, and dismiss() unregisters the observer.
 */
package com.obrinex.common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.obrinex.global_common_tools.ui.R;

public class RDialogHorz extends Dialog implements LifecycleObserver {
    private Context context;
    private String tag;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView neutralView;
    private TextView positiveView;
    private TextView linkView;
    private View lineView;
    private View cancelLineView;
    private View neutralLineView;
    /**
     * Read when a button is tapped, not when its listener is attached, so a callback stored after
     * construction still fires; a null callback means the tap only dismisses.
     */
    private ButtonCallback cancelCallback;
    private ButtonCallback neutralCallback;
    private ButtonCallback positiveCallback;
    /**
     * Only title setters given non-empty text update this; an empty title hides the view but keeps
     * the last value, so content padding keeps following the earlier title.
     */
    private String titleText;

    // Set once the owning lifecycle is destroyed; later show() calls are ignored.
    private boolean destroyed = false;

    public RDialogHorz(@NonNull Context context) {
        this(context, R.style.RDialog);
    }

    public RDialogHorz(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_robot_horz, null);
        // Must run before any setter, since every setter dereferences the cached views without a
        // null check.
        bindViews(view);
        setContentView(view);

        // The observer is only added here; once dismiss() removes it, ON_DESTROY no longer reaches
        // this dialog, so a dialog shown again relies on the state query in show().
        if (this.context instanceof LifecycleOwner) {
            ((LifecycleOwner) this.context).getLifecycle().addObserver(this);
        }
    }

    /**
     * Used only while no title is set, to give the content its own top gap. Bottom padding drops
     * from 26 dp to 6 dp when the link already has text, so the link sits close under the content;
     * a link set after the content does not change this, because the check runs only here.
     */
    private void applyContentPadding() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        int topPadding = dpToPx(33);
        int leftPadding = dpToPx(20);
        int rightPadding = dpToPx(20);
        int bottomPadding = dpToPx(26);
        if (!TextUtils.isEmpty(linkView.getText())) {
            bottomPadding = dpToPx(6);
        }
        contentView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    private int dpToPx(float f) {
        // Rounds to the nearest pixel: at density 2.75, 33 dp is 90.75 + 0.5 = 91.25, truncated to
        // 91 px; at density 2.0, 26 dp gives 52.5, truncated to 52.
        return (int) ((f * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Each button dismisses first and then runs its callback, so the callback runs after the
     * dialog has started closing and its lifecycle observer has been removed.
     */
    private void setButtonListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
            }
        });

        neutralView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (neutralCallback != null) {
                    neutralCallback.run();
                }
            }
        });

        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveCallback != null) {
                    positiveCallback.run();
                }
            }
        });
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        cancelView = view.findViewById(R.id.tv_cancel);
        neutralView = view.findViewById(R.id.tv_neutral);
        positiveView = view.findViewById(R.id.tv_positive);
        linkView = view.findViewById(R.id.link);

        lineView = view.findViewById(R.id.view_line);
        cancelLineView = view.findViewById(R.id.view_cancel_line);
        neutralLineView = view.findViewById(R.id.view_neutral_line);

        setButtonListeners();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestoryEvent(){
        // Set before dismissing so any later show() is a no-op, even though the dismiss() below
        // also removes the observer.
        destroyed = true;
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 设置对话框标题，包含文本和颜色
     *
     * @param title     标题文本
     * @param textColor 标题文本颜色
     */
    public void setTitleColored(String title, int textColor) {
        // An empty title only hides the view; the previous text and color stay on it.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            this.titleText = title;
            titleView.setText(title);
            titleView.setTextColor(textColor);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置对话框标题，包含文本、大小和颜色
     *
     * @param title     标题字符串
     * @param textColor 标题字符串颜色
     * @param textSize  标题字符串大小
     */
    public void setTitleStyled(String title, int textColor, float textSize) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            this.titleText = title;
            titleView.setText(title);
            titleView.setTextColor(textColor);
            // COMPLEX_UNIT_PX takes textSize as raw pixels, not sp, so an sp value must be
            // converted by the caller first.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // Removing the observer keeps the owner's lifecycle from referring to this dialog after it
        // closes; every button tap passes through here too.
        if (context != null && context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
        super.dismiss();
    }

    public String getContentText() {
        // context comes from the constructor's non-null argument, so the text branch is the one
        // normally taken; spans are flattened to plain characters by toString().
        if (context == null) {
            return "";
        } else {
            return contentView.getText().toString();
        }
    }

    public TextView getContentView(){
        return contentView;
    }

    public String getTag() {
        return tag;
    }

    public void setContentSpannable(SpannableString spannableString) {
        // toString() is called on the argument, so a null SpannableString throws instead of hiding
        // the view.
        if (TextUtils.isEmpty(spannableString.toString())) {
            contentView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(titleText)) {
                applyContentPadding();
            }
            contentView.setText(spannableString);
            contentView.setGravity(Gravity.CENTER_HORIZONTAL);
            // LinkMovementMethod lets ClickableSpan regions in the text receive taps; none of the
            // plain-text setters install it.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置表述主要内容的文本，包含文本、位置
     *
     * @param charSequence 主要内容
     * @param gravity      内容位置
     */
    public void setContentTextWithGravity(CharSequence charSequence, int gravity) {
        if (TextUtils.isEmpty(charSequence)) {
            contentView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(titleText)) {
                applyContentPadding();
            }
            contentView.setText(charSequence);
            // gravity is a Gravity constant such as Gravity.START or Gravity.CENTER_HORIZONTAL,
            // placing the text inside the view.
            contentView.setGravity(gravity);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置表述主要内容的文本，默认位置居中
     *
     * @param content 主要内容
     */
    public void setContentTextDefault(String content) {
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(titleText)) {
                applyContentPadding();
            }
            // Delegates to setContentText, which repeats the empty and padding checks;
            // applyContentPadding only sets fixed values, so running it twice gives the same
            // result.
            setContentText(content, Gravity.CENTER_HORIZONTAL);
            contentView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(titleText)) {
            }
        }
    }

    /**
     * 设置表述主要内容的文本，包含文本大小、颜色和位置
     *
     * @param content   主要内容
     * @param textSize  内容文本大小
     * @param textColor 内容文本颜色
     * @param gravity   内容位置
     */
    public void setContentStyle(String content, float textSize, int textColor, int gravity) {
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(titleText)) {
                applyContentPadding();
            }
            contentView.setText(content);
            contentView.setTextColor(textColor);
            // Pixel units again: the caller passes a size already scaled for the screen.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentView.setGravity(gravity);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置表述主要内容的文本
     *
     * @param content 主要内容
     * @param gravity 内容位置
     */
    public void setContentText(String content, int gravity) {
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(titleText)) {
                applyContentPadding();
            }
            contentView.setText(content);
            contentView.setGravity(gravity);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置链接文本
     *
     * @param urlText         交互链接文本
     * @param onClickListener 链接点击事件
     */
    public void setLinkText(String urlText, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(urlText)) {
            // INVISIBLE keeps the link's space in the layout, unlike the GONE used for other empty
            // texts.
            linkView.setVisibility(View.INVISIBLE);
        } else {
            linkView.setText(urlText);
            // A null listener leaves any listener set by an earlier call in place.
            if (onClickListener != null) {
                linkView.setOnClickListener(onClickListener);
            }
            linkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is fixed at 210 dp, e.g. 630 px at density 3.0, while height wraps the content;
        // setting this in onCreate applies it before the window is first shown.
        lp.width = dpToPx(210);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setCancelText(String text) {
        if (TextUtils.isEmpty(text)) {
            // The divider is hidden together with the button so no stray separator remains; the
            // callback stored earlier is kept.
            cancelView.setVisibility(View.GONE);
            cancelLineView.setVisibility(View.GONE);
        } else {
            cancelView.setText(text);
            cancelView.setVisibility(View.VISIBLE);
            cancelLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置取消操作按钮，包含文本、大小、颜色和回调
     *
     * @param text     按钮文本
     * @param textSize 按钮文本大小
     * @param color    按钮文本颜色
     * @param callback 按钮点击事件回调
     */
    public void setCancelButtonStyled(String text, float textSize, int color, ButtonCallback callback) {
        if (TextUtils.isEmpty(text)) {
            cancelView.setVisibility(View.GONE);
            cancelLineView.setVisibility(View.GONE);
        } else {
            // Only non-empty text replaces the callback, so hiding the button with empty text
            // leaves the previous callback stored.
            cancelCallback = callback;
            cancelView.setText(text);
            cancelView.setTextColor(color);
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cancelView.setVisibility(View.VISIBLE);
            cancelLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置取消操作按钮，包含文本、颜色和回调
     *
     * @param text     按钮文本
     * @param color    按钮文本颜色
     * @param callback 按钮点击事件回调
     */
    public void setCancelButtonColored(String text, int color, ButtonCallback callback) {
        if (TextUtils.isEmpty(text)) {
            cancelView.setVisibility(View.GONE);
            cancelLineView.setVisibility(View.GONE);
        } else {
            cancelCallback = callback;
            cancelView.setText(text);
            cancelView.setTextColor(color);
            cancelView.setVisibility(View.VISIBLE);
            cancelLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置取消操作按钮，仅包含文本和回调
     *
     * @param text     按钮文本
     * @param callback 按钮点击事件回调
     */
    public void setCancelButton(String text, ButtonCallback callback) {
        if (TextUtils.isEmpty(text)) {
            cancelView.setVisibility(View.GONE);
            cancelLineView.setVisibility(View.GONE);
        } else {
            cancelCallback = callback;
            cancelView.setText(text);
            cancelView.setVisibility(View.VISIBLE);
            cancelLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // Two checks: the flag covers a destroy delivered while the observer was registered, and
        // the state query covers a destroy that happened after dismiss() removed the observer.
        if (destroyed || (context instanceof LifecycleOwner
                && ((LifecycleOwner) context).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)) {
            return;
        }
        super.show();
    }

    /**
     * 设置中性操作按钮，包含文本、大小、颜色和回调
     *
     * @param text     按钮文本
     * @param textSize 按钮文本大小
     * @param color    按钮文本颜色
     * @param callback 按钮点击事件回调
     */
    public void setNeutralButtonStyled(String text, float textSize, int color, ButtonCallback callback) {
        if (TextUtils.isEmpty(text)) {
            neutralView.setVisibility(View.GONE);
            // As with cancel, the neutral divider follows the button's visibility.
            neutralLineView.setVisibility(View.GONE);
        } else {
            neutralCallback = callback;
            neutralView.setText(text);
            neutralView.setTextColor(color);
            neutralView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            neutralView.setVisibility(View.VISIBLE);
            neutralLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置中性操作按钮，仅包含文本和回调
     *
     * @param text     按钮文本
     * @param callback 按钮点击事件回调
     */
    public void setNeutralButton(String text, ButtonCallback callback) {
        if (TextUtils.isEmpty(text)) {
            neutralView.setVisibility(View.GONE);
            neutralLineView.setVisibility(View.GONE);
        } else {
            neutralCallback = callback;
            neutralView.setText(text);
            neutralView.setVisibility(View.VISIBLE);
            neutralLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置主要操作按钮，包含文本、大小、颜色和回调
     *
     * @param text     按钮文本
     * @param textSize 按钮文本大小
     * @param color    按钮文本颜色
     * @param callback 按钮点击事件回调
     */
    public void setPositiveButtonStyled(String text, float textSize, int color, ButtonCallback callback) {
        if (TextUtils.isEmpty(text)) {
            // Positive setters touch no divider line, unlike the cancel and neutral setters.
            positiveView.setVisibility(View.GONE);
        } else {
            positiveCallback = callback;
            positiveView.setText(text);
            positiveView.setTextColor(color);
            positiveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            positiveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置主要操作按钮，包含文本、颜色和回调
     *
     * @param text     按钮文本
     * @param color    按钮文本颜色
     * @param callback 按钮点击事件回调
     */
    public void setPositiveButtonColored(String text, int color, ButtonCallback callback) {
        if (TextUtils.isEmpty(text)) {
            positiveView.setVisibility(View.GONE);
        } else {
            positiveCallback = callback;
            positiveView.setText(text);
            positiveView.setTextColor(color);
            positiveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置主要操作按钮，仅包含文本和回调
     *
     * @param text     按钮文本
     * @param callback 按钮点击事件回调
     */
    public void setPositiveButton(String text, ButtonCallback callback) {
        if (TextUtils.isEmpty(text)) {
            positiveView.setVisibility(View.GONE);
        } else {
            positiveCallback = callback;
            positiveView.setText(text);
            positiveView.setVisibility(View.VISIBLE);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            this.titleText = title;
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Run after the tapped button has dismissed the dialog.
     */
    public interface ButtonCallback {
        void run();
    }
}
