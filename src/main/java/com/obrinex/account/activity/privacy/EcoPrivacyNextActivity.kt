/*
 * Shows a privacy-agreement screen whose text carries two tappable links, and sends the user on to
 * a login route once they accept. onCreate gets the agreement list from the launching intent's
 * "data" extra or from a batch request, and only then wires the buttons and a one-shot layout
 * listener. That listener picks one of two text containers by whether the scroll view can scroll,
 * and fills it through setLinkText, which splits a localized string on "[url]" markers into plain
 * and link pieces. Accepting fetches a server timestamp, and TimestampSubscriber then records it,
 * sets a stored flag, navigates and finishes with RESULT_OK; rejecting finishes and exits the app.
 */
package com.obrinex.account.activity.privacy

import com.obrinex.common_utils.utils.rxbus.EventBus
import analytics.EventTracker
import scheduler.SchedulerProvider
import app.config3.DeviceInfo2
import app.config3.UserSession
import app.model.TextHolder
import language.LanguageHelper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.obrinex.account.AccountResources
import com.obrinex.account.databinding.ActivityAppPrivacyNextBinding
import com.obrinex.account.privacy.LocalPrivacyManager
import com.obrinex.bigdata.EventId
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.AgreementResponse
import com.obrinex.econetwork.bean.common.Timestamp
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.route.router.Router
import com.obrinex.utils.ActivityStack
import com.obrinex.utils.SpUtils
import com.obrinex.utils.StringUtils

import java.util.Locale

class EcoPrivacyNextActivity : FragmentActivity() {

    private lateinit var binding: ActivityAppPrivacyNextBinding
    /**
     * Assigned only in onCreate; the buttons and link spans that read it are wired only after that
     * assignment.
     */
    lateinit var agreements: ArrayList<AgreementResponse>

    /**
     * buildLinkText fills textSpan in place, so its return value is not needed here;
     * LinkMovementMethod is what lets the ClickableSpans receive taps.
     */
    private fun setLinkText(text: TextView?) {
        val textSpan = SpannableStringBuilder()
        val content = LanguageHelper.getString("lang_210802_140643_3SQg")!!

        buildLinkText(text, content, textSpan)
        text?.text = textSpan
        text?.movementMethod = LinkMovementMethod.getInstance()//实现点击事件
    }

    /**
     * Linear search that returns the first agreement whose type matches; with no match the empty
     * string is returned and passed on as the url.
     */
    private fun getAgreementUrl(URL_TYPE: String): String {
        for (i in agreements.indices) {
            if (agreements[i].type == URL_TYPE) {
                return agreements[i].url
            }
        }
        return ""
    }

