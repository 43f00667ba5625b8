/*
 * Shows a first-run privacy screen where the user picks a region and a language through routed
 * pickers and sees the current values. The routed callbacks and the agreement subscriber are
 * nested classes that keep a reference to the activity and write directly into its binding.
 * Tapping next fetches the agreements to review. A non-empty list sets a preference flag and opens
 * the next privacy screen for result with request code 1000. When that screen returns RESULT_OK,
 * this activity finishes as well.
 */
package com.obrinex.account.activity.privacy

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obrinex.account.databinding.ActivityAppPrivacyBinding
import com.obrinex.bigdata.EventId
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.AgreementResponse
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.route.router.Router
import com.obrinex.route.router.RouteCallback
import com.obrinex.utils.ActivityStack
import com.obrinex.utils.SpUtils
import language.LanguageHelper
import app.robot.message.MessageHolder
import scheduler.SchedulerProvider
import app.config3.UserSession
import analytics.Analytics
import analytics.EventTracker

class EcoPrivacyActivity : FragmentActivity() {

    /**
     * Set in onCreate and never cleared, since the nested callbacks dereference it with !!.
     */
    private var binding: ActivityAppPrivacyBinding? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1000 is the request code AgreementSubscriber uses. Any other result leaves this screen
        // open.
        if( requestCode == 1000 ) {
            if( resultCode == RESULT_OK ) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppPrivacyBinding.inflate( layoutInflater )
        setContentView( binding!!.root )

        setupListeners()

        EventTracker.of( this ).event( EventId.Privacy.FIRST_RL_PAGE_SHOW.name ).send()

        ActivityStack.getInstance().pushActivity( this )
    }

    override fun onResume() {
        super.onResume()
        // Texts are bound in onResume rather than onCreate, so a language picked in the routed
        // screen appears on return.
        bindTexts()
    }

    private fun setupListeners() {

        // CountryPickCallback updates the region value directly from the route's reply.
        binding!!.region.setOnClickListener {
            Router.INSTANCE.build(this, "app/settingsArea")
                    .navigateWithCallback(CountryPickCallback( this ))

            EventTracker.of( this ).event( EventId.Privacy.FIRST_RL_REGION_CHOOSE.name ).send()
        }

        binding!!.language.setOnClickListener {
            Router.INSTANCE.build(this, "app/settingsMultiLang")
                    .navigateWithCallback(LanguagePickCallback( this ))

            EventTracker.of( this ).event( EventId.Privacy.FIRST_RL_LANGUAGE_CHOOSE.name ).send()
        }

        // Each tap starts a new agreement request, and AgreementSubscriber handles the result.
        binding!!.next.setOnClickListener {
            ApiFactory.createNormalApi().checkAgreementBatch(UserSession.userId, UserSession.accessToken)
                    .compose(SchedulerProvider.background())
                    .map(ResponseDataMapper())
                    .subscribe(AgreementSubscriber( this ))


            EventTracker.of(this).event(EventId.Privacy.FIRST_RL_NEXT_BUTTON.name).send()
        }

        // The content is laid out behind the status bar, with stable insets. These flags are
        // applied only from API 23, while the transparent color below is set on every version.
        if (Build.VERSION.SDK_INT >= 23 /* Build.VERSION_CODES.M */) {
            // 23 ,可改变状态栏中的字体颜色。
            //亮色背景 ,深色字
            //6.0 才支持
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun bindTexts() {
        binding!!.privacyWelcomeTitle.setText(LanguageHelper.getString( "lang_200429_150133_4r1Z" ) )
        binding!!.privacyWelcomeDesc.setText(LanguageHelper.getString( "lang_200429_150133_kH6a" ))
        binding!!.privacyWelcomeDesc2.setText(LanguageHelper.getString( "lang_200429_150133_I9by" ))

        binding!!.regionTitle.setText(LanguageHelper.getString( "settingsArea_state_text" ))
        binding!!.languageTitle.setText(LanguageHelper.getString( "lang_200429_150133_V1h4" ))

        binding!!.next.setText( LanguageHelper.getString( "common_next" ) )

        binding!!.languageValue.text = LanguageManager.getInstance().languageInfo.languageName
        // A Locale built with an empty language and only a country code yields the country's
        // display name in the default locale. For example, "DE" gives "Germany" under an English
        // locale.
        binding!!.regionValue.text = java.util.Locale("", LanguageManager.getInstance().countryInfo.detectCountryCode()).displayCountry
    }



    /**
     * Only code 0 is treated as a completed pick, and a null message or any other code is ignored.
     * A missing "country_name" leaves the region text empty. Analytics is refreshed after a region
     * change.
     */
    class CountryPickCallback(private val activity: EcoPrivacyActivity) : RouteCallback() {
        override fun onTargetBack(message: MessageHolder?) {
            if( message?.code == 0 ) {

                val countryName = message.bundle?.getString("country_name") as String?

                activity.binding!!.regionValue.text = countryName
                Analytics.getInstance().update()
            }
        }
    }

    /**
     * Only code 0 is handled. The reply's "lang" value replaces the displayed language name, and
     * bindTexts in onResume re-reads the other strings.
     */
    class LanguagePickCallback( private val activity : EcoPrivacyActivity ) : RouteCallback() {
        override fun onTargetBack(message: MessageHolder?) {
            if( message?.code == 0  ) {

                val languageName = message.bundle?.getString("lang") as String?

                activity.binding!!.languageValue.text = languageName
            }
        }
    }

    /**
     * A null or empty list does nothing, so the user stays on this screen. Otherwise the list is
     * copied into an ArrayList and passed as the "data" extra. The "privacy_step_one" flag is
     * stored before the next screen starts.
     */
    class AgreementSubscriber constructor(
            private val activity: EcoPrivacyActivity
    ) : ToastErrorSubscriber<List<AgreementResponse>>(activity, true ) {
        override fun onSuccess(t: List<AgreementResponse>?) {
            val agreementList = ArrayList<AgreementResponse>()
            if(t?.isNotEmpty() == true) {
                this@AgreementSubscriber.activity.let {
                    agreementList.addAll(t)
                    val intent = Intent( it, EcoPrivacyNextActivity::class.java)
                    intent.putExtra( "data", agreementList )
                    SpUtils.putBoolean( context, "privacy_step_one", true )
                    it.startActivityForResult( intent, 1000 )
                }
            }
        }
    }
}
