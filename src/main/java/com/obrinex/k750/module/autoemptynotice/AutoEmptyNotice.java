/*
 * A notice container for the auto-empty flow that only gives the base Notice its layout, the id of
 * the view pager that holds the pages and the id of the page indicator row. All behaviour comes
 * from Notice.
 */
package com.obrinex.k750.module.autoemptynotice;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obrinex.k750.R;
import com.obrinex.k750.module.notice.Notice;
import com.obrinex.k750.module.notice.NoticeListener;

public class AutoEmptyNotice extends Notice {
    public AutoEmptyNotice(@NonNull Activity activity,
                           @NonNull FrameLayout rootLayout,
                           NoticeListener noticeListener, int height) {
        super(activity, rootLayout, noticeListener, height,
                R.layout.notice_auto_empty_dv3ss,
                R.id.vp_notice_pager,
                R.id.ll_pager_radio);
    }
}
