/*
 * Bottom share menu. The constructor inflates the layout, finds the platform labels and the cancel
 * button, and routes all their clicks to onClick, which maps the tapped view to a SharePlantEnum
 * and hands it to the ShareListener. showAtBottom dims the host window, and the dismiss listener
 * set in initView restores full opacity, so the context must be an Activity or both steps throw
 * ClassCastException. The sina entry starts hidden. Callers adjust entries with
 * setPlatformVisibility and setLinkVisible, and can relabel them with updateTexts.
 */
package com.obrinex.common_ui.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.global_common_tools.ui.R;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * 分享界面
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    protected Context context;
    /**
     * Read at tap time, so a listener set after the window is shown still takes effect.
     */
    private ShareListener shareListener;
    /**
     * 朋友圈
     */
    protected TextView wxCircleText;
    /**
     * 微信.
     */
    protected TextView wechatText;
    /**
     * QQ空间
     */
    protected TextView qzoneText;
    /**
     * 新浪微博
     */
    protected TextView sinaText;
    /**
     * LinkedIn
     */
    protected TextView linkText;
    /**
     * 取消按钮
     */
    protected Button cancelButton;
    /**
     * Optional; called after the cancel button has already dismissed the window.
     */
    protected View.OnClickListener cancelClickListener;


    /**
     * initView runs in the constructor, so a subclass override of createContentView runs before
     * the subclass's fields are set.
     */
    public SharePopupWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // A subclass may supply its own layout, but initView still looks up the same ids and calls
        // methods on the results. The layout must therefore contain wxcircle, wechat, qzone, sina,
        // link and cancle, or a NullPointerException follows.
        View contentView = createContentView();
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.share_Popupwindow_Anima);
        wxCircleText = contentView.findViewById(R.id.wxcircle);
        wechatText = contentView.findViewById(R.id.wechat);
        qzoneText = contentView.findViewById(R.id.qzone);
        sinaText = contentView.findViewById(R.id.sina);
        // Only setPlatformVisibility with sinaV true makes this entry visible again.
        sinaText.setVisibility(View.GONE);
        linkText = contentView.findViewById(R.id.link);
        cancelButton = contentView.findViewById(R.id.cancle);
        // Initial labels come from MultiLangBuilder, while updateTexts uses LanguageManager with
        // different keys. Only the wechat, moments and cancel labels are set here; the other
        // entries keep their layout text.
        wechatText.setText(MultiLangBuilder.getLoader().getText("atomlanid_10122"));
        wxCircleText.setText(MultiLangBuilder.getLoader().getText("atomlanid_10121"));
        cancelButton.setText(MultiLangBuilder.getLoader().getText("common_cancel"));
        wxCircleText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        qzoneText.setOnClickListener(this);
        sinaText.setOnClickListener(this);
        linkText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // A background together with focusable and outside-touchable lets a tap outside the popup
        // dismiss it, which in turn runs the alpha reset.
        setBackgroundDrawable(new BitmapDrawable());
        // The listener runs on any dismissal, whether from cancel, an outside tap or a dismiss
        // call elsewhere, so the dimming from showAtBottom is undone in every case.
        setOnDismissListener(() -> resetWindowAlpha());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void resetWindowAlpha() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 创建PopupWindow内容布局
     *
     */
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.share_popupwindow_layout, null);
        return view;
    }
    /****************** 在界面中动态加载语言翻译内容 **************************/
    public String getLanguageText(String key) {
        // The cast means a non-String value stored for the key throws ClassCastException.
        return (String) LanguageManager.getInstance().getTranslations().get(key);
    }

    /**
     * 更新界面所有文字
     */
    public void updateTexts() {
        // linkText is not relabelled and keeps whatever text it already has.
        wxCircleText.setText(getLanguageText("robotlanid_10111"));
        wechatText.setText(getLanguageText("robot_share_wechat"));
        qzoneText.setText(getLanguageText("ad_share_qzone"));
        sinaText.setText(getLanguageText("robotlanid_10113"));
        cancelButton.setText(getLanguageText("ad_share_cancel"));
    }
    public void setLinkVisible(boolean visible) {
        if (visible) {
            linkText.setVisibility(View.VISIBLE);
        } else {
            linkText.setVisibility(View.GONE);
        }
    }

    public void setCancelListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setPlatformVisibility(boolean wxCircleV,
                                      boolean wechatV, boolean sinaV, boolean qzoneV) {
        // Moments and wechat use INVISIBLE, which keeps their slots in the layout. Qzone and sina
        // use GONE, which removes their space. The link entry is left as it is.
        wxCircleText.setVisibility(wxCircleV ? View.VISIBLE : View.INVISIBLE);
        wechatText.setVisibility(wechatV ? View.VISIBLE : View.INVISIBLE);
        qzoneText.setVisibility(qzoneV ? View.VISIBLE : View.GONE);
        sinaText.setVisibility(sinaV ? View.VISIBLE : View.GONE);
    }

    public void showAtBottom(View anchor) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        // Setting alpha to 0.6 on the host window's attributes makes the activity behind the popup
        // 60% opaque; resetWindowAlpha sets it back to 1.
        lp.alpha = 0.6f;
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
        // The anchor only supplies the window token. BOTTOM | CENTER_HORIZONTAL with zero offsets
        // pins the popup to the bottom edge.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int erl = v.getId();
        // With no share listener set, every click but cancel is ignored.
        if (shareListener == null && erl != R.id.cancle) {
            return;
        }
        // shareListener is non-null here for any non-cancel id because of the check above. Cancel
        // skips both checks, so it works without a listener and even while sharing is disabled.
        if (erl != R.id.cancle && shareListener.isShareDisabled()) {
            return;
        }
        if (erl == R.id.wxcircle) {
            shareListener.onPlatformSelected(SharePlantEnum.WEIXIN_CIRCLE);
        } else if (erl == R.id.wechat) {
            shareListener.onPlatformSelected(SharePlantEnum.WEIXIN);
        } else if (erl == R.id.qzone) {
            shareListener.onPlatformSelected(SharePlantEnum.QZONE);
        } else if (erl == R.id.sina) {
            shareListener.onPlatformSelected(SharePlantEnum.SINA);
        } else if (erl == R.id.link) {
            shareListener.onPlatformSelected(SharePlantEnum.LINKEDIN);
        } else if (erl == R.id.cancle) {
            // The window is dismissed first, so the cancel callback runs after the popup is gone
            // and the dimming has been reset.
            this.dismiss();
            if (this.cancelClickListener != null) {
                this.cancelClickListener.onClick(v);
            }
        }
    }

    public interface ShareListener {
        /**
         * The link entry passes LINKEDIN, a platform for which ShareHelper.getPlatformName returns
         * the empty string.
         */
        void onPlatformSelected(SharePlantEnum platform);

        /**
         * While true, a platform tap is not handed on.
         */
        default boolean isShareDisabled() {
            // With this default, every platform tap is handed on unless an implementation
            // overrides it.
            return false;
        }
    }
}
