package com.obrinex.common_ui.view.shadowView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obrinex.global_common_tools.ui.R;

/**
 * Frame that draws a rounded shadow behind its child: the shadow is a ShadowDrawable background,
 * and the padding keeps the child clear of the blur on every side.
 */
public class ShadowLayout extends FrameLayout {

    private int shadowColor;
    private int shadowRadius;
    private int cornerRadius;
    private int dx;
    private int dy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        shadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadowColor,
                context.getResources().getColor(R.color.default_shadow_color));
        shadowRadius = a.getDimensionPixelSize(R.styleable.ShadowLayout_sl_shadowRadius, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.ShadowLayout_sl_cornerRadius, 0);
        dx = a.getDimensionPixelSize(R.styleable.ShadowLayout_sl_dx, 0);
        dy = a.getDimensionPixelSize(R.styleable.ShadowLayout_sl_dy, 0);
        a.recycle();
        updateShadow();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /** Redraws the shadow with the current colour and sizes. */
    public void updateShadow() {
        int padX = shadowRadius + Math.abs(dx);
        int padY = shadowRadius + Math.abs(dy);
        setPadding(padX, padY, padX, padY);
        ShadowDrawable.applyShadow(this, cornerRadius, shadowColor, shadowRadius, dx, dy);
    }
}
