/*
 * Shows a searchable list of FAQs for the material number passed in the intent extras. Keyword
 * chips and FAQ rows are built from LiveData returned by QAViewModel. Every edit of the search
 * field runs searchKeyword: blank text resets paging and reloads the keywords, while other text
 * replaces the rows with keyword matches. Pulling up from the end loads the next page through
 * faqObserver, which appends rows. hasNextPage and currentPage are the paging state that both the
 * search path and the pull path change. Tapping a row routes to a web view with that FAQ's url and
 * title.
 */
package com.brironia.app.feedback_help.feedbackv2

import analytics.EventTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrinex.base.ui.PersonInfoStrip
import com.obrinex.bigdata.EventId
import com.obrinex.econetwork.bean.feedback.EcoRobotFeedbackFAQ
import com.obrinex.econetwork.bean.feedback.Keywords
import com.obrinex.route.router.Router
import com.obrinex.utils.ToolAlert
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.ActivityFaqSearchAllBinding
import com.brironia.app.feedback_help.feedbackv2.ld.StateData
import com.brironia.app.feedback_help.feedbackv2.vm.QAViewModel
import language.LanguageHelper

class QASearchAllActivity : FragmentActivity() {
    /**
     * Set in onCreate; every use dereferences it with !!, so no method here may run before
     * onCreate.
     */
    private var binding: ActivityFaqSearchAllBinding? = null

    lateinit var qaViewModel: QAViewModel
    lateinit var materialNo: String
    /**
     * Gates pull-up loading. It is set false for keyword results, so a pull only shows the no-more
     * toast and never appends pages onto search matches.
     */
    var hasNextPage = true
    /**
     * Starts at 0 and is incremented before each page fetch, so the first pull requests page 1,
     * the next page 2, and so on.
     */
    var currentPage: Int = 0
    var pageSize: Int = 10


    /**
     * Reused for every page. hasNextPage becomes true only when data.hasNextPage equals 1, so null
     * data gives false. Rows are appended, not replaced, and the refresh spinner is always ended.
     */
    val faqObserver = Observer<StateData<EcoRobotFeedbackFAQ>> {
        hasNextPage = it.data?.hasNextPage == 1
        appendFaqList(it.data)
        binding!!.pullToRefresh.onRefreshComplete()
    }

    /**
     * Replaces the rows with keyword results and hides the keyword chips. A null or empty list
     * shows the no-results layout instead of the list.
     */
    private fun showFaqList(data: EcoRobotFeedbackFAQ?) {
        binding!!.flexBox.visibility = View.GONE
        binding!!.flexBox.removeAllViews()
        if (data?.faqList == null || data.faqList.size <= 0) {
            binding!!.pullToRefresh.visibility = View.GONE
            binding!!.noFaqLayout.visibility = View.VISIBLE
            binding!!.noFaqText.text =
                LanguageHelper.getString("lang_211222_171534_81kB")

        } else {
            binding!!.pullToRefresh.visibility = View.VISIBLE
            binding!!.noFaqLayout.visibility = View.GONE
            binding!!.faqListLayout.removeAllViews()

            // Each strip routes to the web view with this FAQ's url and title. Unlike
            // appendFaqList, no next arrow is shown.
            for (faq in data.faqList) {
                val personInfoStrip = PersonInfoStrip(this)
                personInfoStrip.setLabel(faq.title)
                personInfoStrip.setOnClickListener {
                    val route = Router.INSTANCE.build(
                        this,
                        "app/webViewWithJsBridge"
                    )
                    route.withString("url", faq.url).withBoolean("localTitle", true)
                        .withString("title", faq.title)
                        .navigate()
                }
                binding!!.faqListLayout.addView(personInfoStrip)
            }
        }
    }

    /**
     * Adds rows after the existing ones without clearing, so pages accumulate. Null or empty data
     * adds nothing, but the list is still shown and the empty layout hidden.
     */
    private fun appendFaqList(data: EcoRobotFeedbackFAQ?) {
        binding!!.pullToRefresh.visibility = View.VISIBLE
        binding!!.noFaqLayout.visibility = View.GONE
        if (data?.faqList != null && data.faqList.size > 0) {
            for (faq in data.faqList) {
                val personInfoStrip = PersonInfoStrip(this)
                personInfoStrip.setShowNextArrow(true)
                personInfoStrip.setLabel(faq.title)
                personInfoStrip.setOnClickListener {
                    val route = Router.INSTANCE.build(
                        this,
                        "app/webViewWithJsBridge"
                    )
                    route.withString("url", faq.url).withBoolean("localTitle", true)
                        .withString("title", faq.title)
                        .navigate()
                }
                binding!!.faqListLayout.addView(personInfoStrip)
            }
        }
    }

