package com.obrinex.robot.robot_list.devicelist.brironia;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrinex.robot.robot_list.R;

/**
 * 底部弹出对话框工具类.
 *
 * */
public class FooterPopWindow extends PopupWindow implements View.OnClickListener {

    private final View rootView;
    private final Activity activity;

    private TextView titleText;
    private TextView tipText;
    private TextView contentText;
    private TextView confirmButton;
    private TextView cancelButton;
    private ClickCallback confirmCallback;
    private ClickCallback cancelCallback;

    /**
     * 底部弹出框(默认是两个按钮).
     * @param activity the activity.
     */
    public FooterPopWindow(Activity activity) {
        this(activity, null, null, null);
    }

    /**
     * 底部弹出框(默认是两个按钮).
     * @param activity  the activity.
     * @param titleText 标题.
     */
    public FooterPopWindow(Activity activity, String titleText) {
        this(activity, titleText, null, null);
    }

    /**
     * 底部弹出框(默认是两个按钮).
     * @param activity 上下文Activity.
     * @param titleText 标题.
     * @param tipText 提示文字(可选).
     */
    public FooterPopWindow(Activity activity, String titleText, String tipText) {
        this(activity, titleText, tipText, null);
    }

    /**
     * 底部弹出框(默认是两个按钮).
     * @param activity 上下文Activity.
     * @param titleText 标题.
     * @param tipText 提示文字(可选).
     * @param contentText 内容提示(可选).
     */
    public FooterPopWindow(Activity activity, String titleText, String tipText, String contentText) {
        super(activity);

        final Activity mActivity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        // Outside-touchable plus focusable lets a tap outside or the back key close the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.PopWindowAnimStyle);
        // This transparent drawable overrides the bitmap one set above. A non-null background is
        // what lets outside taps dismiss a PopupWindow.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Each show dims the activity window to half alpha while the popup is open. The dismiss listener
        // restores 1, so every way of closing, including outside taps, brings it back.
        this.activity = activity;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(mActivity, 1f);
            }
        });

        //初始化rootView
        rootView = LayoutInflater.from(activity).inflate(R.layout.footer_pop_window, null);

        this.titleText = rootView.findViewById(R.id.tv_title);
        // Null or empty title or tip keeps the layout's own text.
        if (!TextUtils.isEmpty(titleText)) {
            this.titleText.setText(titleText);
        }

        this.tipText = rootView.findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(tipText)) {
            this.tipText.setText(tipText);
        }

        // Unlike title and tip, empty content hides the view. setContentText later sets text and
        // shows the view again when the text is not empty.
        this.contentText = rootView.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(contentText)) {
            this.contentText.setText(contentText);
        }
        else {
            this.contentText.setVisibility(View.GONE);
        }

        this.confirmButton = rootView.findViewById(R.id.btn_confirm);
        this.cancelButton = rootView.findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The content view is set only after all child views are wired.
        setContentView(rootView);
    }

    /**
     * 点击按钮回调.
     */
    public interface ClickCallback {

        /**
         * 按钮点击回调.
         */
        void onClick();

    }

    /**
     * Rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
     */
    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     *  背景颜色变化.
     *
     * @param activity the activity.
     * @param bgAlpha  the background alpha.
     */
    public void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The flag is added on every call and never cleared. Only alpha moves between 0.5 and 1.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置内容.
     *
     * @param contentText the content text.
     */
    public void setContentText(String contentText) {
        if (this.contentText != null) {
            this.contentText.setText(contentText);
            this.contentText.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置取消按钮的文字.
     *
     * @param cancelText    the cancel text.
     * @param cancelCallBack the cancel call back.
     */
    public void setCancelButton(String cancelText, ClickCallback cancelCallBack) {
        // Text and callback are stored only when the button view exists.
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
            this.cancelCallback = cancelCallBack;
        }
    }

    /**
     * 设置确认按钮的文字.
     *
     * @param confirmText     the confirm text.
     * @param confirmCallBack the confirm call back.
     */
    public void setConfirmButton(String confirmText, ClickCallback confirmCallBack) {
        if (confirmButton != null) {
            confirmButton.setText(confirmText);
            this.confirmCallback = confirmCallBack;
        }
    }

    /**
     * 设置提示文字.
     *
     * @param tipText the tip text.
     */
    public void setTipText(String tipText) {
        if (this.tipText != null) {
            this.tipText.setText(tipText);
        }
    }

    /**
     * 设置标题.
     *
     * @param titleText the title text.
     */
    public void setTitleText(String titleText) {
        if (this.titleText != null) {
            this.titleText.setText(titleText);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setBackgroundAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void onClick(View view) {
        // The callback runs first, and then the popup closes after a click on either button, even
        // with no callback set.
        if (view.getId() == R.id.btn_confirm) {
            if (confirmCallback != null) {
                confirmCallback.onClick();
            }
        } else if (view.getId() == R.id.btn_cancel){
            if (cancelCallback != null) {
                cancelCallback.onClick();
            }
        }
        dismiss();
    }
}
