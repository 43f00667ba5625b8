/*
 * A Notice whose only work is choosing resources. It hands the base class the water-yield notice
 * layout and the ids of its pager and pager radio row, along with the caller's container, listener
 * and notice id.
 */
package com.obrinex.robot.robot.more.wateryield.notice;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obrinex.common_ui.notice.Notice;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.robot.R;

public class WaterYieldNotice extends Notice {

    public WaterYieldNotice(@NonNull Activity activity, @NonNull FrameLayout container,
                       NoticeListener noticeListener, int noticeId) {

        super(activity, container,noticeListener, noticeId, R.layout.notice_wateryield,
                R.id.vp_notice_pager, R.id.ll_pager_radio);
    }
}
