/*
 * Runs the main screen's bottom tabs. bindActivity stores the activity, builds the repository and
 * registers for "area" and "lang" events. initView binds the layout and starts a poll that waits
 * for a user id and then requests the tab list. That server list is shown, or two built-in robot
 * and mine tabs if the call fails or returns nothing, and the first tab is opened. switchTab keeps
 * one fragment per tab type and shows it while hiding the others; mall tabs open a web page
 * instead.
 */
package com.brironia.app.main.yeedihome

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import com.obrinex.configuration.AppConfig
import com.obrinex.econetwork.bean.BottomNavigationInfoBean
import com.obrinex.econetwork.bean.BottomNavigationInfoResponse
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber
import com.obrinex.econetwork.retrofit.error.ApiError
import com.obrinex.global.app.databinding.ActivityBrironiaMainBinding
import rx.SchedulerProvider
import rx.Subscription
import com.obrinex.robot.common.EventDispatcher
import com.obrinex.robot.common.EventListener
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.route.router.Router
import com.elnolor.logger.LogFacade
import com.brironia.app.main.R
import com.brironia.app.main.view.bottomtabview.BottomTabAdapter
import com.brironia.app.main.view.bottomtabview.BottomTabItemView
import com.brironia.app.main.view.bottomtabview.BottomTabView
import com.brironia.app.main.yeedihome.entity.BottomTab
import com.brironia.app.main.yeedihome.main.BrironiaMainFragment
import com.brironia.app.main.yeedihome.main.BrironiaMainRepository
import com.brironia.app.main.yeedihome.mine.MineFragment

class BrironiaMainPresenter : MainView<BrironiaMainActivity>, Runnable, EventListener {

    companion object {
        private const val TAG = "BrironiaMainView"
    }

    /**
     * Runs the user-id poll on the main thread; onDestroy clears every pending post.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var activity: BrironiaMainActivity
    private lateinit var binding: ActivityBrironiaMainBinding
    private lateinit var brironiaMainRepository: BrironiaMainRepository

    private var tabAdapter: NavigationTabAdapter? = null

    /**
     * Kept so a reload can cancel the request still running, and so onDestroy can cancel it too.
     */
    private var navigationSubscription: Subscription? = null

    /**
     * Fragments keyed by icon type, so switching back to a tab reuses its fragment instead of
     * creating a new one.
     */
    private val fragments = ArrayMap<String, Fragment>()

    /**
     * Fallback tab list used when the server gives an error or no tabs.
     */
    private fun loadDefaultTabs() {
        val robotTab = BottomNavigationInfoBean().apply {
            iconName = MultiLangBuilder.getInstance().getStringByKey("addRobot_type_text")
            iconType = BottomTab.ROBOT.type
        }
        val mineTab = BottomNavigationInfoBean().apply {
            iconName = MultiLangBuilder.getInstance().getStringByKey("lang_200820_154638_4175")
            iconType = BottomTab.MINE.type
        }
        val tabList = listOf(robotTab, mineTab)
        setupTabs(tabList)
        switchTab(tabList.first())
    }

