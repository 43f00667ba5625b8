/*
 * Shows a fixed-width dialog with a title, content, subtitle, sub-content and two buttons, all
 * from one inflated layout. The constructor inflates and binds the views at once, so the setters
 * can be used before show. Each setter hides its view for null or empty text, and the text setters
 * return the dialog for chaining. Either button dismisses the dialog and then runs its callback,
 * and touches outside the dialog do not cancel it.
 */
package com.obrinex.module.ota_info_v1;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TwoButtonDialog extends Dialog {

    /**
     * Kept for the width lookup in onCreate.
     */
    private Context context;
    /**
     * Caller-supplied label that the dialog itself never reads.
     */
    private String tag;

    private TextView titleView;
    private TextView contentView;

    private TextView subtitleView;
    private TextView subContentView;


    private TextView cancelButton;
    private TextView confirmButton;


    private ButtonCallback cancelCallback;
    private ButtonCallback confirmCallback;

    /**
     * The dialog is already dismissed when a callback runs, and a button with no callback just
     * closes it.
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != cancelCallback) {
                    cancelCallback.onClick2();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != confirmCallback) {
                    confirmCallback.onClick2();
                }
            }
        });
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);

        subtitleView = view.findViewById(R.id.tv_title_2);
        subContentView = view.findViewById(R.id.tv_content_2);

        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_positive);

        bindClickListeners();
    }

    public String getTag() {
        return tag;
    }


    public TwoButtonDialog setContentText(String title) {
        if (TextUtils.isEmpty(title)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(title);
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TwoButtonDialog setSubContentText(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            subContentView.setVisibility(View.GONE);
        } else {
            subContentView.setText(subTitle);
            subContentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Empty text hides the button but leaves any callback set earlier in place.
     */
    public void setCancelButton(String buttonText, ButtonCallback callback) {
        if (TextUtils.isEmpty(buttonText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelCallback = callback;
            cancelButton.setText(buttonText);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same rules as setCancelButton, but unlike the text setters it does not return
     * the dialog.
     */
    public void setConfirmButton(String buttonText, ButtonCallback callback) {
        if (TextUtils.isEmpty(buttonText)) {
            confirmButton.setVisibility(View.GONE);
        } else {
            this.confirmCallback = callback;
            confirmButton.setText(buttonText);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public TwoButtonDialog setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TwoButtonDialog setSubtitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(title);
            subtitleView.setVisibility(View.VISIBLE);
        }
        return this;
    }


    /**
     * Width comes from the x810 dimension and height wraps the content, and the dialog stays open
     * on outside touches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = this.context.getResources().getDimensionPixelSize(R.dimen.x810);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        this.setCanceledOnTouchOutside(false);
    }


    public TwoButtonDialog(@NonNull Context context) {
        this(context, R.style.RDialog);
    }

    /**
     * Inflating with a null parent drops the root's own layout size, which is why onCreate sets
     * the window size. All views exist as soon as the constructor returns.
     */
    public TwoButtonDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_robot_silence_condition, null);
        bindViews(rootView);
        this.setContentView(rootView);
    }


    /**
     * Click hook with no arguments, called after the dialog is dismissed.
     */
    public interface ButtonCallback {
        void onClick2();
    }

}