    private fun navigateToLogin() {
        // When DeviceInfo2.deviceId equals the country code of Locale.CHINA the quick-login route
        // is used, otherwise the other login route; both clear the top of the stack and start a
        // new task.
        if (Locale.CHINA.country == DeviceInfo2.deviceId) {
            Router.INSTANCE.build(this, "account/dQuickLogin").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate()
        } else {
            Router.INSTANCE.build(this, "account/iLogin").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate()
        }
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    /**
     * The server timestamp, not the device clock, is handed to LocalPrivacyManager as the accept
     * time for every agreement in the list.
     */
    private fun recordAgreements(agreements: List<AgreementResponse>, response: Long) {
        LocalPrivacyManager.getInstance().applyAcceptTime(this, agreements, response)
    }

    private fun markPrivacyShown() {
        // commit writes synchronously, so the flag is stored before navigation starts.
        SpUtils.edit2(this).putBoolean("showed", true).commit()
    }

    /**
     * Handles the result of the timestamp request started in agree(); errors are left to
     * ToastErrorSubscriber.
     */
    private class TimestampSubscriber(
        private val activity: EcoPrivacyNextActivity
    ) : ToastErrorSubscriber<Timestamp>(activity, true) {

        override fun onSuccess(response: Timestamp?) {
            // A null body does nothing, so the screen stays open and the user can press accept
            // again.
            if (response == null) return
            // Order matters: acceptance is recorded and the flag set before leaving, then
            // RESULT_OK is set just before finish so the caller sees it.
            activity.recordAgreements(
                activity.agreements,
                response.timestamp
            )
            activity.markPrivacyShown()
            activity.navigateToLogin()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    /**
     * Index 0 links to the "USER" agreement and 1 to "PRIVACY"; a third link piece would get the
     * colour span but no click handler.
     */
    private fun setClickableSpan(spanBuilder: SpannableStringBuilder, start: Int, end: Int, index: Int) {
        when (index) {
            0 -> {
                //程序协议
                spanBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Router.INSTANCE.build(this@EcoPrivacyNextActivity.application, "app/webViewWithJsBridge").withString("url", getAgreementUrl("USER")).navigate()
                        EventTracker.of(application).event(EventId.Privacy.FIRST_UAPP_UA_CLICK.name).report()
                    }

                    // Overriding without calling super drops the default link look, so no
                    // underline is drawn.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            1 -> {
                //隐私政策
                spanBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Router.INSTANCE.build(application, "app/webViewWithJsBridge").withString("url", getAgreementUrl("PRIVACY")).navigate()
                        EventTracker.of(application).event(EventId.Privacy.FIRST_UAPP_PP_CLICK.name).report()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Example: "Read [url]Terms[url] and [url]Privacy[url]" splits into "Read ", "Terms", " and ",
     * "Privacy", ""; even indices give "Read " and " and ", odd give "Terms" and "Privacy", and
     * each pair is appended as plain text plus link.
     */
    private fun buildLinkText(textView: TextView?, sourceText: String, textSpan: SpannableStringBuilder): SpannableStringBuilder? {
        if (TextUtils.isEmpty(sourceText)) {
            return null
        }
        val spliteText = sourceText.split("\\[url\\]".toRegex()).toTypedArray()
        // Fewer than two pieces means the text has no marker, so nothing is built.
        if (spliteText.size >= 2) {
            // Example: "[url]Terms[url] apply" gives "", "Terms", " apply"; the even list is "
            // apply" and the odd list "Terms", so the link comes first in each pair.
            if (TextUtils.isEmpty(spliteText[0])) {
                //字符串以[url]打头，奇数部分跟偶数部分是不同分割开的两部分
                val part1List = spliteText.filterIndexed { index, part1 -> index % 2 == 0 && !TextUtils.isEmpty(part1) }

                val part2List = spliteText.filterIndexed { index, part2 -> index % 2 != 0 && !TextUtils.isEmpty(part2) }

                // If the counts differ nothing is appended and textSpan stays empty.
                if (part1List.size == part2List.size) {
                    for (i in part1List.indices) {
                        val any = createFirstPartSpan(textView, part2List[i], part1List[i], i)
                        textSpan.append(any)
                    }
                }
            } else {
                //字符串以其他字符打头，偶数部分跟奇数部分是不同分割开的两部分
                val part1List = spliteText.filterIndexed { index, part1 -> index % 2 == 0 && !TextUtils.isEmpty(part1) }

                val part2List = spliteText.filterIndexed { index, part2 -> index % 2 != 0 && !TextUtils.isEmpty(part2) }

                if (part1List.size == part2List.size) {
                    for (i in part1List.indices) {
                        val spanHolder = createSecondPartSpan(textView, part1List[i], part2List[i], i)
                        textSpan.append(spanHolder)
                    }
                }
            }
        } else {
            return null
        }
        return textSpan
    }

    /**
     * Plain text comes first and the link covers it to the end, e.g. "Read " + "Terms" colours and
     * links 5..10.
     */
    private fun createSecondPartSpan(textView: TextView?, part1: String?, part2: String?, index: Int): SpannableStringBuilder? {
        if (textView == null || TextUtils.isEmpty(part1) || TextUtils.isEmpty(part2)) {
            return null
        }
        val allPart = part1 + part2
        // indexOf finds the first occurrence of the link text in the joined string.
        val part2Start = allPart.indexOf(part2!!)
        val end = allPart.length//结束点默认在整个url的结尾（这就要求url是在最后的,而且要是全url）
        val builder = StringUtils.buildColorSpan(allPart, part2Start, end, resources.getColor(AccountResources.color.color_e40046), false, null)!!
        setClickableSpan(builder, part2Start, end, index)
        return builder
    }

    /**
     * Link text comes first, e.g. "Terms" + " apply" colours and links 0..5.
     */
    private fun createFirstPartSpan(textView: TextView?, part1: String?, part2: String?, index: Int): SpannableStringBuilder? {
        if (textView == null || TextUtils.isEmpty(part1) || TextUtils.isEmpty(part2)) {
            return null
        }
        val allPart = part1 + part2
        val part2Start = 0 //开始点默认在整个url的开头（这就要求url是在最前面的,而且要是全url）
        val end = part1!!.length
        val getBuilder = StringUtils.buildColorSpan(allPart, part2Start, end, resources.getColor(AccountResources.color.color_e40046), false, null)!!
        setClickableSpan(getBuilder, part2Start, end, index)
        return getBuilder
    }

    private fun observeScrollable() {
        //监听GlobalLayout变化
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 1 checks whether the view can scroll down, -1 whether it can scroll up.
                val isVerticalScrollableTop = binding.scrollView.canScrollVertically(1)
                val isVerticalScrollableBottom = binding.scrollView.canScrollVertically(-1)
                // Content fits without scrolling, so the first container is shown; otherwise the
                // second.
                if (!isVerticalScrollableTop && !isVerticalScrollableBottom) {
                    binding.llPrivacy1.visibility = View.VISIBLE
                    binding.llPrivacy2.visibility = View.GONE
                    setLinkText(binding.tvPrivacy1)
                } else {
                    binding.llPrivacy1.visibility = View.GONE
                    binding.llPrivacy2.visibility = View.VISIBLE
                    setLinkText(binding.tvPrivacy2)
                }
                // Removed after the first call so the layout passes caused by setLinkText and the
                // visibility changes do not run this again.
                binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun applyLocalizedTexts() {
        binding.title.text = LanguageHelper.getString("lang_200429_150129_d0HX")
        binding.detail1.text = LanguageHelper.getString("lang_200429_150129_E34k")
        binding.detail2.text = LanguageHelper.getString("lang_200429_150129_aG8G")
        binding.detail3.text = LanguageHelper.getString("lang_200429_150131_I9IM")
        binding.agree.text = LanguageHelper.getString("privatePolicy_update_confirm_accept")
        binding.tvReject.text = LanguageHelper.getString("lang_210802_140643_6exL")
    }

    /**
     * Called only once agreements is assigned.
     */
    private fun setClickListeners() {
        binding.agree.setOnClickListener { agree() }
        binding.tvReject.setOnClickListener { v -> onDisagreeClicked(v) }
    }

    // 客户端同意
    private fun agree() {
        // 上报所有第三方SDK，更新隐私协议状态
        EventBus.getDefault().post(TextHolder("initThird"))
        // The success path continues in TimestampSubscriber; the third-party event above is posted
        // before the request, whatever its outcome.
        ApiFactory.createNormalApi().getTimestamp().compose(SchedulerProvider.scheduler()).map(ResponseDataMapper()).subscribe(TimestampSubscriber(this))
        EventTracker.of(this).event(EventId.Privacy.FIRST_UAPP_AGREE_BUTTON.name).report()
    }

    // 客户端不同意
    private fun onDisagreeClicked(v: View) {
        // 如果客户端拒绝同意该协议的话，则APP不可继续使用，且需要杀进程
        EventTracker.of(this).event(EventId.Privacy.FIRST_UAPP_DISAGREE_BUTTON.name).report()
        // The screen finishes first, then ActivityStack is asked to exit the app.
        finish()
        ActivityStack.getInstance().exitApp(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppPrivacyNextBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        // Back only finishes, so the caller gets no RESULT_OK.
        binding.actionBar.setLeftImage(AccountResources.mipmap.icon_back) { v -> onBackClicked(v) }
        applyLocalizedTexts()
        // A transparent highlight hides the tint shown on a tapped link.
        binding.tvPrivacy1.highlightColor = resources.getColor(android.R.color.transparent)
        binding.tvPrivacy2.highlightColor = resources.getColor(android.R.color.transparent)

        //接受上个页面传来的userAgreement
        if (intent.hasExtra("data")) {
            // When the previous screen passes the list, no request is made.
            agreements = intent.getSerializableExtra("data") as ArrayList<AgreementResponse>
            setClickListeners()
            observeScrollable()
        } else {
            // Without the extra, the list is fetched with the current user's session credentials.
            ApiFactory.createNormalApi().checkAgreementBatch(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.scheduler()).map(ResponseDataMapper()).subscribe(object : ToastErrorSubscriber<List<AgreementResponse>?>(this, true) {
                    override fun onSuccess(response: List<AgreementResponse>?) {
                        // A null or empty response leaves agreements unassigned and the buttons
                        // and link text unwired.
                        if (!response.isNullOrEmpty()) {
                            agreements = ArrayList<AgreementResponse>()
                            agreements.addAll(response)

                            setClickListeners()
                            observeScrollable()
                        }
                    }
                })

        }
        // Reported in both branches, before any request completes.
        EventTracker.of(this).event(EventId.Privacy.FIRST_UAPP_PAGE_SHOW.name).report()
        ActivityStack.getInstance().pushActivity(this)
    }
}
