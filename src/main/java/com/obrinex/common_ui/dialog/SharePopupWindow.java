/*
 * A full-width popup at the bottom of the screen with share entries, a link entry and a cancel
 * button. One onClick maps each view ID to a fixed target string for the ShareListener.
 * showWithDim lowers the host window's alpha, and the dismiss listener restores it however the
 * popup closes. The context must be an Activity, since both paths cast it.
 */
package com.obrinex.common_ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrinex.global_common_tools.ui.R;
import com.obrinex.globalapp.multilang.core.MultiLangManager;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    protected TextView wxCircleView, wechatView, qzoneView, sinaView, linkView;
    protected Button cancelButton;
    protected Context context;
    /**
     * Runs after the popup has been dismissed by the cancel button.
     */
    protected View.OnClickListener cancelClickListener;
    /**
     * These hold the last values passed to setItemsVisible. In this initializer only qzoneVisible
     * is set to true; the other three start false.
     */
    private boolean wxCircleVisible, wechatVisible, sinaVisible, qzoneVisible = true;
    private ShareListener shareListener;
    public SharePopupWindow(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout comes from an overridable method, but it must contain every ID looked up
        // below, because each result is dereferenced.
        View contentView = createContentView();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.share_Popupwindow_Anima);
        wxCircleView = contentView.findViewById(R.id.wxcircle);
        wechatView = contentView.findViewById(R.id.wechat);
        qzoneView = contentView.findViewById(R.id.qzone);
        sinaView = contentView.findViewById(R.id.sina);
        linkView = contentView.findViewById(R.id.link);
        cancelButton = contentView.findViewById(R.id.cancle);

        wxCircleView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        linkView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Set callback for window dismissal to restore window alpha
        setBackgroundDrawable(new BitmapDrawable());
        // Any dismissal, whether from an outside touch, the back key or cancel, runs
        // restoreWindowAlpha.
        setOnDismissListener(this::restoreWindowAlpha);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * 恢复窗口的透明度。
     */
    private void restoreWindowAlpha() {
        // Casts the context to Activity, so any other context type throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f; // Reset the alpha to fully opaque
        ((Activity) context).getWindow().setAttributes(lp);
    }


    protected View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.share_popupwindow_layout, null);
    }


    public String getLocalizedString(String key) {
        // A missing key yields null. The value is cast to String, so a non-string entry throws
        // ClassCastException.
        return (String) MultiLangManager.getInstance().getLanguageMap().get(key);
    }

    /**
     * The texts are only set when this is called, and the link entry is left as it is.
     */
    public void refreshTexts() {
        wxCircleView.setText(getLocalizedString("robotlanid_10111"));
        wechatView.setText(getLocalizedString("robot_share_wechat"));
        qzoneView.setText(getLocalizedString("ad_share_qzone"));
        sinaView.setText(getLocalizedString("robotlanid_10113"));
        cancelButton.setText(getLocalizedString("ad_share_cancel"));

    }

    /**
     * 设置链接按钮是否可见。
     *
     * @param visible 是否可见。
     */
    public void setLinkVisible(boolean visible) {
        if (visible) {
            linkView.setVisibility(View.VISIBLE);
        } else {
            linkView.setVisibility(View.GONE);
        }
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }


    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 设置分享的目标。
     *
     * @param wxCircleVisible 是否显示微信朋友圈按钮。
     * @param wechatVisible   是否显示微信按钮。
     * @param sinaVisible     是否显示新浪微博按钮。
     * @param qzoneVisible    是否显示QQ空间按钮。
     */
    public void setItemsVisible(boolean wxCircleVisible, boolean wechatVisible, boolean sinaVisible, boolean qzoneVisible) {
        this.wxCircleVisible = wxCircleVisible;
        this.wechatVisible = wechatVisible;
        this.sinaVisible = sinaVisible;
        this.qzoneVisible = qzoneVisible;

        // INVISIBLE keeps each hidden entry's space, so the remaining entries stay in place.
        wxCircleView.setVisibility(wxCircleVisible ? View.VISIBLE : View.INVISIBLE);
        wechatView.setVisibility(wechatVisible ? View.VISIBLE : View.INVISIBLE);
        qzoneView.setVisibility(qzoneVisible ? View.VISIBLE : View.INVISIBLE);
        sinaView.setVisibility(sinaVisible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 显示窗口并设置窗口的背景透明度。
     *
     * @param parent 父视图。
     */
    public void showWithDim(View parent) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // The whole activity window is set to 0.6 alpha while the popup is up. The dismiss
        // listener puts it back to 1.0.
        lp.alpha = 0.6f; // 设置窗口背景透明度
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
        // Anchored at the bottom center with no offset; the width was set to MATCH_PARENT in
        // initViews.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Without a listener, only the cancel button does anything.
        if (shareListener == null && viewId != R.id.cancle) {
            return;
        }
        // Each entry passes one fixed target string; the popup stays open after a share entry is
        // tapped.
        if (viewId == R.id.wxcircle) {
            // 调用分享接口
            shareListener.onShareTarget("WEIXIN_CIRCLE");
        } else if (viewId == R.id.wechat) {
            shareListener.onShareTarget("WEIXIN");
        } else if (viewId == R.id.qzone) {
            shareListener.onShareTarget("QZONE");
        } else if (viewId == R.id.sina) {
            shareListener.onShareTarget("SINA");
        } else if (viewId == R.id.link) {
            shareListener.onShareTarget("LINKEDIN");
        } else if (viewId == R.id.cancle) {
            // dismiss() runs first and triggers the alpha restore, then the optional listener
            // runs.
            dismiss();
            if (cancelClickListener != null) {
                cancelClickListener.onClick(view);
            }
        }
    }

    public interface ShareListener {
        void onShareTarget(String target);
    }
}
