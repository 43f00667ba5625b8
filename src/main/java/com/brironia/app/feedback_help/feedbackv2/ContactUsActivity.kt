/*
 * Shows the customer-service channels for the user's area (email, hotline, official website and
 * official account) and reveals each row only when the service info carries data for it. Service
 * info reaches bindServiceInfo from two sources: the ContactUsViewModel's fetchAreaSupportInfo
 * result and any RxBus RxEvent keyed "getCurrentAreaSupportServiceInfo". The last non-null item
 * stored becomes customerServiceBean. The email, website and hotline click handlers read that
 * lateinit field, so they depend on a non-null item having arrived first. onCreate wires the
 * listeners, sets the texts and isOverseas, then subscribes to both sources, and onDestroy
 * releases the bus subscription.
 */
package com.brironia.app.feedback_help.feedbackv2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import analytics.EventTracker
import app.config3.DeviceInfo2
import com.obrinex.bigdata.EventId
import com.obrinex.common_ui.dialog.IosStyleDialog
import com.obrinex.common_utils.utils.rxbus.RxBus
import com.obrinex.common_utils.utils.rx.RxEvent
import com.obrinex.econetwork.bean.AreaSupportServiceInfoResponse
import com.obrinex.route.router.Router
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.ActivityContactUsV2Binding
import com.brironia.app.feedback_help.feedbackv2.vm.ContactUsViewModel
import language.LanguageHelper
import java.util.Locale
import rx.Subscription
import toast.ToastUtil2

class ContactUsActivity: AppCompatActivity() {

    private lateinit var viewModel: ContactUsViewModel

    /**
     * Assigned only in bindServiceInfo for a non-null item. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var customerServiceBean: AreaSupportServiceInfoResponse

    /**
     * Set by initTexts. While it is false, bindServiceInfo shows the official account row.
     */
    private var isOverseas = false

    private var subscription: Subscription? = null

    fun subscribeServiceInfo() {
        // Every RxEvent on the bus reaches this lambda, and only the matching key is handled. The
        // ?. leaves subscription null if toObservable returns null.
        subscription = RxBus.getInstance().toObservable(RxEvent::class.java)?.subscribe {
            if ("getCurrentAreaSupportServiceInfo" == it.key) {
                bindServiceInfo(it.data as AreaSupportServiceInfoResponse?)
            }
        }
    }

    private var binding: ActivityContactUsV2Binding? = null
    private val getBinding
        get() = binding!!


    private fun showCallDialog(phoneNumber: String) {
        val iosStyleDialog = IosStyleDialog()
        iosStyleDialog.setMessage(phoneNumber)
        iosStyleDialog.setLeftButton(LanguageHelper.getString("common_cannel")) { onCallCancelled() }
        iosStyleDialog.setCenterButton(LanguageHelper.getString("common_ok")) {
            dialPhone(
                phoneNumber
            )
        }
        // The tracking event is sent on dismissal, apart from the button callbacks.
        iosStyleDialog.setDismissListener { trackLoginQuit() }
        iosStyleDialog.show2(this)
    }

    private fun onCallCancelled() {}

    private fun dialPhone(phoneNumber: String) {
        val callIntent =
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(callIntent)
    }

    private fun trackLoginQuit() {
        EventTracker.from(this)
            .event("LOGIN_BINDINGPHONE_QUIT_POP")
            .send()
    }

    /**
     * Returns silently when the start info or email info is missing. An empty address shows a
     * toast. If starting the mail app throws, for example when no app handles mailto, the address
     * is shown in a dialog instead.
     */
    private fun sendEmail(view: View) {
        if (customerServiceBean.intlFeedbackStartInfo == null) {
            return
        }
        if (customerServiceBean.intlFeedbackStartInfo.emailStartInfo == null) {
            return
        }
        val serviceEmail = customerServiceBean.intlFeedbackStartInfo.emailStartInfo.serviceEmail
        try {
            if (TextUtils.isEmpty(serviceEmail)) {
                ToastUtil2.show(this, "email is empty", 0)
                return
            }
            val emailUri = Uri.parse("mailto:$serviceEmail")
            val sendIntent = Intent(Intent.ACTION_SENDTO, emailUri)
            startActivity(sendIntent)
        } catch (e: Exception) {
            // serviceEmail is non-empty here, because the null and empty case returns before
            // startActivity can throw.
            showEmailErrorDialog(serviceEmail!!)
        }
    }

    private fun openWebsite(view: View) {
        // The event is sent before the null check, so a tap is tracked even when no website is
        // configured.
        EventTracker.from(this).event(EventId.FeedbackHelp.HELP_WEBSITE_BUTTON.toString()).param("entrance_id", "contact_us").send()
        if (customerServiceBean.officialWebSite == null) {
            return
        }
        // Navigates by route path to the in-app web view, passing the site URL as the "url" string
        // extra.
        Router.INSTANCE.build(this, "app/webViewWithJsBridge")
            .withString("url", customerServiceBean.officialWebSite.webSiteUrl).navigate()
    }

    private fun openOfficialAccount(view: View) {
        EventTracker.from(this)
            .event("SETTINGSAREA_THIRDACCOUNT_GZACCOUNT_BUTTON")
            .param("entrance_id", "contact_us")
            .send()
        val intent = Intent(this, EcoOfficialAccountActivity::class.java)
        startActivity(intent)
    }

