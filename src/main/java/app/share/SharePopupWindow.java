/*
 * Builds a bottom-anchored popup of share platform views, reports the tapped platform through
 * OnShareListener, and dims the host Activity while it is open. The constructor inflates the
 * layout through createContentView, binds the six views by id, sets the first labels and registers
 * itself as the click handler for all six. showWithDim lowers the window alpha before showing, and
 * the dismiss listener sets it back to 1.0 whenever the popup is dismissed. Platform clicks only
 * notify the listener; the cancel button dismisses the popup and then calls the optional cancel
 * listener.
 */
package app.share;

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

import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.global_common_tools.ui.R;
import com.obrinex.globalapp.multilang.core.MultiLangManager;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * 分享弹窗
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    protected TextView wxCircleText;//微信--朋友圈
    protected TextView wechatText;//微信--微信好友
    protected TextView qzoneText;//QQ空间
    protected TextView sinaText;//新浪
    protected TextView linkText;//LinkedIn
    protected Button cancelButton;//取消

    protected android.view.View.OnClickListener cancelListener;
    private OnShareListener shareListener;

    /**
     * Must be an Activity. restoreWindowAlpha and showWithDim cast it, so any other Context throws
     * ClassCastException there.
     */
    protected Context context;

    /**
     * @param ctx Activity类型Context
     */
    public SharePopupWindow(Context ctx) {
        this.context = ctx;
        // initView runs inside the constructor and calls the overridable createContentView. An
        // override therefore runs before any subclass fields are initialized and must not depend
        // on them.
        initView();
    }

    /**
     * @Description: 初始化
     */
    private void initView() {

        View root = createContentView();
        setContentView(root);   //设置View

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置高度

        setAnimationStyle(R.style.share_Popupwindow_Anima);    //添加动画

        // A layout from createContentView must contain all six ids. If one is missing, its field
        // stays null and the setText or setOnClickListener below throws NullPointerException.
        wxCircleText = root.findViewById(R.id.wxcircle);
        wechatText = root.findViewById(R.id.wechat);
        qzoneText = root.findViewById(R.id.qzone);
        sinaText = root.findViewById(R.id.sina);
        linkText = root.findViewById(R.id.link);
        cancelButton = root.findViewById(R.id.cancle);

        // Only these three labels are set here, from MultiLangBuilder. The other views keep the
        // text their layout declares until refreshTexts runs.
        wechatText.setText(MultiLangBuilder.getProvider().getString("atomlanid_10122"));
        wxCircleText.setText(MultiLangBuilder.getProvider().getString("atomlanid_10121"));
        cancelButton.setText(MultiLangBuilder.getProvider().getString("common_cancel"));

        wxCircleText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        qzoneText.setOnClickListener(this);
        sinaText.setOnClickListener(this);
        linkText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // With a background set and focus and outside touch enabled, a tap outside the popup or
        // the back key dismisses it, which runs restoreWindowAlpha.
        setBackgroundDrawable(new BitmapDrawable());    //设置弹窗后可关闭
        setOnDismissListener(this::restoreWindowAlpha);

        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void restoreWindowAlpha() {
        //恢复屏幕全透明
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    protected View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.share_popupwindow_layout, null);
    }

    /**
     * multi language
     *
     * @param key multi lang key
     */
    public String getLangString(String key) {
        // Casts whatever the language map holds for the key, so a value that is not a String
        // throws ClassCastException.
        return (String) MultiLangManager.getInstance().getLanguageMap().get(key);
    }

    /**
     * refresh all text
     */
    public void refreshTexts() {
        // Reads from MultiLangManager with different keys than initView, and also relabels the
        // qzone and sina views. linkText is left unchanged.
        wxCircleText.setText(getLangString("robotlanid_10111"));
        wechatText.setText(getLangString("robot_share_wechat"));
        qzoneText.setText(getLangString("ad_share_qzone"));
        sinaText.setText(getLangString("robotlanid_10113"));
        cancelButton.setText(getLangString("ad_share_cancel"));
    }

    public void setLinkVisible(boolean visible) {
        if (visible) {
            linkText.setVisibility(View.VISIBLE);
        } else {
            linkText.setVisibility(View.GONE);
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * share listener
     */
    public void setShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    /**
     * The two wechat views switch to INVISIBLE and keep their space, while qzone and sina switch
     * to GONE and collapse. qqVib drives sinaText, and linkText is left as it is.
     */
    public void setPlatformVisibility(boolean weChatCircleVib, boolean wechatFriendVib, boolean qqVib, boolean qZoneVib) {
        wxCircleText.setVisibility(weChatCircleVib ? View.VISIBLE : View.INVISIBLE);
        wechatText.setVisibility(wechatFriendVib ? View.VISIBLE : View.INVISIBLE);
        qzoneText.setVisibility(qZoneVib ? View.VISIBLE : View.GONE);
        sinaText.setVisibility(qqVib ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示popupWindow
     *
     * @param parent 参考View
     */
    public void showWithDim(View parent) {
        // Dimming acts on the host window: an alpha of 0.6 draws the Activity at 60 percent
        // opacity, and FLAG_DIM_BEHIND is added.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // 设置背景遮罩透明度
        lp.alpha = 0.6f;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);

        // Shown at full width on the bottom edge of the window that holds parent, with no offset.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Without a share listener, every view except cancel is ignored, which keeps the calls
        // below from reaching a null listener.
        if (shareListener == null && id != R.id.cancle) {
            return;
        }

        // Choosing a platform does not dismiss the popup; the listener must call dismiss if the
        // popup should close.
        if (id == R.id.wxcircle) {
            shareListener.onPlatformSelected(SharePlantEnum.WEIXIN_CIRCLE);
        } else if (id == R.id.wechat) {
            shareListener.onPlatformSelected(SharePlantEnum.WEIXIN);
        } else if (id == R.id.qzone) {
            shareListener.onPlatformSelected(SharePlantEnum.QZONE);
        } else if (id == R.id.sina) {
            shareListener.onPlatformSelected(SharePlantEnum.SINA);
        } else if (id == R.id.link) {
            shareListener.onPlatformSelected(SharePlantEnum.LINKEDIN);
        } else if (id == R.id.cancle) {
            // Dismissing first means the popup is already closed when the cancel listener runs.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
    }

    /**
     * Receives the constant for the tapped view. LINKEDIN comes only from the link view.
     */
    public interface OnShareListener {
        /**
         * when share platform is selected
         */
        void onPlatformSelected(SharePlantEnum shareEnum);
    }
}
