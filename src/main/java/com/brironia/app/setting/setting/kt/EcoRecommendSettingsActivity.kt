/*
 * Lets the user turn recommendations on or off, through one main switch and one switch per
 * recommendation item, with the values held on the server. onCreate fetches the current settings,
 * and bindSettings builds one row per item. Each toggle goes through saveSetting, which sends "Y"
 * or "N", stores the value locally and sets settingsChanged. When settingsChanged is set, the
 * active profile is reloaded once the screen is destroyed, or at once if a save finishes after
 * that. The item list is shown only while the main switch is on.
 */
package com.brironia.app.setting.setting.kt

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.config3.UserSession
import com.obrinex.base.ui.PersonInfoStrip
import com.obrinex.bigdata.EventId
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.api.SystemMethod
import com.obrinex.econetwork.bean.settings.RecommendSettings
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.utils.SpUtils
import com.elnolor.recommend.profile.ProfileManager
import com.brironia.app.setting.AppResources
import com.brironia.app.setting.databinding.ActivityOtherSettingsRecommendBinding
import language.LanguageHelper
import analytics.EventTracker
import scheduler.SchedulerProvider

class EcoRecommendSettingsActivity : FragmentActivity() {
    private var binding: ActivityOtherSettingsRecommendBinding? = null
    private val localBinding: ActivityOtherSettingsRecommendBinding
        get() = binding!!
    /**
     * Holds every item row created by bindSettings, in item order.
     */
    private val strips = ArrayList<PersonInfoStrip>()
    /**
     * Set after a successful save. onDestroy uses it to decide whether the profile must be
     * reloaded.
     */
    private var settingsChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtherSettingsRecommendBinding.inflate(layoutInflater)
        setContentView(localBinding.root)
        localBinding.actionbar.setTitle(LanguageHelper.getString("lang_200429_150126_e2yR"))
        localBinding.actionbar.setLeftImage(AppResources.mipmap.icon_back) {
            finish()
        }
        localBinding.whole.setLabel(LanguageHelper.getString("lang_200429_150127_61ys"))
        localBinding.recommendTitle.text = LanguageHelper.getString("lang_200429_150127_X0Rw")
        localBinding.recommendContent.text = LanguageHelper.getString("lang_200429_150127_cu32")

