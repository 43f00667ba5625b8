/*
 * Ties the shared Notice base to the water-yield layout by passing the activity, right-hand panel,
 * listener and page count, plus the layout, pager and pager-radio ids that the base uses.
 */
package com.obrinex.robot.robot.more.seniorfunction.notice;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obrinex.common_ui.notice.Notice;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.robot.R;

public class WaterYieldNotice extends Notice {

  public WaterYieldNotice(@NonNull Activity activity, @NonNull FrameLayout rightPanel, NoticeListener listener, int pageCount) {
    super(activity, rightPanel, listener, pageCount, R.layout.notice_wateryield, R.id.vp_notice_pager, R.id.ll_pager_radio);
  }
}
