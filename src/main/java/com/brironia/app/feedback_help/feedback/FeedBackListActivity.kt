/*
 * Lists the user's feedback records, ten per page, with pull-to-refresh. onCreate wires the
 * presenter, router and adapter, then calls setRefreshing, which reaches requestList through the
 * refresh listener. Page 1 replaces the shared feedbackItems list, and later pages append to it.
 * Pulling up is switched off once the response reports no next page. A successful load also posts
 * a "getFeedbackReadStatus" event on RxBus. Tapping a row calls bind, which opens
 * EcoFeedBackDetailActivity with that row's feedbackId.
 */
package com.brironia.app.feedback_help.feedback

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import callback.RequestCallback
import com.obrinex.base.component.IntentLauncher
import com.obrinex.common_utils.utils.rxbus.RxBus
import com.obrinex.common_utils.utils.rx.RxEvent
import com.obrinex.econetwork.bean.FeedbackListResponse
import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.utils.StringUtils
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.ActivityFeedbackListBinding
import com.brironia.app.main.presenter.AppDataPresenter
import com.brironia.app.main.view.ItemBinder
import com.obrinex.econetwork.retrofit.error.ApiError

class FeedBackListActivity : AppCompatActivity(), ItemBinder<FeedbackListResponse.FeedbackListItem> {

    private var router: IntentLauncher? = null

    private var presenter: AppDataPresenter? = null
    private lateinit var binding: ActivityFeedbackListBinding



    private var adapter: FeedBackRecyclerListAdapter? = null

    fun setAdapter(adapter: FeedBackRecyclerListAdapter?) {
        this.adapter = adapter
    }

    fun getAdapter(): FeedBackRecyclerListAdapter? {
        return adapter
    }

    fun setPresenter(presenter: AppDataPresenter?) {
        this.presenter = presenter
    }

    fun getPresenter(): AppDataPresenter? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        presenter = AppDataPresenter(activity)
        router = IntentLauncher(activity)

        binding = ActivityFeedbackListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.actionBar.setTitle(translate("feedback_mine_button"))
        binding.actionBar.setLeftImage(R.drawable.selector_actionbar_back_button) {
            finish()
        }
        binding.tvEmpty.text = translate("myFeedback_no_record_text")
        // Both pull directions start out enabled; requestList narrows this to pull-down only when
        // no next page exists.
        binding.pullToRefresh.mode = PullToRefreshBase.Mode.BOTH

        // The adapter receives the same feedbackItems instance that requestList clears and fills
        // in place. That property is initialized at construction, even though it is declared
        // further down, so it is ready here.
        adapter = FeedBackRecyclerListAdapter(activity, feedbackItems)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.isNestedScrollingEnabled = false
        // Row clicks are routed to bind on this activity.
        adapter!!.itemClickListener = this


        binding.pullToRefresh.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ScrollView> {
            // Pulling up moves to the next page and pulling down restarts from page 1. Both reuse requestList, which
            // reads page.
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView>) {
                page++
                requestList()
            }
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>) {
                page = 1
                requestList()
            }
        })

        // requestList is not called directly in onCreate; the first load starts through the
        // listener registered above.
        binding.pullToRefresh.setRefreshing()
    }


    fun translate(key: String?): String? {
        return StringUtils.trimNull(LanguageManager.getInstance().translations.get(key))
    }

    private val feedbackItems: MutableList<FeedbackListResponse.FeedbackListItem> = mutableListOf()
    /**
     * Pages are 1-based. Page 1 is the reset point that clears the list and decides between the
     * empty layout and the list.
     */
    private var page = 1
    private val pageSize = 10

    private fun requestList() {
        presenter!!.loadFeedbackList(page, pageSize, object : RequestCallback<FeedbackListResponse> {
            override fun onSuccess(data: FeedbackListResponse) {
                // Only page 1 decides visibility. For example, page 1 with zero items shows the
                // empty layout, while page 2 with zero items leaves the visible list unchanged and
                // appends nothing.
                if (page == 1) {
                    feedbackItems.clear()
                    if (data.itemList.isEmpty()) {
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.pullToRefresh.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        binding.emptyLayout.visibility = View.GONE
                        binding.pullToRefresh.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.VISIBLE
                    }
                }

                feedbackItems.addAll(data.itemList)
                if (!data.hasNextPage()) {
                    // 隐藏加载更多
                    binding.pullToRefresh.mode = PullToRefreshBase.Mode.PULL_FROM_START
                } else {
                    binding.pullToRefresh.mode = PullToRefreshBase.Mode.BOTH
                }
                // The adapter's hasMore mirrors the same hasNextPage value that sets the pull
                // mode.
                adapter?.hasMore = data.hasNextPage()
                adapter?.notifyDataSetChanged()
                // onRefreshComplete() runs on both success and failure.
                binding.pullToRefresh.onRefreshComplete()
                // Posted after every successful load, including appended pages.
                RxBus.getInstance().onNext(RxEvent.create("getFeedbackReadStatus", false))
            }

            // Any failed page, including a later one, hides the list and shows the empty layout.
            // feedbackItems and page are left as they were.
            override fun onError(error: ApiError) {
                binding.pullToRefresh.onRefreshComplete()
                binding.emptyLayout.visibility = View.VISIBLE
                binding.pullToRefresh.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            }

            override fun refresh(data: FeedbackListResponse) {
            }
        })
    }

    /**
     * Used as the row-click handler. A null item puts a null feedbackId, which the detail screen
     * turns into the text "null".
     */
    override fun bind(view: View?, data: FeedbackListResponse.FeedbackListItem?) {
        router?.putString("feedbackId", data?.feedbackId)
        router?.start(EcoFeedBackDetailActivity::class.java)
    }
}