    /**
     * Rebuilds the chips from scratch on each call; null data hides and empties the chip box.
     */
    private fun showKeywords(data: Keywords?) {
        if (data == null) {
            binding!!.flexBox.visibility = View.GONE
            binding!!.flexBox.removeAllViews()

            return
        }
        binding!!.flexBox.visibility = View.VISIBLE
        binding!!.flexBox.removeAllViews()
        binding!!.flexBox.flexWrap = 1
        binding!!.flexBox.setShowDivider(0)
        binding!!.flexBox.maxLine = 2
        for (keyword in data.keywords) {
            val textView = layoutInflater.inflate(
                R.layout.faq_keyword_item,
                binding!!.flexBox, false
            ) as TextView
            textView.text = keyword
            // Logs the click, hides the chips, fills the search field with the cursor at the end,
            // then searches. Setting the text also fires the field's TextWatcher.
            textView.setOnClickListener {
                EventTracker.of(this).setEventId(EventId.FeedbackHelp.HELP_ROBOT_FAQ_KEYWORD_CLICK.toString())
                    .param("keyword", keyword).commit()
                binding!!.flexBox.visibility = View.GONE
                binding!!.searchEditText.setText(keyword)
                binding!!.searchEditText.setSelection(keyword.length)
                searchKeyword(keyword)
            }
            binding!!.flexBox.addView(textView)
        }
    }

    /**
     * Logs a search event on every call, blank or not.
     */
    fun searchKeyword(keyword: String) {
        EventTracker.of(this)
            .setEventId(EventId.FeedbackHelp.HELP_ROBOT_FAQ_KEYWORD_SEARCH.toString()).param("keyword", keyword)
            .commit()
        if (keyword.isBlank()) {
            // A blank query restarts paging at page 1 with an empty list and reloads the keyword
            // chips.
            currentPage = 1
            hasNextPage = true
            binding!!.faqListLayout.removeAllViews()
            qaViewModel.fetchPagedFaqs(materialNo, pageSize, currentPage)
            qaViewModel.fetchKeywords(materialNo).observe(this) {
                showKeywords(it.data)
            }

        } else {
            // A non-blank query shows one unpaged result set, which showFaqList puts in place of
            // the current rows.
            hasNextPage = false
            qaViewModel.fetchFaqsByKeywords(keyword, materialNo).observe(this) {
                showFaqList(it.data)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqSearchAllBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        qaViewModel = ViewModelProviders.of(this).get(QAViewModel::class.java)
        binding!!.actionBar.setTitle(LanguageHelper.getStringOrDefault("manual_problem", "常见问题"))
        binding!!.actionBar.setLeftImage(R.mipmap.get_back) {
            finish()
        }
        // Calling toString on a missing extra yields the text "null" rather than null.
        this.materialNo = intent.extras?.getString("materialNo").toString()
        qaViewModel.fetchKeywords(materialNo).observe(this) {
            showKeywords(it.data)
        }
        binding!!.searchEditText.hint =
            LanguageHelper.getStringOrDefault("manual_problem_search", "搜索")
        binding!!.searchEditText.isFocusable = true
        binding!!.searchEditText.isFocusableInTouchMode = true
        binding!!.searchEditText.requestFocus()
        binding!!.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // strip leading and trailing spaces and control characters
                val content = text.trim { it <= ' ' }
                // Runs on every edit, so each typed character starts a search, and clearing the
                // field returns to the paged list with keyword chips.
                searchKeyword(content)
            }
        })


        // Only pulling from the end is enabled, so refreshes mean loading more rows at the bottom.
        binding!!.pullToRefresh.mode = PullToRefreshBase.Mode.PULL_FROM_END
        binding!!.pullToRefresh.setOnRefreshListener(
            object : PullToRefreshBase.OnRefreshListener2<ScrollView> {
                override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
                    if (!hasNextPage) {
                        ToolAlert.showToast(
                            this@QASearchAllActivity,
                            LanguageHelper.getString("gallery_loading_view_no_more")
                        )
                        // Ends the refresh right away; otherwise the spinner would stay visible
                        // with nothing loading.
                        binding!!.pullToRefresh.onRefreshComplete()
                        return
                    }
                    currentPage++
                    qaViewModel.fetchPagedFaqs(materialNo, pageSize, currentPage)
                        .observe(this@QASearchAllActivity, faqObserver)
                }

                override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {

                }
            })
        // Starts the refresh state on launch; with only PULL_FROM_END enabled, the refresh goes to
        // onPullUpToRefresh.
        binding!!.pullToRefresh.setRefreshing()
    }

    override fun onDestroy() {
        super.onDestroy()
        qaViewModel.detachObservers(this)
    }
}
