/*
 * Shows a product's FAQ titles with keyword chips and a search box, loading the default list page
 * by page through QAViewModel. onCreate reads the title and materialNo extras, then setupListeners
 * wires the keyword load, the search watcher and the pull-up pager. Paged results go through
 * pageObserver into showFaqList, which appends rows. A non-blank search goes to showFaqResults,
 * which replaces them; both share llFaqList, pageNumber and hasNextPage. Clicking a chip fills the
 * search box and runs search, and every row opens its url in the web view route.
 */
package com.brironia.app.feedback_help.feedbackv2

import analytics.EventTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrinex.base.ui.PersonInfoStrip
import com.obrinex.bigdata.EventId
import com.obrinex.econetwork.bean.feedback.EcoRobotFeedbackFAQ
import com.obrinex.econetwork.bean.feedback.Keywords
import com.obrinex.route.router.Router
import com.obrinex.utils.ToolAlert
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.brironia.app.feedback_help.AppResourceIds
import com.brironia.app.feedback_help.databinding.ActivityFaqListBinding
import com.brironia.app.feedback_help.feedbackv2.ld.StateData
import com.brironia.app.feedback_help.feedbackv2.vm.QAViewModel
import language.LanguageHelper

internal class EcoFaqListActivity : AppCompatActivity() {
    /**
     * Null until onCreate inflates it; nonNullBinding throws if any view is touched before that.
     */
    private var binding: ActivityFaqListBinding? = null
    private val nonNullBinding get() = binding!!

    var searchKeyword: String = ""
    /**
     * Last page asked for. It starts at 0, so the first pull-up raises it to 1, the same first
     * page a blank search resets to.
     */
    var pageNumber: Int = 0
    /**
     * Rows per page sent to fetchPagedFaqs.
     */
    var pageSize: Int = 10
    /**
     * Cleared when a page reports no more data or a keyword search is shown, so the next pull-up
     * only shows the no-more toast.
     */
    var hasNextPage: Boolean = true
    lateinit var materialNo: String
    private lateinit var qaViewModel: QAViewModel

    // One observer for every page: a new one on each pull would also get the page already shown.
    private val pageObserver = Observer<StateData<EcoRobotFeedbackFAQ>> { data ->
        hasNextPage = (data.data as EcoRobotFeedbackFAQ?)?.let {
            // The server flag is an integer: only 1 allows another pull, and any other value or
            // null data stops paging.
            it.hasNextPage == 1
        } ?: false
        // Each loaded page is appended after the rows already on screen.
        showFaqList(data.data as EcoRobotFeedbackFAQ?)
        nonNullBinding.pullToRefresh.onRefreshComplete()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqListBinding.inflate(layoutInflater)
        setContentView(nonNullBinding.root)

        qaViewModel = ViewModelProviders.of(this).get(QAViewModel::class.java)

        supportActionBar?.hide()
        nonNullBinding.actionBar.setLeftImage(AppResourceIds.mipmap.icon_back) {
            finish()
        }

        val title = intent.getStringExtra("title")
        // A missing extra becomes the text "null" here, since toString on a null String? returns
        // that string rather than failing.
        materialNo = intent.extras?.getString("materialNo").toString()
        nonNullBinding.actionBar.setTitle(title)

        setupListeners()
    }

