/*
 * Detects a two-finger hold on a view and reports it to an IdleListener after three seconds. A
 * second finger going down schedules IDLE_MSG on the main-thread Handler; lifting a finger or
 * cancelling before the delay removes it, otherwise handleMessage calls onIdle.
 */
package com.elnolor.h5_bridge_v2.media

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View

/**
 * 空闲定时
 */
class IdleTimer {
    private val IDLE_MSG: Int = 1

    private val handler: Handler =
        Handler(Looper.getMainLooper()) { msg -> this.handleMessage(msg) }

    private var listener: IdleListener? = null
    private var lastTouchTime: Long = 0

    interface IdleListener {
        /**
         * 闲置消息
         */
        fun onIdle()
    }

    private fun handleMessage(msg: Message): Boolean {
        if (msg.what == IDLE_MSG) {
            if (listener != null) {
                listener!!.onIdle()
            }
        }
        return false
    }

    private val IDLE_DELAY_MS: Long = 3 * 1000

    @Suppress("DEPRECATION")
    private fun onTouch(v: View?, event: MotionEvent): Boolean {
        // 第二根手指按下
        if (event.action == MotionEvent.ACTION_POINTER_2_DOWN) {
            handler.removeMessages(IDLE_MSG)

            lastTouchTime = System.currentTimeMillis()
            // Example: second finger down at t=0 and up at t=2000 gives duration 2000 < 3000, so
            // the pending message is removed and onIdle never runs.
            handler.sendEmptyMessageDelayed(IDLE_MSG, IDLE_DELAY_MS)
        } else if (event.action == MotionEvent.ACTION_POINTER_UP || event.action == MotionEvent.ACTION_POINTER_2_UP || event.action == MotionEvent.ACTION_CANCEL) {
            val duration = System.currentTimeMillis() - lastTouchTime
            if (duration < IDLE_DELAY_MS) {
                handler.removeMessages(IDLE_MSG)
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles its own touches.
        return false
    }

    fun reset() {
        // Clears the listener and any pending message, but the touch listener stays set on the
        // view.
        listener = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 开始
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View, listener: IdleListener?) {
        this.listener = listener
        view.setOnTouchListener { v, event -> this.onTouch(v, event) }
    }
}
