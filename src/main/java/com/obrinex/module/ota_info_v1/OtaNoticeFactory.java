/*
 * Builds and shows a one-page notice about automatic silent updates and returns the shown Notice.
 * Its skip text and bottom button are routed to a SilenceNoticeListener.
 */
package com.obrinex.module.ota_info_v1;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.common_ui.notice.Notice;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.robot.multilang.MultiLangBuilder;

import com.obrinex.module.ota_info_v1.notice.SilenceUpdatePage;

public class OtaNoticeFactory {

    public static Notice createSilenceNotice(Activity activity, FrameLayout pagerLayout, SilenceNoticeListener listener) {
        Notice silenceUpdateNotice;
        // Only the bottom button is wired; page changes, close clicks and root clicks do nothing
        // here.
        NoticeListener noticeListener = new NoticeListener() {
            @Override
            public void onPageSelected(int state) {
            }

            @Override
            public void onCloseClick(int errorCode) {
            }

            @Override
            public void onRootClick() {
            }

            @Override
            public void onBottomClick() {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        };

        // Without a pagerLayout the notice is built from the activity alone; otherwise it is
        // hosted in the given layout.
        if (pagerLayout == null) {
            silenceUpdateNotice = new Notice(activity, noticeListener,
                    1, R.layout.notice_update_silence_v1, R.id.vp_notice_pager, R.id.ll_pager_radio);
        } else {
            silenceUpdateNotice = new Notice(activity, pagerLayout, noticeListener,
                    1, R.layout.notice_update_silence_v1, R.id.vp_notice_pager, R.id.ll_pager_radio);
        }

        // The skip text is found in the notice's root view after construction. A null listener
        // turns both the skip and bottom clicks into no-ops.
        TextView skipView = silenceUpdateNotice.getRootView().findViewById(R.id.tv_skip);
        skipView.setText(MultiLangBuilder.getInstance().getText("robotlanid_10224"));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });


        silenceUpdateNotice.setBottomTextView(MultiLangBuilder.getInstance().getText("robotlanid_10143"));

        // Outside touches do not dismiss it, so the user has to skip or press the bottom button.
        silenceUpdateNotice.setOutsideClickDismiss(false);
        SilenceUpdatePage pageData = new SilenceUpdatePage(activity, null);
        pageData.setIconRes(R.drawable.default_auto_update);
        pageData.setTitle(MultiLangBuilder.getInstance().getText("robotlanid_10261"));
        pageData.setContents(MultiLangBuilder.getInstance().getText("lang_200727_102026_iiRU"));
        silenceUpdateNotice.addItem(pageData);

        silenceUpdateNotice.show();

        return silenceUpdateNotice;
    }


    /**
     * onFinished follows the bottom button and onSkip follows the skip text.
     */
    public interface SilenceNoticeListener {
        void onFinished();

        void onSkip();
    }
}
