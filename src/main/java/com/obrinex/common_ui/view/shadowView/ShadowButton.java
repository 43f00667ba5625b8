/*
 * A Button that, each time it draws itself, pushes a shadow color matching its enabled state into
 * an attached ShadowLayout and asks that layout to update its shadow. With no layout attached, it
 * draws like a plain Button.
 */
package com.obrinex.common_ui.view.shadowView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.obrinex.global_common_tools.ui.R;

public class ShadowButton extends Button {
    private ShadowLayout shadowLayout;
    public ShadowButton(Context context) {
        super(context);
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs on every draw, so the shadow color follows isEnabled() as of the latest
        // redraw.
        if (shadowLayout != null) {
            int shadowColor = 0;
            if (isEnabled()) {
                shadowColor = ContextCompat.getColor(getContext(), R.color.default_shadow_color);
            } else {
                shadowColor = ContextCompat.getColor(getContext(), R.color.disable_shadow_color);
            }

            shadowLayout.setShadowColor(shadowColor);
            shadowLayout.updateShadow();
        }
    }

    /**
     * Nothing reaches the layout until the next onDraw. Passing null stops the updates.
     */
    public void setShadow(ShadowLayout shadow) {
        shadowLayout = shadow;
    }

}
