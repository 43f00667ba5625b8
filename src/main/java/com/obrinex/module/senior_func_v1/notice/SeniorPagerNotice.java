/*
 * Pager notice that hands the base Notice the senior layout, the ids of its pager and radio
 * container views, and the caller's minimum page display time, adding no behavior of its own.
 */
package com.obrinex.module.senior_func_v1.notice;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obrinex.common_ui.notice.Notice;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.module.senior_func_v1.R;

public class SeniorPagerNotice extends Notice {

    public SeniorPagerNotice(@NonNull Activity activity, @NonNull FrameLayout parent, NoticeListener listener, int pageMinDisplayTime) {
        super(activity, parent, listener, pageMinDisplayTime, R.layout.notice_senior_v1, R.id.vp_notice_pager, R.id.ll_pager_radio);
    }
}
