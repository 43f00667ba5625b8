/*
 * Draws a circular magnifier. update stores a source bitmap and a focus point from any thread and
 * schedules a redraw. onDraw then paints the unscaled square around that point and covers it with
 * a disk showing the same area enlarged by scale. Nothing is drawn until update has supplied a
 * bitmap, and the bitmap is drawn at its own pixel coordinates, so the focus point is in view
 * pixels too.
 */
package com.obrinex.robot.robot.module.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MagnifierView extends View {

    private Bitmap bitmap;

    private ShapeDrawable shapeDrawable;

    /**
     * Magnification factor; 1.5 makes each source pixel 1.5 pixels wide inside the disk.
     */
    private float scale = 1.5f;

    private int centerX = 0;

    private int centerY = 0;

    /**
     * Radius in pixels, so the disk and the unscaled square under it are both 400 pixels across.
     */
    private int radius = 200;

    public MagnifierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MagnifierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MagnifierView(Context context) {
        super(context);
    }

    public void update(Bitmap bitmap, int centerX, int centerY) {
        this.bitmap = bitmap;
        this.centerX = centerX;
        this.centerY = centerY;
        postInvalidate(); // 在非ui线程刷新视图
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != bitmap) {
            shapeDrawable = new ShapeDrawable(new OvalShape());
            // The whole bitmap is rescaled on every draw; a 1000x800 bitmap becomes 1500x1200.
            Bitmap bitmapTemp = Bitmap.createScaledBitmap(bitmap,(int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale), true);
            // CLAMP stretches the edge pixels, so near the bitmap border the disk fills with edge
            // colour instead of repeating the image.
            BitmapShader bitmapShader = new BitmapShader(bitmapTemp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix localMatrix = new Matrix();
            // ShapeDrawable draws with the canvas moved to its bounds' top-left, so the disk
            // centre is at (radius, radius) locally. With centerX 400 the offset is 200 - 600 =
            // -400, putting scaled pixel 600, the magnified focus point, at the disk centre.
            localMatrix.setTranslate(radius - centerX * scale, radius - centerY * scale);
            bitmapShader.setLocalMatrix(localMatrix);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.setBounds(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

            // 原始大小
            Rect src = new Rect(centerX - radius,
                    centerY - radius,
                    centerX + radius,
                    centerY + radius);

            // 映射大小
            RectF dest = new RectF(centerX - radius,
                    centerY - radius,
                    centerX + radius,
                    centerY + radius);
            // Equal src and dest copy the unscaled square to its own place; the oval drawn next
            // covers its middle, leaving only the corners unmagnified.
            canvas.drawBitmap(bitmap, src, dest, null);
            shapeDrawable.draw(canvas);
        }
    }
}
