/*
 * Draws a circular progress ring with three parts: a full background circle, a progress arc whose
 * sweep follows the progress value, and the value as centered "N%" text. The constructor reads
 * colors, stroke widths, text style, an optional two-color gradient and the starting progress from
 * XML attributes into three paints. onMeasure fits the largest square ring into the padded area
 * and rebuilds the gradient shader. onSizeChanged places the text, and onDraw paints all three
 * parts from that shared state. Setters and animateProgress change a paint or the progress field
 * and then invalidate, so the next onDraw shows the change.
 */
package com.obrinex.common_ui.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obrinex.common_ui.progressbar.util.ProgressConstants;
import ui.ViewUtils;
import com.obrinex.global_common_tools.ui.R;

public class CircleProgressView extends View {
    private Paint backPaint;
    private Paint progPaint;
    private Paint textPaint;

    private int textColor;
    private float textSize;

    private RectF progressRect;

    private Point textOrigin = new Point();
    private float textBaseline;
    private boolean antiAlias;

    private int[] gradientColors;

    // 当前的进度
    private int progress = 0;

    /**
     * Returns half of the font height that ViewUtils reports for the paint; onSizeChanged adds it
     * to the vertical center so the text sits roughly centered on that line.
     */
    private float halfStrokeWidth(Paint paint) {
        return ViewUtils.fontHeight(paint) / 2f;
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        textColor = ta.getColor(R.styleable.CircleProgressView_textColor, Color.BLACK);
        textSize = ta.getDimension(R.styleable.CircleProgressView_textSize, 15f);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(ta.getDimension(R.styleable.CircleProgressView_backWidth, 5f));
        backPaint.setColor(ta.getColor(R.styleable.CircleProgressView_backColor, Color.LTGRAY));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        progPaint.setStrokeWidth(ta.getDimension(R.styleable.CircleProgressView_progWidth, 10f));
        progPaint.setColor(ta.getColor(R.styleable.CircleProgressView_progColor, Color.BLUE));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(antiAlias);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // -1 marks an unset color. The gradient is kept only when both ends are given; otherwise
        // gradientColors is null and the progress paint keeps its solid color.
        int startColor = ta.getColor(R.styleable.CircleProgressView_progStartColor, -1);
        int endColor = ta.getColor(R.styleable.CircleProgressView_progFirstColor, -1);

        if(startColor != -1 && endColor != -1){
            gradientColors = new int[]{
                    startColor,endColor
            };
        }else {
            gradientColors = null;
        }

        // 进度值
        progress = ta.getInteger(R.styleable.CircleProgressView_progress, 0);
        ta.recycle();
    }

    /**
     * Resolves two color resources and stores them for later onMeasure calls. It then installs a
     * vertical gradient from y=0 down to the measured width, mirrored beyond that span.
     */
    public void setProgGradient(@ColorRes int startColor,@ColorRes int endColor){
        gradientColors = new int[]{
                ContextCompat.getColor(getContext(),startColor),ContextCompat.getColor(getContext(),endColor)
        };

        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(),
                gradientColors, null, Shader.TileMode.MIRROR));
        invalidate();
    }


    /**
     * A duration of zero or less jumps straight to the target. Otherwise the field is stepped from
     * its current value. With OvershootInterpolator the value briefly passes the target and comes
     * back, so for a target of 100 the text can show a little above 100% mid-animation.
     */
    public void animateProgress(int target, long durationMS) {
        if (durationMS <= 0) {
            setProgress(target);
        } else {
            ValueAnimator anim = ValueAnimator.ofInt(progress, target);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            anim.setInterpolator(new OvershootInterpolator());
            anim.setDuration(durationMS);
            anim.start();
        }
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background ring is a full 360-degree arc drawn before, and so under, the progress
        // arc.
        canvas.drawArc(progressRect, 0, 360, false, backPaint);

        // The sweep uses integer math, progress * 360 / 100: 25 gives 90 degrees, and 33 gives
        // 11880 / 100 = 118 after truncation. The arc starts at 275 degrees, measured clockwise
        // from the 3 o'clock direction.
        canvas.drawArc(progressRect, 275, progress * ProgressConstants.fullAngle / ProgressConstants.maxProgress, false, progPaint);


        // Paint.Align.CENTER centers the text on textOrigin.x, and it is drawn on the baseline set
        // in onSizeChanged.
        canvas.drawText(progress + "%", textOrigin.x, textBaseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 300x200 content area with stroke widths 5 and 10 gives w = 200 - 10 = 190.
        // The ring then spans 190 px and xOffset = paddingLeft + (300 - 190) / 2 = paddingLeft +
        // 55.
        int usableWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
        int usableHeight = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());

        float w = usableWidth > usableHeight ? usableHeight : usableWidth;

        // This holds the wider of the two stroke widths. Subtracting it in full keeps the half
        // stroke that lies outside the path inside the square on each side.
        float diameter = (backPaint.getStrokeWidth() > progPaint.getStrokeWidth() ? backPaint : progPaint).getStrokeWidth();

        w -= diameter;

        int diam = (int) w;
        int xOffset = getPaddingLeft() + (usableWidth - diam) / 2;
        int yOffset = getPaddingTop() + (usableHeight - diam) / 2;
        progressRect = new RectF(xOffset, yOffset, xOffset + diam, yOffset + diam);
        // The shader is rebuilt here because its span depends on the measured width.
        // gradientColors survives setProgColor(int), so the gradient comes back on the next
        // measure whenever two or more colors are stored.
        if(gradientColors!=null && gradientColors.length>1)
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(),
                    gradientColors, null, Shader.TileMode.MIRROR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The text center is the middle of the whole view with padding ignored, while the ring is
        // centered within the padded area.
        textOrigin.x = w / 2;
        textOrigin.y = h / 2;

        textBaseline = textOrigin.y + halfStrokeWidth(textPaint);
    }

    public void setBackColor(@ColorRes int colorId) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorId));
        invalidate();
    }

    public void setBackWidth(int width) {
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgColor(@ColorRes int colorId) {
        progPaint.setColor(ContextCompat.getColor(getContext(), colorId));
        // The shader is cleared because a shader set on a paint takes precedence over the paint
        // color.
        progPaint.setShader(null);
        invalidate();
    }

    /**
     * A null array or fewer than two ids changes nothing. With two or more, the colors are spread
     * evenly along the vertical gradient.
     */
    public void setProgColor(@ColorRes int[] colorIds) {
        if(colorIds!=null && colorIds.length>=2){
            gradientColors = new int[colorIds.length];
            for (int i = 0; i < colorIds.length; i++) {
                gradientColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
            }

            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(),
                    gradientColors, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }

    public void setProgWidth(int width) {
        progPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * There is no range check: values outside 0..100 give sweeps below zero or beyond a full
     * circle, and they are printed as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
