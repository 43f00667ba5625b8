/*
 * An image view that stretches its picture to fill its bounds and can overlay a stroked frame and
 * a centered lock icon, each switched on or off at runtime. init must run before applyAttributes,
 * because the attributes write into the stroke paint that init creates. The stroke width from XML
 * also becomes padding on every side, so the image sits inside the frame.
 */
package com.obrinex.robot.robot.module.mapmanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.obrinex.robot.R;

public class FrameImageView extends AppCompatImageView {
    private Context context;
    /**
     * Used as the frame inset in onDraw and as padding; setStrokeWidth does not change it.
     */
    private int strokeWidth;
    private boolean showFrame = false;
    private boolean showLock = false;
    private Paint strokePaint;
    private Paint lockPaint;
    private Bitmap lockBitmap;
    private Rect lockSrcRect;
    private RectF lockDstRect;

    public FrameImageView(Context context) {
        this(context, null);
    }

    public FrameImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public FrameImageView(Context context, AttributeSet attr, int def) {
        super(context, attr, def);
        this.context = context;
        init();
        applyAttributes(attr, def);
    }

    private void applyAttributes(AttributeSet attr, int def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attr, R.styleable.FrameImageView, def, 0);
        for (int i = 0, n = a.getIndexCount(); i < n; i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.FrameImageView_stroke_width) {
                // A width of 3 px becomes the paint width and 3 px of padding on each side, which
                // keeps the image clear of the frame line.
                strokeWidth = (int) a.getDimension(index, 3f);
                strokePaint.setStrokeWidth(strokeWidth);
                setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
            } else if (index == R.styleable.FrameImageView_stroke_color) {
                strokePaint.setColor(a.getColor(index, Color.parseColor("#b4d1f2")));
            }
        }
        a.recycle();
    }

    private void init() {
        setScaleType(ImageView.ScaleType.FIT_XY);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#b4d1f2"));  //默认蓝色

        lockPaint = new Paint();
        lockPaint.setAntiAlias(true);
    }

    public boolean isShowLock() {
        return showLock;
    }

    public void setShowFrame(boolean show) {
        this.showFrame = show;
        this.postInvalidate();
    }

    public void setShowLock(boolean show) {
        this.showLock = show;
        this.postInvalidate();
    }

    public void setStrokeColor(int color) {
        // Does not invalidate, so the new color shows on the next redraw.
        strokePaint.setColor(color);
    }

    public void setStrokeWidth(int width) {
        // Changes only the paint; the inset and padding still use the field set from XML.
        strokePaint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showFrame) {
            // With strokeWidth 3 on a 100 x 100 view, the rectangle runs from 3 to 97; a paint
            // width of 0 draws a hairline.
            canvas.drawRect(new Rect(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth), strokePaint);
        }
        if (showLock) {
            if (lockBitmap == null) {
                // Decoded once, on the first draw with the lock shown. The centering below uses
                // the view size at that moment and is not recomputed if the view is later resized.
                lockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_lock);
                lockSrcRect = new Rect(0, 0, lockBitmap.getWidth(), lockBitmap.getHeight());
                // The halves are integer divisions done before the float conversion: a 101 px view
                // with a 25 px icon gives 50 - 12 = 38.
                float center_left = getWidth() / 2 - lockBitmap.getWidth() / 2;
                float center_top = getHeight() / 2 - lockBitmap.getHeight() / 2;
                lockDstRect = new RectF(center_left, center_top, center_left + lockBitmap.getWidth(), center_top + lockBitmap.getHeight());


            }
            canvas.drawBitmap(lockBitmap, lockSrcRect, lockDstRect, lockPaint);
        }
    }
}
