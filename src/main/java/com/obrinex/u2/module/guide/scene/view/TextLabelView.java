/*
 * A full-width text label whose top comes from AnchoredView's vertical logic, while its horizontal
 * place is expressed as text gravity plus padding instead of a left margin. insertView and
 * replaceView record gravity and padding, and clearViews applies them together with the layout
 * parameters.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public class TextLabelView extends AnchoredView<TextView> {

    protected TextView textView;
    protected int gravityVertical;
    protected int gravityHorizontal;
    protected int paddingLeft;
    protected int paddingRight;

    public TextLabelView(GuideScene manager, boolean click) {
        super(manager, click);
    }

    public TextLabelView(Activity activity, GuideScene manager, boolean click, int hight) {
        super(manager, click);
        textView = new TextView(activity);
        gravityVertical = Gravity.CENTER_VERTICAL;
        gravityHorizontal = Gravity.CENTER_HORIZONTAL;
        initScreenMetrics(activity);
        int j = dpToPx(hight);
        // MATCH_PARENT width makes the label span its parent; the height is the given dp value
        // converted to pixels.
        region = new GuideBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, j);
    }

    @Override
    public TextView getView() {
        return textView;
    }

    public void setTextSizeSp(int dimen) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimen);
    }

    @Override
    public void clearViews() {
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        // The left margin stays 0 because horizontal placement comes from padding and gravity.
        // Only the padding on the gravity's side is set, and centred text keeps its padding
        // unchanged.
        layoutParams.setMargins(0, region.top, 0, 0);

        if (gravityHorizontal == Gravity.LEFT) {
            textView.setPadding(paddingLeft, 0, 0, 0);
        } else if (gravityHorizontal == Gravity.RIGHT) {
            textView.setPadding(0, 0, paddingRight, 0);
        }
        textView.setGravity(gravityHorizontal | gravityVertical);
    }

    @Override
    public void insertView(int dis, boolean top, GuideView target) {
        super.insertView(dis, top, target);
        //上
        if (top) {
            gravityVertical = Gravity.TOP;
        } else {
            gravityVertical = Gravity.BOTTOM;
        }
    }

    /**
     * To the right of a target, the text is left-aligned with padding past the target's right
     * edge: left 40, width 100 and a 10 px gap give 150. To the left of a target, it is
     * right-aligned, padded to end gap pixels before the target: screen width 1080 and target left
     * 700 give 390. A null or TextLabelView target uses the gap alone.
     */
    @Override
    public void replaceView(int dis, boolean isRight, GuideView target) {
        int space = dpToPx(dis);
        if (isRight) {//右
            gravityHorizontal = Gravity.LEFT;
            if (target == null || target instanceof TextLabelView) {
                paddingLeft = space;
            } else {
                paddingLeft = target.getRegion().left + target.getRegion().width + space;
            }
        } else {//左
            gravityHorizontal = Gravity.RIGHT;
            if (target == null || target instanceof TextLabelView) {
                paddingRight = space;
            } else {
                paddingRight = screenWidth - target.getRegion().left + space;
            }
        }
    }

    @Override
    public GuideView copy(GuideScene manager, boolean click) {
        TextLabelView copy = new TextLabelView(manager, click);
        copy.textView = textView;
        copy.region = region;
        copy.layoutParams = layoutParams;
        copy.gravityVertical = gravityVertical;
        copy.gravityHorizontal = gravityHorizontal;
        copy.paddingLeft = paddingLeft;
        copy.paddingRight = paddingRight;
        return copy;
    }

}
