/*
 * Behaves like UICenterViewV2 but inflates a different layout. Because inflateLayout runs in the
 * base constructor before bindViews, that layout must still hold svp_mode_pager, or
 * UICenterViewV2.bindViews fails.
 */
package com.obrinex.u2.common.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.core.R;

public class UICenterViewVNoPop extends UICenterViewV2 {

    public UICenterViewVNoPop(@NonNull Context context) {
        super(context);
    }

    public UICenterViewVNoPop(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UICenterViewVNoPop(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_nopop_u2, this, true);
    }
}
