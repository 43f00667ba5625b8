/*
 * Runs the app's version check: a request reports the newest release, and the response's r code
 * picks a toast, an optional update dialog, a forced dialog that can exit the app, or a direct
 * update. State from the last check (versionInfo, nextAlertTime, callback, the preferences handle)
 * lives in fields, so checkUpdateWithOptions must run before any dialog or snooze logic reads
 * them. Dialog buttons lead either to performUpdate, which subclasses supply, or to a per-version
 * snooze time stored under NEXT_TIME_ plus the version.
 */
package com.obrinex.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.CheckVersionBean
import com.obrinex.econetwork.retrofit.NetWorkResponse
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.utils.ActivityStack
import com.obrinex.utils.DateUtils
import com.obrinex.utils.ToolAlert
import com.obrinex.econetwork.retrofit.error.ApiError
import language.LanguageHelper
import app.log.LogManager
import scheduler.SchedulerProvider
import kotlin.system.exitProcess

abstract class AbstractUpdateChecker : UpdateChecker {

    /**
     * Set when the forced dialog is shown; the subclass reads it to decide whether returning from
     * the browser finishes the activity.
     */
    protected var forced = false

    private lateinit var dialogBuilder: AlertDialog.Builder
    protected var versionInfo: CheckVersionBean? = null
    protected var callback: UpdateChecker.UpdateCallback? = null
    /**
     * Server time from the last check response; shouldShowUpdate compares stored snooze times
     * against it, and null makes the dialog always eligible.
     */
    private var nextAlertTime: Long? = 0L
    private lateinit var sp: SharedPreferences

    companion object {
        const val NEXT_TIME_PREFIX = "NEXT_TIME_"
        const val DEFAULT_FLAG = 0
        /**
         * Single shared checker, so versionInfo, callback and the other fields persist across
         * every call made through getInstance.
         */
        private val instance: UpdateChecker = ApkUpdateChecker()
        fun getInstance(): UpdateChecker {
            return instance
        }
    }

    /**
     * 版本更新弹框
     */
    private fun showUpdateDialog(context: Activity, callback: UpdateChecker.UpdateCallback?) {
        // The builder is rebuilt on each show so the message reflects the latest versionInfo; it
        // is not cancelable, so the dialog only closes through a button.
        createDialogBuilder(context)
        dialogBuilder.setPositiveButton(getUpdateText()) { dialog, which ->
            onUpdateConfirmed(
                context,
                callback,
                dialog,
                which
            )
        }
            .setNegativeButton(LanguageHelper.localize("common_ignore")) { dialog, which -> onIgnoreNextTime(callback, dialog, which) }
            .setCancelable(false)
            .show()
    }

    private fun onUpdateConfirmed(
        context: Activity,
        callback: UpdateChecker.UpdateCallback?,
        dialog: DialogInterface?,
        which: Int
    ) {
        performUpdate(context, callback)
    }

    private fun onIgnoreNextTime(
        callback: UpdateChecker.UpdateCallback?,
        dialog: DialogInterface?,
        which: Int
    ) {
        // Ignoring snoozes only this version: the server-provided nextAlertTime is saved under
        // NEXT_TIME_ plus v, and later checks compare it with the response time.
        val key = "$NEXT_TIME_PREFIX${versionInfo?.v}"
        versionInfo?.let {
            sp.edit().putLong(key, it.nextAlertTime).apply()
        }
        callback?.onComplete()
    }

    /**
     * 创建Builder
     */
    private fun createDialogBuilder(context: Activity) {
        dialogBuilder = AlertDialog.Builder(context).setMessage(versionInfo?.c)
    }

    /**
     * 是否显示更新提示框
     */
    private fun shouldShowUpdate(): Boolean {
        // Shows when no snooze is stored for this version, the response had no time, or the stored
        // time is earlier; for example stored 1000 with server time 1500 shows, stored 2000 stays
        // hidden.
        val key = NEXT_TIME_PREFIX + versionInfo?.v
        return !sp.contains(key) || nextAlertTime == null || sp.getLong(key, -1) < nextAlertTime!!
    }

    /**
     * 强制版本更新提示框
     */
    private fun showForcedUpdateDialog(context: Activity, callback: UpdateChecker.UpdateCallback?) {
        // Marks the session as forced so a return from the browser update finishes the activity
        // instead of completing the callback.
        forced = true
        createDialogBuilder(context)
        LanguageHelper.localize("appUpdate_new_version_forcedupdating")
        dialogBuilder
            .setPositiveButton(getUpdateText()) { dialog, which -> onForcedConfirm(context, callback, dialog, which) }
            .setNegativeButton(LanguageHelper.localize("appUpdate_new_version_forcedupdating_ignore")) { dialog, which ->
                onForcedExit(
                    context,
                    dialog,
                    which
                )
            }
            .setCancelable(false)
            .show()
    }

