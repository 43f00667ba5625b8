/*
 * Dims the whole view with a translucent mask while leaving holes over each registered highlight
 * region. Callers add HighlightRegion objects with addGuide; on each draw the canvas is clipped to
 * the view's bounds, every region's rectangle is subtracted from the clip, and one full-size
 * rectangle is then filled in the mask colour. Changing the guide list or the colour takes effect
 * on the next draw.
 */
package com.obrinex.u2.module.guide.scene.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.k750.module.guide.scene.view.HighlightRegion;

import java.util.ArrayList;
import java.util.List;

public class ClipGuideMask extends FrameLayout {
    protected static final String TAG = "ClipGuideMask";
    protected List<HighlightRegion> guides = new ArrayList<>();
    /**
     * ARGB hex string parsed with Color.parseColor on every draw, so it must stay in a form that
     * method accepts or onDraw throws.
     */
    protected String maskColor = "#99000000";

    public ClipGuideMask(@NonNull Context context) {
        super(context);
        init();
    }

    public ClipGuideMask(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipGuideMask(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void addGuide(HighlightRegion guide) {
        guides.add(guide);
    }

    public void clearGuides() {
        guides.clear();
    }

    protected void init() {
        // This is the inherited int overload, not the String setter below, so maskColor is left
        // unchanged.
        setBackgroundColor(Color.TRANSPARENT);
        // A FrameLayout skips onDraw by default; without this the mask would never be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(maskColor));
        // The save/restore pair keeps the difference clips from leaking into the drawing of child
        // views.
        canvas.save();
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.clipRect(rect);
        // Cut every highlighted region out of the mask
        for (int i = 0; i < guides.size(); i++) {
            rect = guides.get(i).getHighlightRect();
            // Each subtraction narrows the clip further, so overlapping highlight rectangles
            // simply leave one combined hole.
            canvas.clipRect(rect, Region.Op.DIFFERENCE);
        }
        // The fill covers the full view, but only the clipped area outside all holes is actually
        // painted.
        rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(rect, paint);
        canvas.restore();
    }

    // 设置背景色
    public void setBackgroundColor(String maskColor) {
        this.maskColor = maskColor;
    }

}
