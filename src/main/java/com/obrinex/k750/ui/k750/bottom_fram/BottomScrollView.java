package com.obrinex.k750.ui.k750.bottom_fram;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The control screen's scrolling bottom panel over the map. A touch that starts on the fack view,
 * the see-through space above the panel's cards, is not taken: it goes to the map below.
 */
public class BottomScrollView extends ScrollView {
    private View fackView;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFackView(View fackView) {
        this.fackView = fackView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && fackView != null) {
            Rect rect = new Rect();
            if (fackView.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