    private fun onForcedConfirm(
        context: Activity,
        callback: UpdateChecker.UpdateCallback?,
        dialog: DialogInterface?,
        which: Int
    ) {
        performUpdate(context, callback)
    }

    private fun onForcedExit(context: Activity, dialog: DialogInterface?, which: Int) {
        exitApp(context)
    }


    private fun handleLatestVersion(
        context: Context,
        notify: Boolean,
        callback: UpdateChecker.UpdateCallback?
    ) {
        callback?.onComplete()
        // Only a user-requested check reports being up to date; background checks stay quiet.
        if (notify) {
            ToolAlert.showToast(context, LanguageHelper.localize("appUpdate_latest_version"))
        }
    }

    private fun handleNoForce(
        context: Activity,
        notify: Boolean,
        silent: Boolean,
        callback: UpdateChecker.UpdateCallback?
    ) {
        // Type 3 updates are only offered on a user-requested check; automatic checks just
        // complete.
        if (notify) {
            if (silent) {
                performUpdate(context, callback)
            } else {
                showUpdateDialog(context, callback)
            }
        } else {
            callback?.onComplete()
        }
    }

    private fun handleUpdateCheck(
        context: Activity,
        notify: Boolean,
        silent: Boolean,
        callback: UpdateChecker.UpdateCallback?
    ) {
        // Kotlin's `or` evaluates both sides, so the snooze preference is read even when notify is
        // true; a user request bypasses any snooze.
        if (notify or shouldShowUpdate()) {
            if (silent) {
                performUpdate(context, callback)
            } else {
                showUpdateDialog(context, callback)
            }
        } else {
            callback?.onComplete()
        }
    }

    /**
     * 版本检测
     */
    override fun checkUpdate(context: Activity, callback: UpdateChecker.UpdateCallback?) {
        checkUpdateWithOptions(context, callback, false, false)
    }

    override fun checkUpdateWithOptions(
        context: Activity,
        callback: UpdateChecker.UpdateCallback?,
        notify: Boolean,
        silent: Boolean
    ) {
        this.callback = callback
        // Preferences must be opened here before any dialog handler touches sp, since it is
        // lateinit.
        sp = context.getSharedPreferences("update", Context.MODE_PRIVATE)
        // The request carries the local time as yyyyMMddHHmmss, plus 1 for a user-requested check
        // and 0 otherwise.
        ApiFactory.createNormalApi().checkVersion(
            DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss"),
            if (notify) 1 else 0
        ).compose(SchedulerProvider.applySchedulers()).subscribe(object :
            ToastErrorSubscriber<NetWorkResponse<CheckVersionBean>?>(context, true) {
            override fun showError(error: ApiError?) {
                super.showError(error)
                // Completes the callback on failure so callers waiting on the check still get
                // onComplete.
                callback?.onComplete()
            }

            override fun onSuccess(response: NetWorkResponse<CheckVersionBean>?) {
                versionInfo = response?.data
                nextAlertTime = response?.time
                val type = versionInfo?.r
                // r codes: 0 up to date, 1 optional with snooze, 2 forced, 3 optional only on
                // request; any other value leaves the callback uncalled.
                when (type) {
                    0 -> handleLatestVersion(context, notify, callback)
                    1 -> handleUpdateCheck(context, notify, silent, callback)
                    2 -> showForcedUpdateDialog(context, callback)
                    3 -> handleNoForce(context, notify, silent, callback)
                }
            }

        })
    }

    override fun checkUpdateDefault(context: Activity) {
        checkUpdate(context, null)
    }

    override fun checkUpdateQuiet(context: Activity, notify: Boolean, silent: Boolean) {
        checkUpdateWithOptions(context, null, notify, silent)
    }

    /**
     * 更新按钮文字
     */
    protected open fun getUpdateText(): String {
        return LanguageHelper.localize("common_update_now")
    }

    fun exitApp(context: Context) {
        try {
            ActivityStack.getInstance().exitApp(context)
            exitProcess(0)
        } catch (ex: Exception) {
            LogManager.error("app", "failed to exit, $ex")
        }
    }

    /**
     * 实现更新操作
     */
    protected abstract fun performUpdate(
        context: Context,
        callback: UpdateChecker.UpdateCallback?
    )
}
