/*
 * Turns raw touch events on one view into either a click or a long click. A press schedules a
 * wrapped runnable on the handler after delayMillis; if it fires, it sets suppressClick and then
 * runs a LongPressRunnable, which calls the long-click listener. On release, the click listener
 * runs only if no long press fired and the finger never moved past the slop, and the pending
 * runnable is then cancelled. onTouch returns true for every event, so the view gets no other
 * touch handling.
 */
package com.brironia.app.main.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class LongClickTouchListener implements View.OnTouchListener {

    final View.OnClickListener clickListener;
    final Handler handler;
    final long delayMillis;
    final View.OnLongClickListener longClickListener;
    final View view;
    private Runnable longPressRunnable;
    private boolean suppressClick;

    private int touchSlop;
    private int downX;
    private int downY;

    LongClickTouchListener(View.OnClickListener clickListener, Handler handler, long delayMillis, View.OnLongClickListener longClickListener, View v) {
        this.clickListener = clickListener;
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.longClickListener = longClickListener;
        this.view = v;
        // Compared against getX/getY differences, so the unit is view pixels.
        touchSlop = 50;
        final Runnable longPress = new LongPressRunnable(this);
        // Setting suppressClick before the long press runs makes the later ACTION_UP skip the
        // click.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                suppressClick = true;
                longPress.run();
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any runnable left from an earlier press so it cannot fire during this
                // one.
                handler.removeCallbacks(longPressRunnable);
                downX = x;
                downY = y;
                suppressClick = false;
                handler.postDelayed(longPressRunnable, delayMillis);
                break;
            case MotionEvent.ACTION_UP:
                if (clickListener != null && !suppressClick) {
                    clickListener.onClick(v);
                }
                // A release before delayMillis cancels the pending long press, so a short tap
                // yields only a click.
                handler.removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // moving beyond the slop cancels the pending long press
                if (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop) {
                    handler.removeCallbacks(longPressRunnable);
                    // For example, down at (10,10) then move to (70,10) gives 60 > 50, so neither
                    // the click nor the long press fires.
                    suppressClick = true;
                }
                break;
        }

        return true;
    }

}