        // Fetches the signed-in user's settings. ResponseDataMapper unwraps the response, and
        // onSuccess hands the data to bindSettings, which also accepts null.
        ApiFactory.createNormalApi()
            .getSuggestionSetting(UserSession.accessToken, UserSession.userId)
            .compose(SchedulerProvider.provide())
            .map(ResponseDataMapper<RecommendSettings>())
            .subscribe(object : ToastErrorSubscriber<RecommendSettings>(this@EcoRecommendSettingsActivity, true) {
                override fun onSuccess(settings: RecommendSettings?) {
                    bindSettings(settings)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reloads only if something was saved, so just viewing the screen causes no profile
        // reload.
        if (settingsChanged) {
            ProfileManager.getInstance().loadActiveProfile()
        }
    }

    /**
     * Sends one setting to the server, with enabled encoded as "Y" or "N", the same encoding
     * bindSettings reads back. The local copy, settingsChanged and the UI change only after the
     * call succeeds.
     */
    private fun saveSetting(key: String, enabled: Boolean) {
        val v = if (enabled) "Y" else "N"
        ApiFactory.createNormalApi()
            .updateSuggestionSetting(UserSession.accessToken, UserSession.userId, key, v)
            .compose(SchedulerProvider.provide())
            .map(ResponseDataMapper<Void>())
            .subscribe(object : ToastErrorSubscriber<Void?>(this@EcoRecommendSettingsActivity, true) {
                override fun onSuccess(result: Void?) {
                    // Stores the saved value under the same key that bindSettings uses to cache
                    // item values.
                    SpUtils.edit2(context).putString(key, v).commit()
                    settingsChanged = true
                    if (isDestroyed) {
                        // onDestroy has already run, so the profile is refreshed here instead.
                        ProfileManager.getInstance().loadActiveProfile()
                        return
                    }
                    // Only the main SUGGESTION key changes the list's visibility. For example,
                    // turning the main switch off hides llRecommend once the save succeeds. Item
                    // keys leave the list as it is.
                    if (SystemMethod.Settings.Key.SUGGESTION.name == key) {
                        if (!enabled) {
                            localBinding.llRecommend.visibility = View.GONE
                        } else {
                            localBinding.llRecommend.visibility = View.VISIBLE
                        }
                    }
                }
            })
    }

    /**
     * Fills the screen from the fetched settings. With null data or no items the list stays
     * hidden. Otherwise it adds one PersonInfoStrip per item to container and caches each item's
     * value, then shows the list only if the main switch is on.
     */
    private fun bindSettings(data: RecommendSettings?) {
        if (data != null) {
            // The loaded state is applied before the listener is registered, so loading does not
            // trigger a save.
            localBinding.whole.switchButton.isChecked = data.acceptSuggestion == "Y"
            localBinding.whole.switchButton.setOnCheckedChangeListener { button, isChecked ->
                val state = if (isChecked) "开启" else "关闭"
                // The tracker gets one of two fixed status strings, chosen by isChecked.
                EventTracker.with(this@EcoRecommendSettingsActivity)
                    .event(EventId.Privacy.RECOMMEND_MAIN_SWITCH.name)
                    .put("switch_status", state)
                    .commit()
                saveSetting(SystemMethod.Settings.Key.SUGGESTION.name, isChecked)
            }
            val editor = SpUtils.edit2(this)
            // Returning here skips editor.apply(), which has nothing queued yet. The main switch
            // stays wired, but no rows are added.
            if (data.itemList == null || data.itemList.size <= 0) {
                localBinding.llRecommend.visibility = View.GONE
                return
            }
            localBinding.llRecommend.visibility = View.VISIBLE
            for (item in data.itemList) {
                val strip = PersonInfoStrip(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                strip.setLabel(item.name)
                strip.setShowSwitch(true)
                strip.setContentMaxLines(2)
                // As with the main switch, the loaded value is set before the listener, so
                // building the rows sends nothing.
                strip.switchButton.isChecked = "Y" == item.`val`
                strip.switchButton.setOnCheckedChangeListener { button, isChecked ->
                    val state = if (isChecked) "开启" else "关闭"
                    EventTracker.with(this@EcoRecommendSettingsActivity)
                        .event(EventId.Privacy.RECOMMEND_AD_SWITCH.name)
                        .put("switch_status", state)
                        .put("recommend_type", item.name)
                        .commit()
                    // Turning on a single recommendation also turns on the main switch
                    if (isChecked && !localBinding.whole.switchButton.isChecked) {
                        // If the main switch's listener fires on this change, SUGGESTION is also
                        // saved as "Y", before this item's own save below.
                        localBinding.whole.switchButton.isChecked = true
                    }
                    saveSetting(item.getSettingKey(), isChecked)
                }
                localBinding.container.addView(strip, params)
                strips.add(strip)
                // Caches the item's server value under its setting key. All of these are written
                // together by the apply after the loop.
                editor.putString(item.getSettingKey(), item.`val`)
            }
            editor.apply()
            // Example: if acceptSuggestion is "N", the main switch stays off, so the rows just
            // built stay hidden until the user turns it on and the save succeeds.
            if (!localBinding.whole.switchButton.isChecked) {
                localBinding.llRecommend.visibility = View.GONE
            } else {
                localBinding.llRecommend.visibility = View.VISIBLE
            }
        } else {
            localBinding.llRecommend.visibility = View.GONE
        }
    }

    /**
     * Back only finishes the screen. onDestroy then reloads the profile if settingsChanged is set.
     */
    override fun onBackPressed() {
        finish()
    }
}
