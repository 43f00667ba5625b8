/*
 * Draws a TextView whose text sits on a rounded rectangle with a soft cyan glow around it. onDraw
 * first paints a blurred, translucent rounded rect with shadowPaint, then fills the same bounds
 * with bgPaint, then lets TextView draw the text on top. Both steps share the bounds RectF, so
 * drawBackground must set it before cutOutCenter reads it.
 */
package com.obrinex.robot.view.warningtitleview;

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
    //圆角的半径
    private float cornerRadiusX = 55f;
    /**
     * Both radii go to every drawRoundRect call, for the glow and the fill alike.
     */
    private float cornerRadiusY = 55f;
    private RectF bounds;
    private Paint bgPaint;
    private Paint shadowPaint;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    /**
     * Can be called from any thread because postInvalidate queues the redraw; only the fill color
     * changes, never the glow.
     */
    public void setBgColor(int color) {
        bgPaint.setColor(color);
        postInvalidate();
    }

    public MavelRoundBgView(Context context) {
        this(context, null);
    }

    public MavelRoundBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MavelRoundBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    private void cutOutCenter(Canvas canvas) {
        PorterDuffXfermode eraseMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        shadowPaint.setXfermode(eraseMode);
        canvas.drawRoundRect(bounds, cornerRadiusX, cornerRadiusY, bgPaint);
        shadowPaint.setXfermode(null);
    }

    /**
     * Insets bounds by 15 px on each side so the outer blur has room inside the view; a 200 x 80
     * view gets bounds (15, 15, 185, 65).
     */
    private void drawBackground(Canvas canvas) {
        bounds.left = 15;
        bounds.top = 15;
        bounds.right = getWidth() - 15;
        bounds.bottom = getHeight() - 15;
        canvas.drawRoundRect(bounds, cornerRadiusX, cornerRadiusY, shadowPaint);
    }


    private void initPaints(Context context, AttributeSet attrs) {
        // BlurMaskFilter is not applied on hardware-accelerated canvases, so this view draws into
        // a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.parseColor("#60d1e0"));//这个颜色是阴影的颜色
        // Must come after setColor, which replaces the whole ARGB value; 50 of 255 leaves the glow
        // about 20% opaque.
        shadowPaint.setAlpha(50);//这里是透明度
        // OUTER draws only the 20 px blur outside the shape, leaving its inside for the fill.
        shadowPaint.setMaskFilter(new BlurMaskFilter(20f, BlurMaskFilter.Blur.OUTER));
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.WHITE);
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //把阴影画出来
        drawBackground(canvas);
        //把中间的背景画出来
        cutOutCenter(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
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
}
