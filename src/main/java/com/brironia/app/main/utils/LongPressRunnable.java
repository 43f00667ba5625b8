/*
 * Forwards a fired long press to the owning touch listener's long-click listener with that
 * listener's view; a null long-click listener makes it do nothing.
 */
package com.brironia.app.main.utils;

import android.view.View;

class LongPressRunnable implements Runnable {

    final LongClickTouchListener touchListener;

    LongPressRunnable(LongClickTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        if (touchListener.longClickListener!=null){
            touchListener.longClickListener.onLongClick(touchListener.view);
        }
    }

}