    private fun callHotline(view: View) {
        if (customerServiceBean.phoneServiceInfo == null) {
            return
        }
        // Only the exact value "Y" counts as available. Any other value, including null, shows
        // phoneAvailableTime as a toast instead of the call dialog.
        if ("Y" != customerServiceBean.phoneServiceInfo.phoneAvailable) {
            Toast.makeText(
                this,
                customerServiceBean.phoneServiceInfo.phoneAvailableTime,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Tracked only after the availability check passes.
        EventTracker.from(this).event(EventId.FeedbackHelp.HELP_TELEPHONE_BUTTON.toString()).param("entrance_id", "contact_us").send()
        val phoneNumber = customerServiceBean.phoneServiceInfo.phone
        showCallDialog(phoneNumber)
    }

    private fun onResumeNoop() {
    }

    private fun bindServiceInfo(item: AreaSupportServiceInfoResponse?) {
        // Done before the null check, so the official account row appears for non-overseas users
        // even when no service info arrives.
        if (!isOverseas) {
            getBinding.officialAccountGroup.visibility = View.VISIBLE
        }
        if (item == null) {
            return
        }
        // A later item overwrites an earlier one, whichever source it came from.
        customerServiceBean = item
        // Rows are only ever made visible here and are never hidden again, so an item lacking a
        // channel leaves earlier rows showing.
        if (item.intlFeedbackStartInfo != null && item.intlFeedbackStartInfo.emailStartInfo != null) {
            getBinding.feedback.visibility = View.VISIBLE
            getBinding.feedbackContent.text = item.intlFeedbackStartInfo.emailStartInfo.serviceEmail
        }
        if (item.phoneServiceInfo != null) {
            if (!TextUtils.isEmpty(item.phoneServiceInfo.phone)) {
                getBinding.servicePhone.visibility = View.VISIBLE
                getBinding.servicePhoneContent.text = item.phoneServiceInfo.phone
            }
            if (!TextUtils.isEmpty(item.phoneServiceInfo.phoneAvailableTime)) {
                getBinding.onlineServiceContent2.visibility = View.VISIBLE
                getBinding.onlineServiceContent2.text = item.phoneServiceInfo.phoneAvailableTime
            }
        }
        if (item.officialWebSite != null && !TextUtils.isEmpty(item.officialWebSite.webSiteUrl)) {
            getBinding.goStoreGroup.visibility = View.VISIBLE
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun showEmailErrorDialog(email: String) {
        // "\r\n" puts the address on its own line under the localized message.
        val content = LanguageHelper.getString("service_feedback_send_feedback_email") + "\r\n" + email
        val iosStyleDialog = IosStyleDialog()
        iosStyleDialog.setMessage(content)
        iosStyleDialog.setCenterButton(
            LanguageHelper.getString("common_known"),
            resources.getDimension(R.dimen.x46),
            ContextCompat.getColor(this, R.color.black_233745)
        ) { onErrorDialogDismissed() }
        iosStyleDialog.show2(this)
    }

    private fun onErrorDialogDismissed() {}

    fun bindClickListeners() {
        getBinding.feedback.setOnClickListener {
            sendEmail(it)
        }

        getBinding.goStoreGroup.setOnClickListener {
            openWebsite(it)
        }

        getBinding.officialAccountGroup.setOnClickListener {
            openOfficialAccount(it)
        }

        getBinding.servicePhone.setOnClickListener {
            callHotline(it)
        }
    }

    fun initTexts() {
        val locale = Locale.CHINA
        val country = locale.country
        val deviceId = DeviceInfo2.deviceId
        // Locale.CHINA's country is "CN", so isOverseas is false only when deviceId equals "CN"
        // ignoring case.
        isOverseas = !country.equals(deviceId, ignoreCase = true)

        getBinding.apply {
            feedbackName.text = LanguageHelper.getStringOrDefault("user_manual_feedback_btn", "意见反馈")
            servicePhoneName.text = LanguageHelper.getStringOrDefault("helper_hotline", "服务电话")
            goStore.text = LanguageHelper.getStringOrDefault("lang_200309_134624_YiCB", "前往官网")
            officialAccount.text = LanguageHelper.getStringOrDefault("lang_200508_093119_EKcd", "关注yeedi公众号")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        viewModel = ViewModelProviders.of(this).get(ContactUsViewModel::class.java)
        // binding must be assigned before bindClickListeners and initTexts, which both go through
        // getBinding.
        binding = ActivityContactUsV2Binding.inflate(layoutInflater)
        setContentView(getBinding.root)

        getBinding.actionBar.setTitle(LanguageHelper.getStringOrDefault("netconfig_contact_us", "帮助与反馈"))
        getBinding.actionBar.setLeftImage(R.mipmap.icon_back) {
            onBackClicked(it)
        }

        bindClickListeners()
        // Runs before either subscription, so isOverseas is already set when the first service
        // info arrives.
        initTexts()

        subscribeServiceInfo()
        // A null result or null data still reaches bindServiceInfo, which shows the official
        // account row when not overseas and then returns.
        viewModel.fetchAreaSupportInfo().observe(this) { bindServiceInfo(it?.data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes only if still active, so bus events stop reaching this destroyed activity's
        // views.
        subscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }
}
