/*
 * Draws a text label over a rounded card ringed by a soft blue glow. Each draw fills a shared
 * rectangle inset from the view's edges: first with a blurred outer shadow, then with the
 * background paint, and then TextView draws the text on top. The card colour can be changed at
 * runtime.
 */
package com.obrinex.k750.view.warningtitleview;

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
    private Paint shadowPaint;
    private Paint bgPaint;
    /**
     * Reused on every draw: drawShadow resets its bounds and drawBackground draws into whatever
     * they were, so the shadow must be drawn first.
     */
    private RectF rect;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    /**
     * Corner radii in pixels, shared by the shadow and the card so their outlines match.
     */
    private float cornerRadiusX = 55;
    private float cornerRadiusY = 55;

    public MavelRoundBgView(Context context) {
        this(context, null);
    }

    private void drawBackground(Canvas canvas) {
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        shadowPaint.setXfermode(xfermode);
        canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, bgPaint);
        shadowPaint.setXfermode(null);
    }

    private void drawShadow(Canvas canvas) {
        // For a 300x100 view the rect becomes (15, 15, 285, 85), so the 20-pixel blur is cut off
        // 15 pixels out at the view's edges.
        rect.left = 15;
        rect.top = 15;
        rect.right = getWidth() - 15;
        rect.bottom = getHeight() - 15;
        canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, shadowPaint);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        // Blur mask filters need software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint = new Paint(0x00000005);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.parseColor("#005eb8"));
        // Overrides the alpha of the parsed colour, leaving it at 50 of 255.
        shadowPaint.setAlpha(50);
        // OUTER blurs only outside the shape, so the glow is all that shows around the card.
        shadowPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.OUTER));

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.WHITE);

        rect = new RectF();
    }

    public MavelRoundBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MavelRoundBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawShadow(canvas);
        drawBackground(canvas);
        // Drawn last so the text sits above the card.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingLeft = this.getPaddingLeft();
        paddingRight = this.getPaddingRight();
        paddingTop = this.getPaddingTop();
        paddingBottom = this.getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setBgColor(int bgColor) {
        bgPaint.setColor(bgColor);
        // postInvalidate queues a redraw, so this may also be called off the UI thread.
        postInvalidate();
    }
}
