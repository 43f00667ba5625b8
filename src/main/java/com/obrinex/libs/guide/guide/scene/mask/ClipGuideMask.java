/*
 * Fills its whole area with a translucent color, except for the rectangles that registered guides
 * supply, so the content beneath shows through those holes. Every add method appends to one list
 * and every clear method empties it. The rectangles are read again on each draw, but none of these
 * methods calls invalidate, so changes show at the next redraw. The fill color is stored as a
 * string and parsed only when drawing.
 */
package com.obrinex.libs.guide.guide.scene.mask;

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

import com.obrinex.libs.guide.guide.scene.view.Clippable;
import com.obrinex.libs.guide.guide.scene.view.RectProvider;

import java.util.ArrayList;
import java.util.List;

public class ClipGuideMask extends FrameLayout {

    protected List<RectProvider> guides = new ArrayList<>();
    protected String maskColor = "#99000000";

    protected static final String TAG = "ClipGuideMask";

    public void clearGuides() {
        guides.clear();
    }

    public void addGuide(Clippable guide) {
        guides.add(guide);
    }

    public void addClippable(Clippable guide) {
        guides.add(guide);
    }

    public void addRectProvider(RectProvider provider) {
        guides.add(provider);
    }

    public void clearClippables() {
        guides.clear();
    }

    public void clearRects() {
        guides.clear();
    }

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

    /**
     * The transparent background leaves only the mask fill visible. setWillNotDraw(false) is
     * needed because a FrameLayout skips onDraw by default.
     */
    protected void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(maskColor));

        // Each guide rectangle is subtracted from a full-bounds clip, so drawRect paints
        // everywhere except the guides. restore then drops the clip. Example: on 1080x1920 with
        // one guide Rect(100,200,300,400), everything outside that 200x200 square is filled.
        canvas.save();
        canvas.clipRect(new Rect(0, 0, getWidth(), getHeight()));

        for (int i = 0; i < guides.size(); i++) {
            canvas.clipRect(guides.get(i).getRect(), Region.Op.DIFFERENCE);
        }

        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
        canvas.restore();
    }

    /**
     * Takes a color string instead of an int. A string that cannot be parsed fails only at the
     * next onDraw, when Color.parseColor throws IllegalArgumentException.
     */
    public void setBackgroundColor(String maskColor) {
        this.maskColor = maskColor;
    }

}
