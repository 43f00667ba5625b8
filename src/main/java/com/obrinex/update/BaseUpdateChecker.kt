/*
 * Asks the server whether a newer version exists and, depending on the status in the reply,
 * finishes silently, shows a toast, shows an ignorable or forced dialog, or starts the update
 * directly. checkUpdateWithOptions stores the callback and preferences and sends the request.
 * onResult keeps the returned bean and server time, which the dialog and snooze helpers then read.
 * Ignoring an update writes a per-version next-alert time that later status-1 checks compare with
 * the server time. Subclasses supply startUpdate and use the shared callback and forceUpdating
 * fields to end the flow when the update screen returns.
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
import com.obrinex.econetwork.retrofit.error.ApiError
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber
import language.LanguageHelper
import rx.SchedulerProvider
import com.obrinex.utils.AppSession
import com.obrinex.utils.DateUtils
import com.obrinex.utils.ToolAlert
import logging.Logger
import kotlin.system.exitProcess

/**
 *
 *
 * 检测更新，本类负责与服务端通信，不同的子类负责具体的更新执行流程
 */
abstract class BaseUpdateChecker : UpdateChecker {

    /**
     * Server time from the last reply; it is compared with stored next-alert times, and null turns
     * the snooze check off.
     */
    private var serverTime: Long? = 0L

    /**
     * Set in checkUpdateWithOptions. The dialogs and isUpdateDue must not run before that.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * The last reply's payload: r is the status, v the version used in the snooze key, c the
     * dialog message and nextAlertTime the snooze deadline.
     */
    protected var checkVersion: CheckVersionBean? = null

    /**
     * The callback of the most recent check, shared with subclasses so the update screen's result
     * can complete it.
     */
    protected var callback: UpdateChecker.UpdateCallback? = null

    /**
     * Set once a forced-update dialog is shown. onActivityResult then finishes the activity
     * instead of calling onComplete.
     */
    protected var forceUpdating: Boolean = false

    /**
     * Recreated by buildDialog before each dialog, with the current reply's message already set.
     */
    private lateinit var dialogBuilder: AlertDialog.Builder

    protected open fun getUpdateButtonText(): String {
        return LanguageHelper.localize("common_update_now")
    }

    private fun showUpdateDialog(activity: Activity, callback: UpdateChecker.UpdateCallback?) {
        buildDialog(activity)
        // The dialog cannot be cancelled, so the user must pick a button: ignore completes the
        // callback, and update hands off to startUpdate.
        dialogBuilder.setPositiveButton(getUpdateButtonText()) { dialog, which ->
            onUpdateClicked(activity, callback, dialog, which)
        }.setNegativeButton(LanguageHelper.localize("common_ignore")) { dialog, which ->
            onIgnoreClickedAll(callback, dialog, which)

        }.setCancelable(false).show()
    }


    private fun onUpdateClicked(activity: Activity, callback: UpdateChecker.UpdateCallback?, dialog: DialogInterface, which: Int) {
        startUpdate(activity, callback)
    }

    private fun onIgnoreClickedAll(callback: UpdateChecker.UpdateCallback?, dialog: DialogInterface, which: Int) {
        // The snooze is per version: with v equal to 5 the key is NEXT_TIME_5, so a different
        // version gets its own key.
        val nextTimeKey = NEXT_TIME_PREFIX + checkVersion?.v
        checkVersion?.run {
            // Nothing is stored when the reply had no payload, but onComplete still runs.
            preferences.edit().putLong(nextTimeKey, nextAlertTime).apply()
        }
        callback?.onComplete()
    }

    private fun buildDialog(activity: Activity) {
        dialogBuilder = AlertDialog.Builder(activity)
            .setMessage(checkVersion?.c)
    }

    /**
     * Returns false only while this version's stored next-alert time is at or after the server
     * time: a stored 2000 against a server time of 1500 means snoozed, and a stored 1000 means
     * due. With no stored value or no server time, the update is due.
     */
    private fun isUpdateDue(): Boolean {
        val nextTimeKey = NEXT_TIME_PREFIX + checkVersion?.v
        var updateNow = true
        if (preferences.contains(nextTimeKey) && serverTime != null) {
            val nextTime = preferences.getLong(nextTimeKey, -1)
            if (nextTime >= serverTime!!) {
                updateNow = false
            }

        }
        return updateNow
    }

    /**
     *
     * 处理，升级状态为2的时候，强制升级的情形
     *
     * @param activity
     */
    private fun showForcedUpdate(activity: Activity, callback: UpdateChecker.UpdateCallback?) {
        // Set before the dialog shows, so onActivityResult finishes the activity instead of
        // completing the callback.
        forceUpdating = true
        buildDialog(activity)
        LanguageHelper.localize("appUpdate_new_version_forcedupdating")
        // The negative button exits the whole app, so this dialog offers no way to keep using it.
        dialogBuilder.setPositiveButton(getUpdateButtonText()) { dialog, which ->
            onForcedUpdateClicked(activity, callback, dialog, which)

        }.setNegativeButton(LanguageHelper.localize("appUpdate_new_version_forcedupdating_ignore")) { dialog, which ->
            onForcedIgnoreClicked(activity, dialog, which)

        }.setCancelable(false).show()
    }

