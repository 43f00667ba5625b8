/*
 * Paints a translucent fill over its whole area except the rectangles supplied by the registered
 * area providers, which are cut out of the clip before the fill so they stay see-through. Callers
 * add providers, and each later onDraw reads the list afresh; adding or clearing does not itself
 * redraw the view.
 */
package com.obrinex.k750.module.guide.scene.mask;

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

import com.obrinex.k750.module.guide.scene.view.AreaProvider;
import com.obrinex.k750.module.guide.scene.view.HighlightRegion;

import java.util.ArrayList;
import java.util.List;

public class ClipGuideMask extends FrameLayout {
    protected static final String	TAG	= "ClipGuideMask";

    /**
     * One list backs both the highlight and the area methods, so either clear method empties
     * entries added through either add method.
     */
    protected List<AreaProvider>	highlights = new ArrayList<AreaProvider>();
    /**
     * Parsed with Color.parseColor on every draw, so a malformed string set through
     * setBackgroundColor(String) throws in onDraw, not in the setter.
     */
    protected String 			maskColor = "#99000000";

    public ClipGuideMask(@NonNull Context context) {
        super(context);
        initView();
    }

    public ClipGuideMask(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClipGuideMask(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void addHighlight(HighlightRegion highlightView) {
        highlights.add(highlightView);
    }

    public void clearHighlights() {
        highlights.clear();
    }

    public void addArea(AreaProvider area) {
        highlights.add(area);
    }

    public void clearAreas() {
        highlights.clear();
    }

    protected void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        // FrameLayout skips onDraw by default; without this the mask would never be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.parseColor(maskColor));
        canvas.save();

        // 设置整体需要被绘制的区域，不会绘制不在这区域中的内容
        canvas.clipRect(new Rect(0, 0, getWidth(), getHeight()));

        // 设置剪切的区域，这个区域中的内容不被绘制，会抠出来
        for (int i = 0; i < highlights.size(); i++) {
            canvas.clipRect(highlights.get(i).getBounds(), Region.Op.DIFFERENCE);
        }

        // 绘制一个和之前限制区域大小一致的 矩形
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), maskPaint);
        canvas.restore();
    }

    public void setBackgroundColor(String maskColor) {
        this.maskColor = maskColor;
    }
}
