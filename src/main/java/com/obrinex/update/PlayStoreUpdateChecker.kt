/*
 * Sends the user to the app's Play Store page. When that screen returns with request code 0, it
 * finishes the activity after a forced update, or otherwise completes the callback saved by the
 * last check.
 */
package com.obrinex.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class PlayStoreUpdateChecker : BaseUpdateChecker() {

    override fun startUpdate(context: Context, callback: UpdateChecker.UpdateCallback?) {
        //更新
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        // The context is cast to Activity so the store can be started for a result; request code 0
        // must match the branch in onActivityResult.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        (context as Activity).startActivityForResult(intent, 0)

    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> {
                if (forceUpdating) {
                    activity?.finish()
                } else {
                    callback?.onComplete()
                }
            }
            else -> {
            }
        }
    }
}
