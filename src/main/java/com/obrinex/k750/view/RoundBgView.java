/*
 * Paints a white rounded rectangle with a faint blue outer glow as the background of a
 * RelativeLayout. drawShadow sets a rectangle inset 15 px on each side and draws the blurred
 * shape. drawClip then draws the white shape on the same rectangle with the same radii. Children
 * are drawn in dispatchDraw after onDraw, so they appear above this background.
 */
package com.obrinex.k750.view;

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
import android.widget.RelativeLayout;

/**
 * 自定义布局，继承于RelativeLayout
 * 重写的方法是为了画带阴影的圆角
 */
@SuppressLint("AppCompatCustomView")
public class RoundBgView extends RelativeLayout {

    /**绘制Shadow的画笔**/
    private Paint shadowPaint;
    /**画笔，为了裁剪**/
    private Paint borderPaint;
    /**控件左上下右的内间距**/
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    /**圆角的半径**/
    private float radiusX = 35F;
    /**
     * Corner radii in pixels, shared by the glow and the white shape; fixed rather than read from
     * attributes.
     */
    private float radiusY = 35F;
    /**控件绘制区间**/
    private RectF rectF;

    public RoundBgView(Context context) {
        this(context, null);
    }

    public RoundBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        //使用软件绘制层，BlurMaskFilter需要
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup skips onDraw unless this is cleared or it has a background.
        setWillNotDraw(false);

        // Alpha 30 out of 255 keeps the glow faint, and an OUTER blur paints only outside the
        // shape's edge.
        shadowPaint = new Paint(Paint.DITHER_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        //画笔样式为填空
        shadowPaint.setStyle(Paint.Style.FILL);
        //设置画笔的颜色为蓝色
        shadowPaint.setColor(Color.parseColor("#005eb8"));
        //设置透明度
        shadowPaint.setAlpha(30);
        //阴影处理
        shadowPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.OUTER));


        //画笔，为了裁剪阴影
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        // The outer blur leaves the interior empty, so this white fill gives the card its face.
        borderPaint.setColor(Color.WHITE);

        rectF = new RectF();
    }

    /**
     * The shadow is drawn first, then the white shape over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawShadow(canvas);

        drawClip(canvas);

        super.onDraw(canvas);
    }

    /**
     * 根据Xfermode裁剪
     * DST_OUT:下层视图绘制在非交集部分
     * @param canvas
     */
    private void drawClip(Canvas canvas) {
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        shadowPaint.setXfermode(porterDuffXfermode);
        // Drawn with borderPaint on the same rectangle and radii as the glow, so the white edge
        // lines up with the glow's inner edge.
        canvas.drawRoundRect(rectF, radiusX, radiusY, borderPaint);
        shadowPaint.setXfermode(null);
    }

    /**
     * 绘制圆角阴影
     * @param canvas
     */
    private void drawShadow(Canvas canvas) {
        //设置矩形的左上和右下各顶点坐标
        rectF.left = 15;
        rectF.top = 15;
        rectF.right = getWidth() - 15;
        rectF.bottom = getHeight() - 15;
        // Example: a 400 x 200 view gives a rectangle from 15,15 to 385,185 with 35 px corners.
        // This must run before drawClip, because drawClip reuses the rectF set here.
        canvas.drawRoundRect(rectF, radiusX, radiusY, shadowPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取控件的内间距
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
    }
}
