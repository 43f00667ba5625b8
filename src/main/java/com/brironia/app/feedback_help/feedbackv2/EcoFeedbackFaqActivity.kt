/*
 * Shows the FAQ list for one help entry, chosen by the moduleId extra, loading up to 100 rows a
 * page through ProductInfoViewModel. onCreate starts the page-0 request and registers an observer.
 * That observer routes success to showFaqList and errors to a page rollback, closing the refresh
 * spinner either way. Pulling up from the end asks for the next page while hasNextPage allows it,
 * and showFaqList appends rows or, for page 0, replaces them. Tapping a row records a click event
 * with the module and question ids and opens the FAQ url in the web view route.
 */
package com.brironia.app.feedback_help.feedbackv2

import analytics.EventTracker
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.obrinex.base.ui.PersonInfoStrip
import com.obrinex.bigdata.EventId
import com.obrinex.econetwork.bean.MoreHelpFaq
import com.obrinex.route.router.Router
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.brironia.app.feedback_help.AppResourceIds
import com.brironia.app.feedback_help.databinding.ActivityFeedbackFaqBinding
import com.brironia.app.feedback_help.feedbackv2.ld.StateData.DataStatus
import com.brironia.app.feedback_help.feedbackv2.vm.ProductInfoViewModel
import language.LanguageHelper

internal class EcoFeedbackFaqActivity : FragmentActivity() {

    /**
     * Null until onCreate inflates it; nonNullBinding throws before then.
     */
    private var binding: ActivityFeedbackFaqBinding? = null
    private val nonNullBinding get() = binding!!

    lateinit var moduleId: String

    /**
     * Zero-based: the onCreate request asks for page 0, and showFaqList treats page 0 as the first
     * page.
     */
    var pageNumber =  0
    var pageSize = 100
    var hasNextPage = true

    lateinit var productInfoViewModel: ProductInfoViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackFaqBinding.inflate(layoutInflater)
        setContentView(nonNullBinding.root)

        val title = intent.getStringExtra("title")
        nonNullBinding.actionBar.setTitle(title)
        nonNullBinding.actionBar.setLeftImage(AppResourceIds.mipmap.icon_back) {
            onBackPressed()
        }

        // A missing extra becomes the text "null" rather than a Kotlin null.
        moduleId = intent.getStringExtra("moduleId").toString()

        productInfoViewModel = ViewModelProviders.of(this).get(ProductInfoViewModel::class.java)

        productInfoViewModel.fetchMoreHelpFaq(moduleId, pageNumber, pageSize).observe(this)
        { data ->
            when (data.status) {
                DataStatus.SUCCESS -> {
                    showFaqList(data.data as MoreHelpFaq?)
                }

                // For example, a failed page 3 sets pageNumber back to 2, so the next pull asks
                // for 3 again. A failed first load leaves -1, which the next pull turns back into
                // 0.
                DataStatus.ERROR -> {
                    // The failed page is asked for again on the next pull.
                    pageNumber--
                    onLoadError()
                }

                else -> {}
            }
            // Runs for every status, including those ignored above, so the spinner closes after
            // any update.
            nonNullBinding.refreshScrollView.onRefreshComplete()
        }

        nonNullBinding.refreshScrollView.mode = PullToRefreshBase.Mode.PULL_FROM_END
        nonNullBinding.refreshScrollView.setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<ScrollView> {
            // 上拉加载下一页
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
                if (!hasNextPage) {
                    // No request is made on this path, so the spinner is closed here directly.
                    nonNullBinding.refreshScrollView.onRefreshComplete()
                    return
                }
                pageNumber++
                // Every page comes to the one observer set in onCreate; another one here would
                // also get the page already shown.
                productInfoViewModel.fetchMoreHelpFaq(moduleId, pageNumber, pageSize)
            }
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
            }
        })
    }

    private fun showFaqList(data: MoreHelpFaq?) {
        // Set before the empty check: only a flag of 1 keeps paging on, and null data stops it.
        hasNextPage = data?.let { it.hasNextPage == 1 } ?: false
        // An empty or missing page leaves the rows already shown untouched.
        if (data?.faqList == null || data.faqList.size <= 0) {
            return
        }
        // A non-empty first page replaces all existing rows; later pages are appended.
        if (pageNumber == 0) {
            nonNullBinding.faqListLayout.removeAllViews()
        }
        for (faq in data.faqList) {
            val faqStrip = PersonInfoStrip(this)
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            // The same side margin is read for each row and applied through its own layout params.
            val margin = resources.getDimension(AppResourceIds.dimen.feedback_list_item_margin).toInt()
            layoutParams.rightMargin = margin
            layoutParams.leftMargin = margin
            faqStrip.setShowNextArrow(true)
            faqStrip.setLabel(faq.title)
            faqStrip.setOnClickListener { view ->
                openFaqItem(faq, view)
            }
            nonNullBinding.faqListLayout.addView(faqStrip, layoutParams)
        }
    }

    private fun openFaqItem(faq: MoreHelpFaq.FaqList, view: View) {
        EventTracker.from(this)
            .event(EventId.FeedbackHelp.HELP_MORE_INFO_FAQ_CLICK.toString())
            .param("entrance_id", moduleId)
            .param("question_id", faq.faqId)
            .send()

        val builder =
            Router.INSTANCE.build(this, "app/webViewWithJsBridge")
                .withString("url", faq.url)
                .withString("title", LanguageHelper.getString("manual_problem", "常见问题"))
        builder.navigate()
    }

    private fun onLoadError() {

    }
}
