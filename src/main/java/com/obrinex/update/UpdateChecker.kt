/*
 * Contract for the version check and its completion callback, with default arguments for notify
 * and silent.
 */
package com.obrinex.update

import android.app.Activity
import android.content.Intent

interface UpdateChecker {
    fun checkUpdate(context: Activity, callback: UpdateCallback?)

    /**
     * Empty default body: an implementation that does not override this does nothing.
     */
    fun checkUpdateWithOptions(
        context: Activity,
        callback: UpdateCallback?,
        notify: Boolean,
        silent: Boolean = false
    ) {
    }

    fun checkUpdateDefault(context: Activity)
    fun checkUpdateQuiet(context: Activity, notify: Boolean, silent: Boolean = false) {
    }

    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?)
    interface UpdateCallback {
        fun onComplete()
    }
}
