/*
 * Drives the main screen's bottom tab bar and its fragment area. attach stores the activity,
 * builds the repository and registers for messages, and must run before initView, which binds the
 * layout and posts run to the main looper. run waits for a user id, then fetches the tabs. The
 * fetched tabs, or a ROBOT/MINE fallback, are installed and the first one is shown. switchTab
 * hides the other visible fragments and adds or re-shows one cached fragment per tab type, while
 * MALL tabs open a web page instead. "area" and "lang" messages reload the tabs, and onDestroy
 * unregisters and cancels pending polls.
 */
package com.brironia.app.main.yeedihome

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import adapter.BaseListAdapter
import com.obrinex.econetwork.retrofit.error.ApiError
import app.log.LogManager
import scheduler.SchedulerProvider
import app.config3.UserSession
import com.obrinex.econetwork.bean.BottomNavigationInfoBean
import com.obrinex.econetwork.bean.BottomNavigationInfoResponse
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.global.app.R
import com.obrinex.global.app.databinding.ActivityBrironiaMainBinding
import com.obrinex.robot.common.MessageDispatcher
import com.obrinex.robot.common.MessageListener
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.route.router.Router
import com.brironia.app.main.view.bottomtabview.BottomTabItemView
import com.brironia.app.main.view.bottomtabview.BottomTabView
import com.brironia.app.main.yeedihome.entity.BottomTab
import com.obrinex.robot.robot_list.devicelist.brironia.BrironiaDeviceListFragment
import com.brironia.app.main.yeedihome.main.BrironiaMainRepository
import com.brironia.app.main.yeedihome.mine.MineFragment

class BrironiaMainView : BrironiaHomeLifecycle<BrironiaMainActivity>, Runnable, MessageListener {

    companion object {
        private const val TAG = "BrironiaMainView"
    }

    private lateinit var binding: ActivityBrironiaMainBinding
    private lateinit var activity: BrironiaMainActivity
    private lateinit var brironiaMainRepository: BrironiaMainRepository
    private var tabAdapter: BaseListAdapter<BottomNavigationInfoBean>? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Caches one fragment per iconType, so that switching tabs or reloading the tab list reuses
     * existing fragments instead of creating new ones.
     */
    private val fragments = ArrayMap<String, Fragment>()

    /**
     * Used when the request fails or returns no tabs, so the screen always gets at least the robot
     * and mine tabs.
     */
    private fun showDefaultTabs() {
        val tabList = listOf(
            BottomNavigationInfoBean().apply {
                iconName = MultiLangBuilder.getLoader().getString("addRobot_type_text")
                iconType = BottomTab.ROBOT.type
            },
            BottomNavigationInfoBean().apply {
                iconName = MultiLangBuilder.getLoader().getString("lang_200820_154638_4175")
                iconType = BottomTab.MINE.type
            }
        )
        setupTabs(tabList)
        switchTab(tabList.first())
    }

    /**
     * 网络请求获取底部导航栏
     */
    private fun loadTabs() {
        brironiaMainRepository.getBottomNavigationInfo(UserSession.userId)
            .compose(SchedulerProvider.io())
            .subscribe(object : ToastErrorSubscriber<BottomNavigationInfoResponse>(activity, false) {
                override fun showError(e: ApiError?) {
                    // Runs the base error handling first, then falls back to the default tabs.
                    super.showError(e)
                    showDefaultTabs()
                }

                override fun onSuccess(data: BottomNavigationInfoResponse?) {
                    val list = data?.navigateInfoResponseList
                    // A null response, a null list and an empty list all fall back, so the first()
                    // call below never throws.
                    if (list == null || list.isEmpty()) {
                        showDefaultTabs()
                        return
                    }
                    setupTabs(list)
                    switchTab(list.first())
                }
            })
    }

