/*
 * First step of account deletion: shows the account id in bold inside a localized tip, loads an
 * explanatory web page, and wires up a FAQ link and a button that advances to step two. It relies
 * on its host being EcoDeregistrationActivity, casting activity to read elnolorId and to reach
 * both step fragments. It switches steps by show/hide on the host's fragment manager. Each time
 * the fragment starts, two requests for web pages by key run, and each reports errors through
 * ToastErrorSubscriber.
 */
package com.obrinex.account.activity.deregistration

import scheduler.SchedulerProvider
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.config3.UserSession
import com.obrinex.account.databinding.FragmentDeregistrationStepOneBinding
import com.obrinex.bigdata.EventId
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.common.WebPage
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.config.NetworkConstants
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.route.router.Router
import analytics.EventTracker
import language.LanguageHelper

class StepOneFragment : Fragment() {
    private var binding: FragmentDeregistrationStepOneBinding? = null
    private val mBinding: FragmentDeregistrationStepOneBinding
        get() = binding!!

    /**
     * Advances to step two and pushes the transaction onto the back stack, then reports a
     * delete-button event tagged with the current user id.
     */
    private fun onNextClick(v: View?) {
        val activity = activity as EcoDeregistrationActivity
        this.activity
                ?.supportFragmentManager
                ?.beginTransaction()
                ?.show(activity.stepTwoFragment)
                ?.hide(activity.stepOneFragment)
                ?.addToBackStack(null)
                ?.commit()
        EventTracker.create(context).event(EventId.Privacy.DELETE_DELETE_BUTTON.name).param("uid", UserSession.userId).report()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDeregistrationStepOneBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val elnolorId = (activity as EcoDeregistrationActivity).elnolorId
        // Put the account id in place of "[string]" and show it in bold
        val source = LanguageHelper.localize("lang_200429_150132_ebR9")
                .replace("[b]", "")
        // The first "[" left after stripping "[b]" marks where "[string]" starts, so it is also
        // where the id begins after replacement. For example, "Delete [string] now" gives
        // startIndex 7, and id "ab12" gives endIndex 11, bolding exactly "ab12". This requires
        // that no other "[" comes before the placeholder.
        val startIndex = source.indexOf("[")
        val endIndex = startIndex + elnolorId.length
        val boldSource = source.replace("[string]", elnolorId)
        val span = SpannableString(boldSource)
        val style = StyleSpan(Typeface.BOLD)
        span.setSpan(style, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tip.text = span
        mBinding.llLoginOff.setOnClickListener { view: View? -> onNextClick(view) }
        // Loads the description page for CANCEL_DESC_KEY into the web view, passing the common
        // request parameters as the extra-header map.
        ApiFactory.createNormalApi()
                .getWebPageByKeys(CANCEL_DESC_KEY)
                .compose(SchedulerProvider.applySchedulers())
                .map(ResponseDataMapper<List<WebPage>>())
                .subscribe(object : ToastErrorSubscriber<List<WebPage>?>(context, true) {
                    public override fun onSuccess(t: List<WebPage>?) {
                        // A null or empty list is skipped, and only the first page is used.
                        if (!t.isNullOrEmpty()) {
                            mBinding.webView.loadUrl(t[0].url, NetworkConstants.CommonParams.buildCommonParams())
                        }
                    }
                })
        ApiFactory.createNormalApi()
                .getWebPageByKeys(CANCEL_PROBLEM_KEY)
                .compose(SchedulerProvider.applySchedulers())
                .map(ResponseDataMapper<List<WebPage>>())
                .subscribe(object : ToastErrorSubscriber<List<WebPage>?>(context, true) {
                    public override fun onSuccess(t: List<WebPage>?) {
                        if (!t.isNullOrEmpty()) {
                            // The FAQ click listener is attached only once this request succeeds
                            // with a page. Before that, this code gives the FAQ text no listener.
                            mBinding.tvFaqBtn.setOnClickListener { v ->
                                Router.INSTANCE.build(context, "app/webViewWithJsBridge")
                                        .withString("url", t[0].url)
                                        .navigate()
                                EventTracker.create(context).event(EventId.Privacy.DELETE_FAQ_BUTTON.name).param("uid", UserSession.userId).report()
                            }
                        }
                    }
                })
        // The labels are set right away, before either request returns.
        mBinding.tvFaqBtn.text = LanguageHelper.localize("lang_200429_150133_IUI9")
        mBinding.tvLoginOff.text = LanguageHelper.localize("lang_200429_150133_a9va")
        mBinding.tvFaqHint.text = LanguageHelper.localize("lang_200429_150357_5XHH")
    }

    companion object {
        /**
         * Keys passed to getWebPageByKeys. Each request uses only the first page returned.
         */
        const val CANCEL_DESC_KEY = "USER.CANCEL.DESC"
        const val CANCEL_PROBLEM_KEY = "USER.CANCEL.PROBLEM"
    }
}
