/*
 * Notice preset that inflates the water-yield guide layout and binds its pager and dot-row IDs,
 * leaving page and button setup to the caller.
 */
package com.obrinex.module.water_yield_v1.notice;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obrinex.module.water_yield_v1.R;

public class GuideNotice extends Notice {

    public GuideNotice(@NonNull Activity activity, @NonNull FrameLayout container, NoticeListener listener, int pageCount) {
        super(activity, container, listener, pageCount, R.layout.notice_wateryield_v1, R.id.vp_notice_pager, R.id.ll_pager_radio);
    }

}
