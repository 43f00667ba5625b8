/*
 * Wraps the JS-bridge web view so that page start and finish events reach an optional listener,
 * and the page receives safe-area insets. The first onPageStarted marks the bridge as injected.
 * After that, callHandler forwards calls and updateBarHeights applies new heights at once. Before
 * that, JS calls are dropped with a warning, and new bar heights only reach the page at the next
 * onPageFinished. The insets sent are the status and navigation bar heights in dp, plus the stored
 * top and bottom bar heights.
 */
package com.elnolor.h5_bridge_v2.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebView
import app.log.LogManager
import com.obrinex.utils.ScreenUtils
import com.obrinex.webview.jsbridge.BridgeWebClient
import com.obrinex.webview.jsbridge.BridgeWebView2
import com.obrinex.webview.jsbridge.ResponseCallback
import com.obrinex.webview.jsbridge.ScriptInjector

class H5BridgeWebView : BridgeWebView2 {
    interface WebPageLoadListener {
        fun onPageStarted2(url: String?)
        fun onPageFinished2(url: String?)
    }

    var webPageLoadListener: WebPageLoadListener? = null
    /**
     * Starts false and is only ever set to true, on page start; callHandler and immediate
     * safe-area updates both depend on it.
     */
    private var bridgeInjected = false

    // 顶部条高度
    private var topBarHeight = 0f

    // 底部条高度
    private var bottomBarHeight = 0f


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun initView(context: Context?) {
        super.initView(context)
        // 初始化时桥未就绪
        bridgeReady = false
    }


    override fun createBridgeWebClient(): BridgeWebClient {
        return object : BridgeWebClient(this) {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // From here on, callHandler passes calls through and updateBarHeights injects
                // changes without waiting for the page to finish.
                bridgeInjected = true

                if (webPageLoadListener != null) {
                    webPageLoadListener!!.onPageStarted2(url)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Runs on every finished load so that each new page gets the current insets,
                // including bar heights stored while the bridge flag was still false.
                applySafeArea()

                if (webPageLoadListener != null) {
                    webPageLoadListener!!.onPageFinished2(url)
                }
            }
        }
    }

    private fun applySafeArea() {
        if (context is Activity) {
            val act = context as Activity
            val statusBarHeight = ScreenUtils.getStatusBarHeight(act)
            val NavigationBarHeight = ScreenUtils.getNavigationBarHeight(act)
            // Pixel heights are divided by density to get dp, e.g. a 72 px status bar at density
            // 3.0 is sent as 24. The bar heights are passed unconverted. Nothing is injected when
            // the context is not an Activity.
            ScriptInjector.injectSafeArea(
                this,
                statusBarHeight / act.resources.displayMetrics.density,
                NavigationBarHeight / act.resources.displayMetrics.density,
                0f, 0f,
                topBarHeight,
                bottomBarHeight
            )
        }

    }

    /**
     * 更新顶部/底部栏高度
     * 如果有变化，则保存并适配
     */
    fun updateBarHeights(topBarHeight: Float, bottomBarHeight: Float) {
        // Only a change in either height triggers an update, so repeated calls with the same
        // values do no injection.
        if (this.topBarHeight != topBarHeight
            || this.bottomBarHeight != bottomBarHeight
        ) {
            this.topBarHeight = topBarHeight
            this.bottomBarHeight = bottomBarHeight


            // 桥注入立即生效，否则等待页面加载完成再生效
            if (bridgeInjected) {
                applySafeArea()
            }
        }
    }

    // 桥未注入时调用 JS 方法：仅告警并忽略
    override fun callHandler(handlerName: String?, data: String?, callBack: ResponseCallback?) {
        if (!bridgeInjected) {
            LogManager.warn("H5BridgeWebView", "callHandler before bridge injected")
            return
        }
        super.callHandler(handlerName, data, callBack)
    }
}