    private fun loadNavigation() {
        // Cancels the earlier request so an older response cannot overwrite tabs loaded after an
        // "area" or "lang" event.
        navigationSubscription?.unsubscribe()
        navigationSubscription = brironiaMainRepository.getBottomNavigationInfo(AppConfig.uid)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : AlertingSubscriber<BottomNavigationInfoResponse>(activity, false) {
                // The parent class reports the error first, then the built-in tabs are shown.
                override fun showError(apiError: ApiError?) {
                    super.showError(apiError)
                    loadDefaultTabs()
                }

                override fun onResult(data: BottomNavigationInfoResponse?) {
                    val infoList = data?.navigateInfoResponseList
                    // A null response and an empty list both fall back to the built-in tabs.
                    if (infoList.isNullOrEmpty()) {
                        loadDefaultTabs()
                    } else {
                        setupTabs(infoList)
                        switchTab(infoList.first())
                    }
                }
            })
    }

    private fun setupTabs(tabs: List<BottomNavigationInfoBean>) {
        val adapter = NavigationTabAdapter(tabs)
        binding.bottomTabView.visibility = View.VISIBLE
        binding.bottomTabView.adapter = adapter
        // Highlights the first item to match the switchTab(first) call that every caller makes
        // next.
        binding.bottomTabView.selectPosition(0)
        binding.bottomTabView.setOnItemClickListener { itemView, index, parent ->
            LogFacade.info(TAG, "bottom tab index: $index")
            // The index comes from the adapter built on this same list, so it maps straight to the
            // bean that was clicked.
            switchTab(tabs[index])
        }
        tabAdapter = adapter
    }

    /**
     * Returns true only when a fragment transaction is committed. Mall tabs and unknown types
     * return false, and the callers shown here ignore the result.
     */
    private fun switchTab(tab: BottomNavigationInfoBean): Boolean {
        if (tab.iconType == BottomTab.MALL.type) {
            if (!tab.tabItemActionUrl.isNullOrEmpty()) {
                Router
                    .build(activity, "app/webViewWithJsBridge")
                    .withString("url", tab.tabItemActionUrl)
                    .navigation()
            }
            // A mall tab leaves the current fragment on screen, even when it has no URL and
            // nothing opens.
            return false
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        // After the activity is recreated, the fragment manager may already hold fragments tagged
        // by type while this map is empty. Looking them up by tag stops a second copy from being
        // added.
        for (type in arrayOf(BottomTab.ROBOT.type, BottomTab.MINE.type)) {
            if (fragments[type] == null) {
                activity.supportFragmentManager.findFragmentByTag(type)?.let { fragments[type] = it }
            }
        }
        for (key in fragments.keys) {
            if (key == tab.iconType) {
                continue
            }
            val keyFragment = fragments[key]
            if (keyFragment?.isVisible == true) {
                transaction.hide(keyFragment)
            }
        }
        var tabFragment = fragments[tab.iconType]
        if (tabFragment == null) {
            tabFragment = when (tab.iconType) {
                BottomTab.ROBOT.type -> BrironiaMainFragment.newInstance()
                BottomTab.MINE.type -> MineFragment.newInstance()
                else -> null
            }
        }
        // Here the hides queued above are never committed, so the current tab stays visible.
        if (tabFragment == null) {
            LogFacade.warn(TAG, "unknown bottom tab type: ${tab.iconType}")
            return false
        }
        fragments[tab.iconType] = tabFragment
        if (tabFragment.isAdded) {
            transaction.show(tabFragment)
        } else {
            // The tag is the icon type, so the findFragmentByTag lookup above can find this
            // fragment again.
            transaction.add(R.id.fragment_container, tabFragment, tab.iconType)
        }
        // Lets a switch triggered by a late network callback go through after the activity has
        // saved its state, instead of throwing.
        transaction.commitAllowingStateLoss()
        return true
    }

    override fun onEvent(key: String?, param: String?) {
        if (key == "area" || key == "lang") {
            loadNavigation()
        }
    }

    override fun getListenerKeys(): Array<String> {
        return arrayOf("area", "lang")
    }

    override fun onDestroy() {
        EventDispatcher.getInstance().removeListener(this)
        handler.removeCallbacksAndMessages(null)
        navigationSubscription?.unsubscribe()
    }

    /**
     * bindActivity must run first, because the request started from here uses the activity and the
     * repository.
     */
    override fun initView(contentView: View) {
        binding = ActivityBrironiaMainBinding.bind(contentView)
        // Posted rather than called directly, so run starts on a later main-thread pass, after the
        // binding is set.
        handler.post(this)
    }

    override fun bindActivity(brironiaMainActivity: BrironiaMainActivity) {
        activity = brironiaMainActivity
        brironiaMainRepository = BrironiaMainRepository(activity.applicationContext)
        EventDispatcher.getInstance().addListener(this)
    }

    // Waits until a user id is available before requesting the navigation tabs
    override fun run() {
        // Retries every 500 ms with no limit until a uid appears or onDestroy removes the
        // callback.
        if (AppConfig.uid.isNullOrEmpty()) {
            handler.postDelayed(this, 500)
        } else {
            loadNavigation()
        }
    }

    override fun onStart() {}

    override fun onStop() {}

    override fun getLayoutId(): Int {
        return com.brironia.app.R.layout.activity_brironia_main
    }

    /**
     * Builds one tab item view per position and gives it that position's bean.
     */
    private class NavigationTabAdapter(data: List<BottomNavigationInfoBean>) :
        BottomTabAdapter<BottomNavigationInfoBean>(data) {

        override fun createView(position: Int, parent: BottomTabView): View {
            val view = BottomTabItemView(parent.context)
            view.item = getItem(position)
            return view
        }
    }
}