    private fun setupListeners() {
        // Loads the chips once at start; search reloads them whenever the box is cleared.
        qaViewModel.fetchKeywords(materialNo).observe(this) { data ->
            showKeywords(data.data as Keywords?)
        }

        nonNullBinding.cetSearch.hint = LanguageHelper.getString("manual_problem_search", "搜索")

        // 监听搜索
        nonNullBinding.cetSearch.isFocusable = true
        nonNullBinding.cetSearch.isFocusableInTouchMode = true
        nonNullBinding.cetSearch.requestFocus()
        nonNullBinding.cetSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {}
            // Runs on every edit, so each keystroke sends a tracking event and a query. Trimming
            // drops leading and trailing characters up to the space code, so "  mop\n" searches
            // for "mop" and whitespace-only text counts as blank.
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString().trim { it <= ' ' }
                search(content)
            }
        })

        // Only pulling up from the end is enabled; the pull-down callback is left empty.
        nonNullBinding.pullToRefresh.mode = PullToRefreshBase.Mode.PULL_FROM_END
        nonNullBinding.pullToRefresh.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ScrollView>
        {
            // 上拉加载下一页
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView>?)
            {
                // No observer runs on this path, so the spinner must be closed here or it would
                // stay up.
                if (!hasNextPage) {
                    ToolAlert.showToast(
                        this@EcoFaqListActivity,
                        LanguageHelper.getString("gallery_loading_view_no_more")
                    )
                    nonNullBinding.pullToRefresh.onRefreshComplete()
                    return
                }
                // Advances before the request: from 1 to 2, for example, after which pageObserver
                // appends page 2 under page 1.
                pageNumber++
                qaViewModel.fetchPagedFaqs(materialNo, pageSize, pageNumber).observe(this@EcoFaqListActivity, pageObserver)
            }
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
            }
        })

        // Puts the view into its refreshing state, which in this mode reaches onPullUpToRefresh
        // and loads the first page.
        nonNullBinding.pullToRefresh.setRefreshing()
    }

    /**
     * 搜索FAQ条目
     */
    fun search(keyword: String) {
        EventTracker.from(this)
            .event(EventId.FeedbackHelp.HELP_ROBOT_FAQ_KEYWORD_SEARCH.toString())
            .param("keyword", keyword)
            .send()
        // A blank keyword restores the default view by paging again from page 1 and reloading the
        // keyword chips. Any other keyword switches to the keyword query, whose results hide the
        // chips and are not paged.
        if (keyword.isBlank()) {
            // The list is emptied first because showFaqList only appends to it.
            pageNumber = 1
            hasNextPage = true
            nonNullBinding.llFaqList.removeAllViews()
            qaViewModel.fetchPagedFaqs(materialNo, pageSize, pageNumber).observe(this, pageObserver)
            qaViewModel.fetchKeywords(materialNo).observe( this )
            { data ->
                showKeywords(data.data as Keywords?)
            }
        }else {
            // Stops a pull-up from appending default pages under the search results.
            hasNextPage = false
            qaViewModel.fetchFaqsByKeywords(keyword, materialNo).observe( this )
            {
                showFaqResults(it.data as EcoRobotFeedbackFAQ?)
            }
        }
    }

    private fun showFaqResults(data: EcoRobotFeedbackFAQ?) {
        // Keyword results hide and empty the chips; a later blank search reloads them.
        nonNullBinding.flexbox.visibility = View.GONE
        nonNullBinding.flexbox.removeAllViews()
        // A null or empty result swaps the list for the no-result panel. showFaqList instead
        // leaves the list visible.
        if (data?.faqList == null || data.faqList.size <= 0) {
            nonNullBinding.pullToRefresh.visibility = View.GONE
            nonNullBinding.llNoFaq.visibility = View.VISIBLE
            nonNullBinding.tvNoFaq.text =
                LanguageHelper.getString("lang_211222_171534_81kB")
            return
        }

        nonNullBinding.pullToRefresh.visibility = View.VISIBLE
        nonNullBinding.llNoFaq.visibility = View.GONE

        // Each search result replaces the whole list, unlike the paged path.
        nonNullBinding.llFaqList.removeAllViews()
        for (faq in data.faqList) {
            // These rows keep PersonInfoStrip's default arrow setting and open through
            // openFaqLink.
            val faqStrip = PersonInfoStrip(this)
            faqStrip.setLabel(faq.title)
            faqStrip.setOnClickListener { view ->
                openFaqLink(faq, view)
            }
            nonNullBinding.llFaqList.addView(faqStrip)
        }
    }

    private fun showFaqList(data: EcoRobotFeedbackFAQ?) {
        nonNullBinding.pullToRefresh.visibility = View.VISIBLE
        nonNullBinding.llNoFaq.visibility = View.GONE
        // The rows are added after those on screen (search clears the list before page 1), so null
        // or empty data leaves the list as it is and keeps the no-result panel hidden.
        if (data?.faqList == null || data.faqList.size <= 0) {
            return
        }

        for (faq in data.faqList) {
            val faqStrip = PersonInfoStrip(this)
            // Paged rows hide the next arrow, unlike search result rows, which leave it unset.
            faqStrip.setShowNextArrow(false)
            faqStrip.setLabel(faq.title)
            faqStrip.setOnClickListener { view ->
                openFaqDetail(faq, view)
            }
            nonNullBinding.llFaqList.addView(faqStrip)
        }

    }

    private fun showKeywords(data: Keywords?) {
        // Null data hides and empties the chip area instead of leaving old chips in place.
        if (data == null) {
            nonNullBinding.flexbox.visibility = View.GONE
            nonNullBinding.flexbox.removeAllViews()
            return
        }

        nonNullBinding.flexbox.visibility = View.VISIBLE
        // Cleared before filling, so reloading keywords on a blank search does not duplicate
        // chips.
        nonNullBinding.flexbox.removeAllViews()
        // 关键词
        nonNullBinding.flexbox.flexWrap = FlexWrap.WRAP
        nonNullBinding.flexbox.setShowDivider(FlexboxLayout.SHOW_DIVIDER_NONE)
        // Chips wrap onto new rows, but at most two rows are shown.
        nonNullBinding.flexbox.setMaxLine(2)
        for (keyword in data.keywords) {
            // Inflated with the flexbox as parent but not attached, so the item layout's params
            // apply when addView adds it.
            val keywordView =
                layoutInflater.inflate(
                    AppResourceIds.layout.faq_keyword_item,
                    nonNullBinding.flexbox, false
                ) as TextView
            keywordView.text = keyword
            keywordView.setOnClickListener { view ->
                onKeywordClicked(keyword, view)
            }
            nonNullBinding.flexbox.addView(keywordView)
        }
    }

    private fun onKeywordClicked(keyword: String, view: View) {
        EventTracker.from(this)
            .event(EventId.FeedbackHelp.HELP_ROBOT_FAQ_KEYWORD_CLICK.toString())
            .param("keyword", keyword)
            .send()
        // 隐藏推荐词
        nonNullBinding.flexbox.visibility = View.GONE
        // The cursor is moved to the end of the keyword after the box is filled.
        nonNullBinding.cetSearch.setText(keyword)
        nonNullBinding.cetSearch.setSelection(keyword.length)
        search(keyword)
    }

    /**
     * Opens the FAQ url in the web view route with the FAQ title as a local title; search result
     * rows use it.
     */
    private fun openFaqLink(faq: EcoRobotFeedbackFAQ.FAQ, view: View)
    {
        val builder =
            Router.INSTANCE.build(this, "app/webViewWithJsBridge")
                .withString("url", faq.url)
                .withBoolean("localTitle", true)
                .withString("title", faq.title)
        builder.navigate()
    }

    /**
     * Same route and extras as openFaqLink; the paged rows use it.
     */
    private fun openFaqDetail(faq: EcoRobotFeedbackFAQ.FAQ, view: View)
    {
        val builder =
            Router.INSTANCE.build(this, "app/webViewWithJsBridge")
                .withString("url", faq.url)
                .withBoolean("localTitle", true)
                .withString("title", faq.title)
        builder.navigate()
    }
}
