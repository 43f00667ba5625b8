/*
 * Replaces a view's touch listener with one that arms a 3-second main-thread message when a second
 * finger goes down, and removes it again if a finger lifts within that time. If the message is
 * still pending after 3 seconds, the listener's onTimeout runs. cancel drops the listener and
 * every pending message.
 */
package com.elnolor.h5_bridge_v2.util

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View

class InactivityTimer {
    interface TimeoutListener {
        fun onTimeout()
    }

    private val timeoutMessage: Int = 1
    private val timeoutMillis = 3000L
    private var listener: TimeoutListener? = null
    private var lastTouchTime: Long = 0

    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
        if (msg.what == timeoutMessage) {
            listener?.onTimeout()
        }
        false
    })

    /**
     * 第二根手指按下后开始计时，3000ms 内未抬起则回调
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attach(target: View, timeoutListener: TimeoutListener?) {
        listener = timeoutListener
        target.setOnTouchListener { v: View?, event: MotionEvent ->
            if (261 == event.action) {
                // 第二根手指按下：重新开始计时
                handler.removeMessages(timeoutMessage)
                lastTouchTime = System.currentTimeMillis()
                handler.sendEmptyMessageDelayed(
                    timeoutMessage,
                    timeoutMillis
                )
            } else if (6 == event.action || 262 == event.action) {
                // 抬起手指：取消定时，且从按下到抬起间隔小于 3000ms 才起效
                if (System.currentTimeMillis() - lastTouchTime < timeoutMillis) {
                    // Once 3000 ms have passed, the timeout is already due or delivered, so only
                    // earlier lifts cancel it.
                    handler.removeMessages(timeoutMessage)
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            false
        }
    }

    fun cancel() {
        listener = null
        handler.removeCallbacksAndMessages(null)
    }
}
