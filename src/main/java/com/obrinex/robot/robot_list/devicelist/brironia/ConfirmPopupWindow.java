/*
 * Full-width popup with a title, tip, optional content line and confirm and cancel buttons,
 * inflated from one layout. The constructor fills the text views from its arguments, hides the
 * content view when no content is given, and dims the host activity at once through
 * setWindowAlpha; the dismiss listener restores full opacity. Button labels and callbacks are set
 * afterwards with the setters, and onClick runs the matching callback, then dismisses the window.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrinex.robot.robot_list.AppResources;

public class ConfirmPopupWindow extends PopupWindow implements View.OnClickListener {
    private final View rootView;
    private TextView titleView;
    private TextView tipView;

    private TextView contentView;

    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Both listeners may stay null; a click then only closes the window.
     */
    private ButtonClickListener confirmListener;
    private ButtonClickListener cancelListener;

    public ConfirmPopupWindow(Activity context) {
        // The shorter constructors pass null for missing texts, which keeps the layout's own title
        // and tip text and hides the content view.
        this(context, null, null, null);
    }

    public ConfirmPopupWindow(Activity context, String title) {
        this(context, title, null, null);
    }

    public ConfirmPopupWindow(Activity context, String title, String tip) {
        this(context, title, tip, null);
    }

    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public ConfirmPopupWindow(final Activity context, String title, String tip, String content) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        setAnimationStyle(AppResources.style.PopWindowAnimStyle);
        // This transparent background replaces the one set just above; only the inflated layout is
        // visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dimming starts here at construction, before the window is shown; onDismiss returns alpha
        // to 1.0.
        setWindowAlpha(context, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(context, 1.0f);
            }
        });

        // Inflated with no parent, so the width comes from setWidth(MATCH_PARENT) rather than the
        // layout root.
        rootView = LayoutInflater.from(context).inflate(AppResources.layout.footer_pop_window, null);

        titleView = rootView.findViewById(AppResources.id.tv_title);
        // An empty title or tip keeps the text already in the layout, whereas empty content hides
        // its view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        tipView = rootView.findViewById(AppResources.id.tv_tip);
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
        contentView = rootView.findViewById(AppResources.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        confirmButton = rootView.findViewById(AppResources.id.btn_confirm);
        cancelButton = rootView.findViewById(AppResources.id.btn_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(rootView);
    }

    public void setWindowAlpha(Activity activity, float alpha) {//0.0-1.0
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha applies to the whole activity window, e.g. 0.5f makes it half transparent;
        // FLAG_DIM_BEHIND is added on each call and not cleared here.
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void setContentText(String contentValue) {
        if (contentView != null) {
            contentView.setText(contentValue);
        }
    }

    public void setCancelButton(String text, ButtonClickListener cancelListener) {
        // The listener is stored only if the button view was found; text and callback are replaced
        // together.
        if (cancelButton != null) {
            cancelButton.setText(text);
            this.cancelListener = cancelListener;
        }
    }

    public void setConfirmButton(String text, ButtonClickListener confirmClickListener) {
        if (confirmButton != null) {
            confirmButton.setText(text);
            this.confirmListener = confirmClickListener;
        }
    }

    public void setTipText(String msg) {
        if (tipView != null) {
            tipView.setText(msg);
        }
    }

    public void setTitleText(String titleValue) {
        if (titleView != null) {
            titleView.setText(titleValue);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so the activity is still dimmed while it executes.
        if (v.getId() == AppResources.id.btn_confirm) {
            if (this.confirmListener != null) {
                confirmListener.onButtonClick();
            }
        } else if (v.getId() == AppResources.id.btn_cancel) {
            if (this.cancelListener != null) {
                cancelListener.onButtonClick();
            }
        }

        this.dismiss();
    }

    public interface ButtonClickListener {
        void onButtonClick();
    }
}
