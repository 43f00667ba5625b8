/*
 * A Dialog with a title, a content text, a link line and up to three buttons (cancel, neutral,
 * positive), plus separator lines that are shown and hidden with their buttons. The constructor
 * inflates the layout and binds the button listeners once. The setters then fill in text, style
 * and visibility and store the callbacks. Each button dismisses the dialog and then runs its
 * stored callback. The content setters read the current title and link text to choose the padding,
 * so setTitleText and setLinkText should come first. The many button aliases only forward to the
 * core setters.
 */
package com.obrinex.common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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

import com.obrinex.global_common_tools.ui.R;

/**
 * 支持链接跳转功能
 */
public class ConfirmDialog extends Dialog {
    /**
     * Used for resource lookups in applyContentPadding and onCreate.
     */
    private Context context;
    /**
     * Only stored and returned; it has no effect on how the dialog behaves.
     */
    private String tag;

    /**
     * Written only by the title setters when given non-empty text. While it is empty or null, the
     * content setters apply the larger padding. An empty title hides the view but does not clear
     * an earlier value.
     */
    private String titleText;
    /**
     * A null callback means the button only dismisses the dialog.
     */
    private ActionCallback positiveCallback;
    private ActionCallback neutralCallback;
    private ActionCallback cancelCallback;

    private TextView titleView;
    private TextView contentView;
    private TextView positiveView;
    private TextView neutralView;
    private TextView cancelView;
    private TextView linkView;
    private View titleLine;
    private View neutralLine;
    private View cancelLine;

