/*
 * A Notice whose constructor fixes the layout and the pager and indicator view ids, and passes the
 * activity, container, listener and pager size through to Notice unchanged.
 */
package com.obrinex.u2.notice;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obrinex.core.R;
import com.obrinex.u2.module.notice.Notice;
import com.obrinex.u2.module.notice.NoticeListener;

public class WaterboxNotice extends Notice {
    public WaterboxNotice(@NonNull Activity act, @NonNull FrameLayout container, NoticeListener listener, int pagerSize) {
        super(act, container, listener, pagerSize, R.layout.notice_waterbox_u2, R.id.vp_notice_pager, R.id.ll_pager_radio);
    }
}