    private fun setupTabs(tabList: List<BottomNavigationInfoBean>) {
        val adapter = BottomTabAdapter(tabList)
        binding.bottomTabView.visibility = View.VISIBLE
        binding.bottomTabView.setAdapter(adapter)
        // Highlights index 0 because every caller then calls switchTab on tabList.first(), which
        // keeps the bar and the visible fragment in step.
        binding.bottomTabView.selectPosition(0)
        binding.bottomTabView.setOnItemClickListener { _, position, _ ->
            LogManager.info(TAG, "bottom tab index: $position")
            // The listener captures this tabList, so a position always indexes the list that built
            // the current adapter.
            switchTab(tabList[position])
        }

        tabAdapter = adapter
    }

    /**
     * Returns true only when a fragment is shown, and false for MALL or unknown types.
     */
    private fun switchTab(tab: BottomNavigationInfoBean): Boolean {
        val isMall = tab.iconType == BottomTab.MALL.type
        if (isMall) {
            // A MALL tab with an empty URL does nothing, and because no transaction has begun yet,
            // the current fragment stays visible.
            tab.tabItemActionUrl.takeIf { !it.isNullOrEmpty() }?.let {
                Router.INSTANCE.build(activity, "app/webViewWithJsBridge")
                    .withString("url", tab.tabItemActionUrl)
                    .navigate()
            }
            return false
        }

        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        // The selected type is skipped, so its fragment is never hidden and then shown again in
        // the same transaction.
        fragments.forEach { (key, value) ->
            if (key != tab.iconType) {
                if (value.isVisible) {
                    fragmentTransaction.hide(value)
                }
            }
        }

        var fragment = fragments[tab.iconType]
        if (fragment == null) {
            fragment = when (tab.iconType) {
                BottomTab.ROBOT.type ->  BrironiaDeviceListFragment.newInstance()
                BottomTab.MINE.type ->  MineFragment.newInstance()
                else -> null
            }
        }

        // For a type with no fragment, such as DISCOVER, the transaction is never committed, so
        // the hides staged above are dropped and the previous fragment stays on screen.
        if (fragment == null) {
            LogManager.warn(TAG, "unknown bottom tab type: ${tab.iconType}")
            return false
        }

        fragments[tab.iconType] = fragment
        // A new fragment is added to fragment_container with its iconType as the tag, while a
        // cached one is only shown again.
        if (!fragment.isAdded) {
            fragmentTransaction.add(R.id.fragment_container, fragment, tab.iconType)
        } else {
            fragmentTransaction.show(fragment)
        }

        // Allows the commit even after the activity has saved its state, for example when the
        // network callback arrives late, at the cost of possibly losing the change on restore.
        fragmentTransaction.commitAllowingStateLoss()
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brironia_main
    }

    override fun initView(view: View) {
        binding = ActivityBrironiaMainBinding.bind(view)
        // Defers the first login check until initView has returned.
        handler.post(this)
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun attach(activity: BrironiaMainActivity) {
        this.activity = activity
        brironiaMainRepository = BrironiaMainRepository(activity.applicationContext)
        MessageDispatcher.getInstance().addListener(this)
    }

    override fun onDestroy() {
        MessageDispatcher.getInstance().removeListener(this)
        // A null token removes every pending callback, which stops the 500 ms login poll.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onMessage(type: String?, value: String?) {
        // These types match getListenerKeys, and a reload rebuilds the adapter but keeps the
        // cached fragments.
        if (type == "area" || type == "lang") {
            loadTabs()
        }
    }

    override fun getListenerKeys(): Array<String> = arrayOf("area", "lang")

    override fun run() {
        val userId = UserSession.userId
        if (!userId.isNullOrEmpty()) { //用户没登录的话不能调用接口，所以要等待
            loadTabs()
        } else {
            // Reposts itself every 500 ms, with no limit, until a user id appears.
            handler.postDelayed(this, 500)
        }
    }

    class BottomTabAdapter(list: List<BottomNavigationInfoBean>): BaseListAdapter<BottomNavigationInfoBean>(list) {

        override fun createView(position: Int, parent: BottomTabView): View {
            return BottomTabItemView(parent.context).apply {
                setItem(getItem(position))
            }
        }
    }
}
