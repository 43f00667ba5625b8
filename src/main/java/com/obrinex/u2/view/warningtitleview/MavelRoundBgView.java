/*
 * A TextView that paints a soft rounded glow and a filled rounded rectangle behind its own text.
 * onDraw runs three steps in order: drawShadow sets the shared rect 15px inside the view's edges
 * and draws it with the blurred shadow paint, drawCutout fills that same rect with the background
 * paint, and TextView then draws the text and compound drawables on top. The rect is written only
 * by drawShadow, so drawCutout depends on running after it. setBgColor swaps the fill color and
 * schedules a redraw.
 */
package com.obrinex.u2.view.warningtitleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MavelRoundBgView extends TextView {
    private Paint bgPaint;
    private Paint shadowPaint;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    /**
     * Corner radii in pixels, the same on both axes, used by both the glow and the fill.
     */
    private float cornerRadiusX = 55;
    private float cornerRadiusY = 55;


    public MavelRoundBgView(Context context) {
        this(context, null);
    }

    public MavelRoundBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MavelRoundBgView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }


    /**
     * Reused on every draw to avoid allocating in onDraw; its bounds are set only in drawShadow.
     */
    private RectF rect;
    /**
     * Fills the rect left by drawShadow with bgPaint. Because the OUTER blur paints nothing inside
     * the shape, this fill forms the solid background while the glow shows around it.
     */
    private void drawCutout(Canvas canvas) {
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        shadowPaint.setXfermode(mode);
        // 绘制抠图的原型
        canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, bgPaint);

        shadowPaint.setXfermode(null);
    }


    private void drawShadow(Canvas canvas) {
        // Insets the shape 15px on each side to leave a margin for the glow; for a 300x100 view
        // the rect is (15,15) to (285,85).
        rect.left = 15;
        rect.top = 15;
        rect.right = getWidth() - 15;
        rect.bottom = getHeight() - 15;
        //设置圆角,绘制圆角矩形阴影
        canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, shadowPaint);
    }

    private void init(Context context, AttributeSet attrs) {
        // Blur mask filters may not be rendered on hardware-accelerated canvases, so this view
        // draws in a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //初始化阴影画笔
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.parseColor("#60d1e0"));
        // setAlpha after setColor replaces the color's alpha, so the glow is drawn at 50 out of
        // 255.
        shadowPaint.setAlpha(50);
        // OUTER draws only the fuzzy halo outside the shape, with a blur radius of 20.
        shadowPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.OUTER));

        //初始化背景画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.WHITE);
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Glow first, fill over it, text last so the text stays on top.
        drawShadow(canvas);
        drawCutout(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();

    }

    /**
     * postInvalidate queues the redraw, so this can be called off the UI thread; the new color
     * shows on the next onDraw.
     */
    public void setBgColor(int color){
        bgPaint.setColor(color);
        postInvalidate();
    }
}
