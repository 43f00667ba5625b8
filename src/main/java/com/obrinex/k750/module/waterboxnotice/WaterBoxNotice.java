/*
 * Specialises Notice only through its constructor, which hands Notice the water box layout and two
 * view ids from R, one for the pager and one for the page radio row; everything else is inherited.
 */
package com.obrinex.k750.module.waterboxnotice;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obrinex.k750.R;
import com.obrinex.k750.module.notice.Notice;
import com.obrinex.k750.module.notice.NoticeListener;

public class WaterBoxNotice extends Notice {
    public WaterBoxNotice(@NonNull Activity activity, @NonNull FrameLayout flRoot, NoticeListener listener, int currentModuleType) {
        super(activity, flRoot, listener, currentModuleType, R.layout.notice_waterbox_dv3ss, R.id.vp_notice_pager, R.id.ll_pager_radio);
    }
}
