/*
 * Keeps all the paged behavior of UICenterViewV2 and changes only the root layout through its
 * inflateLayout override; that layout must provide the same child ids, because bindViews is
 * inherited.
 */
package com.obrinex.k750.common.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.k750.R;

public class UICenterViewV5 extends UICenterViewV2 {
    public UICenterViewV5(@NonNull Context context) {
        super(context);
    }

    public UICenterViewV5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public UICenterViewV5(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_v5_dv3ss, this, true);

    }


}
