/*
 * Draws a translucent mask over the whole view with rectangular holes in it. Callers register
 * HighlightArea objects, and on each draw the view clips those rectangles out of its own bounds
 * and fills what remains with maskColor. The list and the color are read only in onDraw, so
 * changes appear on the next redraw.
 */
package com.obrinex.robot.robot.module.guide.scene.mask;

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

import com.obrinex.robot.robot.module.guide.scene.view.HighlightArea;

import java.util.ArrayList;
import java.util.List;

public class ClipGuideMask extends FrameLayout {
    protected final static String TAG = "ClipGuideMask";

    /**
     * Cut-out rectangles in this view's coordinates; an empty list gives a mask over the whole
     * view.
     */
    protected List<HighlightArea> highlights = new ArrayList<>();

    /**
     * ARGB string that Color.parseColor reads on every draw; a value it cannot parse throws there.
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

    public void addHighlight(HighlightArea highlight) {
        highlights.add(highlight);
    }

    public void clearHighlights() {
        highlights.clear();
    }

    protected void init() {
        setBackgroundColor(Color.TRANSPARENT);
        // ViewGroups skip onDraw by default, so without this the mask would never paint.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.parseColor(maskColor));

        canvas.save();

        canvas.clipRect(new Rect(0, 0, getWidth(), getHeight())); // 这里的代码，我设置灰层弹出框大小为全屏
        for (int i = 0; i < highlights.size(); i++) {
            canvas.clipRect(highlights.get(i).getRect(), Region.Op.DIFFERENCE); // 这里是不绘制不显示的区域
        }

        // 最终画它整个区域，显示灰色背景。就是画出裁剪过的区域
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);

        // Restoring the clip keeps the children, which draw after onDraw, from being cut by the
        // highlight holes.
        canvas.restore();
    }

    public void setBackgroundColor(String color) {
        maskColor = color;
    }

}
