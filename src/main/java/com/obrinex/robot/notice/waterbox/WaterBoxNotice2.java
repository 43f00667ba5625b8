/*
 * A Notice on the water-box layout, naming its pager and page-indicator views and passing the
 * activity, parent, listener and pageSize straight to Notice.
 */
package com.obrinex.robot.notice.waterbox;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obrinex.common_ui.notice.Notice;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.robot.R;

public class WaterBoxNotice2 extends Notice {

    public WaterBoxNotice2(@NonNull Activity activity, @NonNull FrameLayout parentLayout, NoticeListener listener, int pageSize) {
        super(activity, parentLayout, listener, pageSize, R.layout.notice_waterbox, R.id.vp_notice_pager, R.id.ll_pager_radio);
    }

}