    public ConfirmDialog(@NonNull Context context) {
        // With no theme given, the RDialog style is used.
        this(context, R.style.RDialog);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        // The content is set in the constructor, so every view exists and the setters can be
        // called before show().
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_robot, null);
        bindViews(view);
        setContentView(view);
    }

    private void bindViews(View view) {
        // 标题
        titleView = view.findViewById(R.id.tv_title);

        // 内容
        contentView = view.findViewById(R.id.tv_content);

        // 底部按钮-取消
        cancelView = view.findViewById(R.id.tv_cancel);

        // 底部按钮-中间按钮
        neutralView = view.findViewById(R.id.tv_neutral);

        // 底部按钮-确定
        positiveView = view.findViewById(R.id.tv_positive);

        // 底部链接-跳转文字
        linkView = view.findViewById(R.id.link);

        // 顶部分割线
        titleLine = view.findViewById(R.id.view_line);

        // 取消按钮外的分割线
        cancelLine = view.findViewById(R.id.view_cancel_line);

        // 取消外第二个按钮的分割线
        neutralLine = view.findViewById(R.id.view_neutral_line);

        // Must run after the lookups above, because it dereferences cancelView, neutralView and
        // positiveView.
        bindListeners();

    }

    private void bindListeners() {
        // In each listener, dismiss() is called before the callback runs.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelCallback != null) {
                    cancelCallback.onAction();
                }
            }
        });

        neutralView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (neutralCallback != null) {
                    neutralCallback.onAction();
                }
            }
        });

        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveCallback != null) {
                    positiveCallback.onAction();
                }
            }
        });

    }

    /**
     * 应用内容区域的padding
     */
    private void applyContentPadding() {
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // The padding values come from dimension resources as pixel offsets.
        int paddingTop = context.getResources().getDimensionPixelOffset(R.dimen.y100);
        int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.x60);
        int paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.x60);
        int paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.y80);

        // When the link already has text, the bottom padding uses y20 instead of y80 so the link
        // sits close to the content. A link set after the content does not change the padding.
        if (!TextUtils.isEmpty(linkView.getText())) {
            paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.y20);
        }
        // Applied only when there is no title; otherwise the layout's own padding stays.
        contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 获取内容文本
     */
    public String getContentText() {
        // context is assigned in the constructor, so the empty-string branch is not reached
        // through the shown constructors.
        if (context == null) {
            return "";
        }
        return contentView.getText().toString();
    }

    /**
     * 获取内容view
     */
    public TextView getContentView() {
        return contentView;
    }

    /**
     * 获取标签
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置可点击的Sp文本
     */
    public void setSpannableContent(SpannableString spannableString) {

        // The argument must be non-null because toString() is called on it; an empty one hides the
        // content view and keeps the previous text.
        if (TextUtils.isEmpty(spannableString.toString())) {
            contentView.setVisibility(View.GONE);
            return;
        }
        // Decided by the title that is set at the time of this call.
        if (TextUtils.isEmpty(titleText)) {
            applyContentPadding();
        }
        // 对齐方式 居中对齐
        contentView.setText(spannableString);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        // LinkMovementMethod lets ClickableSpan regions in the text respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标签
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 设置内容文本,gravity默认为居中
     */
    public void setContentText(String text) {
        // Null or empty text hides the content instead of showing an empty area.
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(titleText)) {
            applyContentPadding();
        }
        int gravity = TextUtils.isEmpty(titleText) ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        // The text is routed through setHtmlContent, so it is parsed as HTML and newlines become
        // line breaks.
        setHtmlContent(text, Gravity.CENTER_HORIZONTAL);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置可以设置样式的文本
     */
    public void setContentStyled(String text, float textSize, int colorId, int index) {
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(titleText)) {
            applyContentPadding();
        }

        // Set as plain text, not HTML. colorId goes to setTextColor as a color value, textSize is
        // in pixels, and index is used as the gravity.
        contentView.setText(text);
        contentView.setTextColor(colorId);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setGravity(index);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置内容文本,gravity自定义
     */
    public void setHtmlContent(String text, int gravity) {
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(titleText)) {
            applyContentPadding();
        }
        // Html.fromHtml treats a raw newline as whitespace, so each newline is replaced with a br
        // tag first. For example, "a\nb" becomes "a<br>b" and shows on two lines.
        text = text.replaceAll("\n", "<br>");
        contentView.setText(Html.fromHtml(text));
        contentView.setGravity(gravity);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置链接按钮的文字和点击事件
     */
    public void setLinkText(String text, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(text)) {
            // INVISIBLE rather than GONE, so the link keeps its space in the layout.
            linkView.setVisibility(View.INVISIBLE);
            return;
        }
        linkView.setText(text);
        // A null listener keeps whatever listener was attached before.
        if (onClickListener != null) {
            linkView.setOnClickListener(onClickListener);
        }
        linkView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置取消按钮的文字,不带回调
     */
    public void setCancelText(String text) {
        // The cancel button and its separator are hidden together; the stored cancel callback is
        // left as it was.
        if (TextUtils.isEmpty(text)) {
            cancelView.setVisibility(View.GONE);
            cancelLine.setVisibility(View.GONE);
            return;
        }
        cancelView.setText(text);
        cancelView.setVisibility(View.VISIBLE);
        cancelLine.setVisibility(View.VISIBLE);
    }

    /**
     * 设置取消按钮的文字,带回调
     */
    public void setCancelWithCallback(String text, ActionCallback cancelCallback) {
        if (TextUtils.isEmpty(text)) {
            cancelView.setVisibility(View.GONE);
            cancelLine.setVisibility(View.GONE);
            return;
        }
        // The callback is replaced only when the text is non-empty.
        this.cancelCallback = cancelCallback;
        cancelView.setText(text);
        cancelView.setVisibility(View.VISIBLE);
        cancelLine.setVisibility(View.VISIBLE);
    }

    /**
     * 设置取消按钮的文字,带回调、颜色和字号
     */
    public void setCancelStyled(String text, float textSize, int color, ActionCallback cancelCallback) {
        if (TextUtils.isEmpty(text)) {
            cancelView.setVisibility(View.GONE);
            cancelLine.setVisibility(View.GONE);
            return;
        }
        this.cancelCallback = cancelCallback;
        cancelView.setText(text);
        // color is a color value, and textSize is read as pixels.
        cancelView.setTextColor(color);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelView.setVisibility(View.VISIBLE);
        cancelLine.setVisibility(View.VISIBLE);
    }

    /**
     * 设置中间按钮的文字和回调事件
     */
    public void setNeutralText(String text, ActionCallback neutralCallback) {
        if (TextUtils.isEmpty(text)) {
            neutralView.setVisibility(View.GONE);
            neutralLine.setVisibility(View.GONE);
            return;
        }

        // An empty text returns before this line, so the neutral callback keeps its previous value
        // in that case.
        this.neutralCallback = neutralCallback;
        neutralView.setText(text);
        neutralView.setVisibility(View.VISIBLE);
        neutralLine.setVisibility(View.VISIBLE);

    }

    /**
     * 设置中间按钮的文字,字号和回调事件
     */
    public void setNeutralStyled(String text, float textSize, int color, ActionCallback neutralCallback) {
        if (TextUtils.isEmpty(text)) {
            neutralView.setVisibility(View.GONE);
            neutralLine.setVisibility(View.GONE);
            return;
        }

        this.neutralCallback = neutralCallback;
        neutralView.setText(text);
        // The size is applied in pixels.
        neutralView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        neutralView.setVisibility(View.VISIBLE);
        neutralLine.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //dialog宽高
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the x810 dimension and the height wraps the content. Window
        // attributes are set here because onCreate runs when the dialog is first created.
        params.width = context.getResources().getDimensionPixelSize(R.dimen.x810);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Because onCreate runs on the first show, this overrides any setCanceledOnTouchOutside
        // call made before then.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置确定按钮的文字,带回调
     */
    public void setPositiveText(String text, ActionCallback positiveCallback) {
        if (TextUtils.isEmpty(text)) {
            positiveView.setVisibility(View.GONE);
            return;
        }
        // A hidden positive button leaves its earlier callback in place.
        this.positiveCallback = positiveCallback;
        positiveView.setText(text);
        positiveView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置确定按钮的文字,带回调,颜色参数不生效
     */
    public void setPositiveColored(String text, int color, ActionCallback positiveCallback) {
        if (TextUtils.isEmpty(text)) {
            positiveView.setVisibility(View.GONE);
            return;
        }

        this.positiveCallback = positiveCallback;
        positiveView.setText(text);
        positiveView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置确定按钮的文字,带回调和大小
     */
    public void setPositiveStyled(String text, float textSize, int color, ActionCallback positiveCallback) {
        if (TextUtils.isEmpty(text)) {
            positiveView.setVisibility(View.GONE);
            return;
        }

        this.positiveCallback = positiveCallback;
        positiveView.setText(text);
        // The size is applied in pixels.
        positiveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        positiveView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置取消按钮的文字,带回调和颜色
     */
    public void setCancelColored(String text, int color, ActionCallback cancelCallback) {
        if (TextUtils.isEmpty(text)) {
            cancelView.setVisibility(View.GONE);
            cancelLine.setVisibility(View.GONE);
            return;
        }
        // color is passed to setTextColor as a color value.
        this.cancelCallback = cancelCallback;
        cancelView.setText(text);
        cancelView.setTextColor(color);
        cancelView.setVisibility(View.VISIBLE);
        cancelLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // 只显示取消按钮时,取消按钮使用确定按钮的文字颜色
        if (!(positiveView.getVisibility() == View.VISIBLE) && cancelView.getVisibility() == View.VISIBLE) {
            cancelView.setTextColor(positiveView.getCurrentTextColor());
        }
        super.show();
    }

    /**
     * 设置标题
     *
     * @param text 文字
     */
    public void setTitleText(String text) {
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
            return;
        }
        // Storing the title here changes which padding later content setters choose.
        titleText = text;
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题样式
     *
     * @param text 文字
     */
    public void setTitleStyle(String text, int colorID, float textSize) {
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
            return;
        }
        titleText = text;
        titleView.setText(text);
        // colorID is used as a color value; textSize is in pixels.
        titleView.setTextColor(colorID);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * 消息文本,gravity默认为居中
     */
    public void setMessage(String text) {
        // Behaves exactly like setContentText.
        setContentText(text);
    }

    public TextView getMessageView() {
        return contentView;
    }

    public void setTitleLink(String text, View.OnClickListener onClickListener) {
        // The title and content link variants both drive the same single link view.
        setLinkText(text, onClickListener);
    }

    public void setContentLink(String text, View.OnClickListener onClickListener) {
        setLinkText(text, onClickListener);
    }

    public void setLeftButton(String text, ActionCallback callback) {
        // The left, negative, cancel and cancel-action variants all end in setCancelWithCallback.
        setCancelWithCallback(text, callback);
    }

    public void setNegativeButton(String text, ActionCallback callback) {
        setCancelWithCallback(text, callback);
    }

    public void setCancelButton(String text, ActionCallback callback) {
        setCancelWithCallback(text, callback);
    }

    /** The cancel button in the given text colour. */
    public void setCancelButton(String text, int color, ActionCallback callback) {
        setCancelWithCallback(text, callback);
        // The color is set even when empty text has hidden the button. show() may later replace it
        // with the positive color.
        cancelView.setTextColor(color);
    }

    public void setNegativeButton(String text, int color, ActionCallback callback) {
        setCancelButton(text, color, callback);
    }

    public void setCancelAction(String text, ActionCallback callback) {
        setCancelWithCallback(text, callback);
    }

    public void setCancelButtonStyled(String text, float textSize, int color, ActionCallback callback) {
        setCancelStyled(text, textSize, color, callback);
    }

    public void setLeftButtonStyled(String text, float textSize, int color, ActionCallback callback) {
        setCancelStyled(text, textSize, color, callback);
    }

    public void setStyledLeftButton(String text, float textSize, int color, ActionCallback callback) {
        setCancelStyled(text, textSize, color, callback);
    }

    public void setNegativeStyledText(String text, float textSize, int color, ActionCallback callback) {
        setCancelStyled(text, textSize, color, callback);
    }

    public void setTextButtonStyled(String text, float textSize, int color, ActionCallback callback) {
        // The "text button" variant targets the neutral button.
        setNeutralStyled(text, textSize, color, callback);
    }

    public void setNeutralButton(String text, ActionCallback callback) {
        setNeutralText(text, callback);
    }

    public void setRightButton(String text, ActionCallback callback) {
        // The right, confirm and positive variants all end in setPositiveText.
        setPositiveText(text, callback);
    }

    public void setConfirmButton(String text, ActionCallback callback) {
        setPositiveText(text, callback);
    }

    public void setPositiveAction(String text, ActionCallback callback) {
        setPositiveText(text, callback);
    }

    public void setRightButtonStyled(String text, float textSize, int color, ActionCallback callback) {
        setPositiveStyled(text, textSize, color, callback);
    }

    public void setStyledRightButton(String text, float textSize, int color, ActionCallback callback) {
        setPositiveStyled(text, textSize, color, callback);
    }

    public void setStyledConfirmButton(String text, float textSize, int color, ActionCallback callback) {
        setPositiveStyled(text, textSize, color, callback);
    }

    public void setStyledPositiveButton(String text, float textSize, int color, ActionCallback callback) {
        setPositiveStyled(text, textSize, color, callback);
    }

    public void setPositiveButton(String text, ActionCallback callback) {
        setPositiveText(text, callback);
    }

    /**
     * 只显示一个按钮
     */
    public void setSingleButtonText(String text, ActionCallback callback) {
        setSingleButton(text, callback);
    }

    public void setSingleButton(String text, ActionCallback callback) {
        // Hides the cancel and neutral buttons with their separators. Their stored callbacks
        // remain, but their views cannot be clicked.
        setCancelText(null);
        setNeutralText(null, null);
        setPositiveText(text, callback);
    }

    /**
     * Invoked from a button listener after dismiss() has been called.
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * Declares no methods beyond onAction.
     */
    public interface ConfirmDialogListener extends ActionCallback {
    }

    /** A callback written with onClick. */
    public interface CancelClick extends ActionCallback {
        /**
         * onAction is given a default, so onClick is the only abstract method and a lambda
         * supplies it.
         */
        void onClick();

        default void onAction() {
            // The dialog calls onAction, which forwards to onClick.
            onClick();
        }
    }

    /**
     * Declares nothing new; it inherits the onClick forwarding.
     */
    public interface OKClick extends CancelClick {
    }
}
