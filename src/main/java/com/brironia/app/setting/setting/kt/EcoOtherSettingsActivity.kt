/*
 * Shows a settings screen with rows for recommendations, permissions and cache clearing, and sends
 * an analytics event when any of these rows is tapped. onCreate sets the localized action bar
 * title and row labels, fills the cache row with the current size of the external cache directory,
 * and connects each row to its click handler. The cache handler deletes that directory, reads its
 * size again into the same row and shows a toast. The other two rows open their own activities.
 */
package com.brironia.app.setting.setting.kt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obrinex.base.ui.EcoActionBar
import com.obrinex.base.ui.PersonInfoStrip
import com.obrinex.bigdata.BigDataManager
import analytics.EventTracker as EventBuilder
import com.obrinex.bigdata.EventId
import language.LanguageHelper.localize
import com.obrinex.utils.CacheUtils
import com.obrinex.utils.ToolAlert
import fileutils.FileUtils2
import com.brironia.app.setting.R

class EcoOtherSettingsActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_settings)

        findViewById<EcoActionBar>(R.id.actionbar)!!.apply {
            setTitle(localize("lang_200611_150807_fIVI"))
            setLeftImage(R.drawable.icon_back, ::onBackClick)
        }

        findViewById<PersonInfoStrip>(R.id.recommend)!!.apply {
            setLabel(localize("lang_200429_150126_e2yR"))
        }
        findViewById<PersonInfoStrip>(R.id.permission)!!.apply {
            setLabel(localize("lang_200429_150126_dUiU"))
        }

        findViewById<PersonInfoStrip>(R.id.clearCache)!!.apply {
            setLabel(localize("settingsMainpage_clearCache_text"))
            // getExternalCacheDir can return null, for example when external storage is
            // unavailable, and the safe call then passes a null path to CacheUtils.
            setContent(CacheUtils.getCacheSize(this@EcoOtherSettingsActivity, getExternalCacheDir()?.getAbsolutePath()))
        }

        findViewById<TextView>(R.id.tv_permission_hint)!!.text = localize("lang_200803_134510_Jd0w")

        findViewById<PersonInfoStrip>(R.id.clearCache)!!.apply {
            setOnClickListener(::onClearCacheClick)
        }
        findViewById<PersonInfoStrip>(R.id.recommend)!!.apply {
            setOnClickListener(::onRecommendClick)
        }
        findViewById<PersonInfoStrip>(R.id.permission)!!.apply {
            setOnClickListener(::onPermissionClick)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 清除缓存
     */
    private fun clearCache() {
        // Only a NullPointerException is caught here; any other exception from deleting or
        // tracking leaves this method before the row refresh and the toast.
        try {
            FileUtils2.deleteDirectory(externalCacheDir?.absolutePath)
            //Clear cache success
            BigDataManager.getInstance().track("settingsCache_clear_success")
            // The size is read again after deletion so the row shows what is left now, not the
            // value computed in onCreate.
            findViewById<PersonInfoStrip>(R.id.clearCache)!!.apply {
                setContent(CacheUtils.getCacheSize(this@EcoOtherSettingsActivity, getExternalCacheDir()?.getAbsolutePath()))
            }
            ToolAlert.showToast(this, localize("lang_200803_134510_BhiJ"))
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun onClearCacheClick(view: View) {
        // The event is sent before clearCache runs, so it is recorded even when clearing fails.
        EventBuilder.with(this).event(EventId.Privacy.GENERALAETTING_CLEAR_SUCCESS.name).send()
        clearCache()
    }

    private fun onPermissionClick(view: View) {
        // startActivity only queues the launch, so this activity keeps running long enough to send
        // the event on the next line.
        startActivity(Intent(this, EcoPermissionsSettingsActivity::class.java))
        EventBuilder.with(this).event(EventId.Privacy.GENERALAETTING_PRIVACY_BUTTON.name).send()
    }

    private fun onRecommendClick(view: View) {
        startActivity(Intent(this, EcoRecommendSettingsActivity::class.java))
        EventBuilder.with(this).event(EventId.Privacy.GENERALAETTING_RECOMMEND.name).send()
    }
}
