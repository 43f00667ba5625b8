/*
 * Builds and immediately shows a one-page silent-update notice on the given activity and returns
 * it. The bottom button reports to onUpdateNow and the skip text to onSkip; with a null listener
 * both clicks do nothing.
 */
package com.obrinex.module.ota_info_v1;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.common_ui.notice.Notice;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.module.ota_info_v1.notice.SilenceUpdatePage;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class SilenceNoticeHelper {

    public interface SilenceUpdateListener {
        void onUpdateNow();

        void onSkip();
    }

    public static Notice createSilenceNotice(Activity activity, FrameLayout frameLayout, SilenceUpdateListener listener) {
        // Only the bottom click is forwarded; page changes, close clicks and root clicks are left
        // empty.
        final NoticeListener noticeListener = new NoticeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onCloseClick(int position) {

            }

            @Override
            public void onBottomClick() {
                if (listener != null) {
                    listener.onUpdateNow();
                }
            }

            @Override
            public void onRootClick() {

            }
        };
        final Notice mNotice;
        // The frameLayout constructor is used only when a container is given; otherwise the notice
        // is built from the activity alone.
        if (frameLayout == null) {
            mNotice = new Notice(activity, noticeListener, 1, R.layout.notice_update_silence_v1, R.id.vp_notice_pager, R.id.ll_pager_radio);
        } else {
            mNotice = new Notice(activity, frameLayout, noticeListener, 1, R.layout.notice_update_silence_v1, R.id.vp_notice_pager, R.id.ll_pager_radio);
        }
        // The skip view is looked up in the notice's own root view, so the inflated layout must
        // contain tv_skip.
        TextView mSkipTv = mNotice.getRootView().findViewById(R.id.tv_skip);
        mSkipTv.setText(MultiLangBuilder.getLoader().getString("robotlanid_10224"));
        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });
        mNotice.setBottomTextView(MultiLangBuilder.getLoader().getString("robotlanid_10143"));
        mNotice.setOutsideClickDismiss(false);
        // A single page carrying the icon, title and text is added before show is called.
        SilenceUpdatePage page = new SilenceUpdatePage(activity, null);
        page.setIconRes(R.drawable.default_auto_update);
        page.setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10261"));
        page.setContents(MultiLangBuilder.getLoader().getString("lang_200727_102026_iiRU"));
        mNotice.addItem(page);
        mNotice.show();
        return mNotice;
    }
}