    private fun onForcedUpdateClicked(activity: Activity, callback: UpdateChecker.UpdateCallback?, dialog: DialogInterface, which: Int) {
        startUpdate(activity, callback)
        /**
         * 弹出更新dialog，无论始终都弹，不能取消，点击update直接跳转到调起下载； 点击exit exit app
         */
    }

    private fun onForcedIgnoreClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        exitApp(activity)
    }

    private fun notifyLatestVersion(context: Context, notifyLatest: Boolean, callback: UpdateChecker.UpdateCallback?) {
        callback?.onComplete()
        // The callback completes first; the toast appears only when the caller asked to be told
        // the app is up to date.
        if (notifyLatest) {
            ToolAlert.showShortToast(context, LanguageHelper.localize("appUpdate_latest_version"))
        }
    }

    /**
     * Status 3: offers the update only when notifyLatest is set.
     */
    private fun showOptionalUpdate(activity: Activity, notifyLatest: Boolean, directStart: Boolean, callback: UpdateChecker.UpdateCallback?) {
        if (notifyLatest) {
            // directStart skips the dialog and opens the update straight away.
            if (directStart) {
                startUpdate(activity, callback)
            } else {
                showUpdateDialog(activity, callback)
            }

        } else {
            callback?.onComplete()
        }
    }

    /**
     * Status 1: offers the update when notifyLatest is set or the ignored time has passed.
     */
    private fun showUpdateUnlessSnoozed(activity: Activity, notifyLatest: Boolean, directStart: Boolean, callback: UpdateChecker.UpdateCallback?) {

        // The non-short-circuit or still evaluates isUpdateDue when notifyLatest is true; an
        // explicit request bypasses the snooze.
        if (notifyLatest or isUpdateDue()) {
            if (directStart) {
                startUpdate(activity, callback)

            } else {
                showUpdateDialog(activity, callback)
            }
        } else {
            callback?.onComplete()
        }
    }

    override fun checkUpdate(context: Activity, callback: UpdateChecker.UpdateCallback?) {
        // A plain check: no up-to-date toast, DEFAULT_STATUS is sent, and a dialog appears rather
        // than a direct start.
        checkUpdateWithOptions(context, callback, false, false)
    }

    /**
     *
     * check update
     *
     * @param context
     * @param callback
     */
    override fun checkUpdateWithOptions(context: Activity, callback: UpdateChecker.UpdateCallback?, notifyLatest: Boolean, directStart: Boolean) {

        this.callback = callback
        // This must be assigned before the request, because the reply handlers that snooze or
        // check a snooze read it. The request then sends the local time as yyyyMMddHHmmss, with
        // status 1 when notifyLatest is set and DEFAULT_STATUS otherwise.
        preferences = context.getSharedPreferences("update", Context.MODE_PRIVATE)
        //服务器接口判断
        ApiFactory.createNormalApi().checkVersion(DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss"), if (notifyLatest) 1 else DEFAULT_STATUS).compose(SchedulerProvider.applySchedulers()).subscribe(object : AlertingSubscriber<NetWorkResponse<CheckVersionBean>>(context, true) {

            // Errors still end the check, so callers waiting on onComplete are not left waiting.
            override fun showError(error: ApiError?) {
                super.showError(error)
                callback?.onComplete()
            }

            override fun onResult(t: NetWorkResponse<CheckVersionBean>?) {
                // Kept on the instance because the dialog builders, snooze check and ignore
                // handler read these after this method returns.
                checkVersion = t?.data
                serverTime = t?.time
                when (checkVersion?.r) {
                    0 -> notifyLatestVersion(context, notifyLatest, callback)
                    1 -> showUpdateUnlessSnoozed(context, notifyLatest, directStart, callback)
                    2 -> showForcedUpdate(context, callback)
                    3 -> showOptionalUpdate(context, notifyLatest, directStart, callback)
                }
            }

        })

    }

    /**
     * Uses the plain check with no callback.
     */
    override fun checkUpdateDefault(context: Activity) {
        checkUpdate(context, null)

    }

    /**
     * Takes the same options as checkUpdateWithOptions but passes no callback, so no caller is
     * notified on completion.
     */
    override fun checkUpdateQuiet(context: Activity, notifyLatest: Boolean, directStart: Boolean) {
        checkUpdateWithOptions(context, null, notifyLatest, directStart)
    }

    open fun exitApp(context: Context) {
        try {
            // All tracked activities finish before the process ends; if either step throws, the
            // error is only logged and the app keeps running.
            AppSession.getInstance().finishAll(context)
            exitProcess(0)
        } catch (e: Exception) {
            Logger.e("app", "failed to exit, $e")
        }
    }


    /**
     * Opens the update screen; implementations decide how the flow ends, for example by completing
     * the callback or finishing the activity.
     */
    protected abstract fun startUpdate(context: Context, callback: UpdateChecker.UpdateCallback?)

    companion object {

        const val DEFAULT_STATUS = 0
        // One shared instance, so the callback, forceUpdating and the last reply belong to
        // whichever check ran last.
        private val defaultChecker: UpdateChecker = PlayStoreUpdateChecker()
        fun getChecker(): UpdateChecker {
            return defaultChecker
        }

        const val NEXT_TIME_PREFIX = "NEXT_TIME_"
    }

}
