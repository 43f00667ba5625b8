/*
 * Builds two update prompts with text from the language provider. One is a two-button confirm
 * dialog handed to DialogFactory. The other is a one-page silent-update Notice whose bottom button
 * and skip label report back through NoticeCallback. Both methods return right after showing, and
 * the user's choice arrives later through the callbacks.
 */
package com.obrinex.robot.robot.more.robotinfo.ota;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.notice.Notice;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.robot.R;
import com.obrinex.robot.common.DialogFactory;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.wateryield.notice.WaterYieldNoticePage;

/**
 * Shows the firmware update confirm dialog and the silent update notice.
 */
public class UpdateNoticeHelper {
    /**
     * onConfirm comes from the notice's bottom button and onSkip from its skip label; a null
     * callback makes both do nothing.
     */
    public interface NoticeCallback {
        void onConfirm();
        void onSkip();
    }

    /**
     * Passes a null title and the message, then the confirm label in one color with
     * confirmCallback and the ignore label in another with cancelCallback; the activity is used
     * only to read the colors.
     */
    public static void showUpdateConfirmDialog(Activity activity, DialogFactory dialogFactory, ConfirmDialog.ActionCallback confirmCallback, ConfirmDialog.ActionCallback cancelCallback) {
        dialogFactory.showDoubleChoiceDialog(null, MultiLangBuilder.getProvider().getString("robotlanid_10142"), 3, MultiLangBuilder.getProvider().getString("robotlanid_10143"),
                activity.getResources().getColor(R.color.color_005eb8), confirmCallback, MultiLangBuilder.getProvider().getString("common_ignore"),
                activity.getResources().getColor(R.color.color_e40046), cancelCallback);
    }

    public static Notice showSilentUpdateNotice(Activity activity, FrameLayout layout, NoticeCallback callback) {
        Notice notice;
        // Only the bottom-button event is forwarded; root clicks, page changes and close clicks
        // are ignored.
        NoticeListener listener = new NoticeListener() {
            @Override
            public void onRootClick() {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onBottomClick() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onCloseClick(int mode) {

            }
        };

        if (layout == null) {
            notice = new Notice(activity, listener, 1, R.layout.notice_update_silence, R.id.vp_notice_pager, R.id.ll_pager_radio);
        } else {
            notice = new Notice(activity, layout, listener, 1, R.layout.notice_update_silence, R.id.vp_notice_pager, R.id.ll_pager_radio);
        }
        // The skip label must be found in the notice's root view, since the result is used without
        // a null check.
        final TextView skipView = notice.getRootView().findViewById(R.id.tv_skip);
        skipView.setText(MultiLangBuilder.getProvider().getString("robotlanid_10224"));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSkip();
                }
            }
        });

        notice.setBottomTextView(MultiLangBuilder.getProvider().getString("robotlanid_10143"));
        // Taps outside the notice do not dismiss it.
        notice.setOutsideClickDismiss(false);

        // A single page with an image, a title and a body is added before show, so the pager holds
        // one item.
        WaterYieldNoticePage page = new WaterYieldNoticePage(activity, null);
        page.setImageRes(R.drawable.default_auto_update);
        page.setTitle(MultiLangBuilder.getProvider().getString("robotlanid_10261"));
        page.setContents(MultiLangBuilder.getProvider().getString("robotlanid_10192"));

        notice.addItem(page);
        notice.show();
        // The shown notice is returned so the caller keeps a handle on it.
        return notice;
    }
}
