/*
 * Hosts an H5 page in a bridge WebView and acts as the view side of RobotContract, with
 * H5RobotPresenter building URLs and answering the page's messages. onViewCreated reads the
 * arguments, builds the presenter, configures the WebView and registers a connectivity receiver,
 * in that order. Messages from the page arrive on the SEND_MESSAGE handler and go to the
 * presenter. Native events (lifecycle, network, back press, module messages) are wrapped by
 * sendEventToH5 and delivered through sendMessageToH5, which drops them once destroyed is set.
 * mainHandler runs on the main looper and carries back-press results, the back-press timeout and
 * the delayed reload.
 */
package com.elnolor.h5_bridge_v2.ui

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.obrinex.utils.file.FileType
import com.obrinex.webview.jsbridge.FileRequestHandler
import com.obrinex.webview.jsbridge.ResponseCallback
import com.elnolor.h5_bridge_v2.R
import com.elnolor.h5_bridge_v2.constant.H5Config
import com.elnolor.h5_bridge_v2.presenter.H5RobotPresenter
import com.elnolor.h5_bridge_v2.ui.view.H5BridgeWebView
import com.elnolor.h5_bridge_v2.util.OddCatcherPlugin
import com.elnolor.rxgallery.RxGallery
import com.elnolor.rxgallery.imageloader.ImageLoaderType
import com.elnolor.rxgallery.rxbus.RxBusResultSubscriber
import com.elnolor.utilcode.h5bridge.H5BridgeFragmentAbs
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import contract.PageListener
import contract.RobotContract
import contract.RootControl
import logging.ErrorLogger
import app.log.LogManager
import com.elnolor.rxgallery.bus.event.ImageResultEvent
import toast.ToastUtil2

/**
 * Open so subclasses can override initPresenter and interceptBackPress and set the protected
 * routing and bar-height fields before the presenter is built.
 */
open class H5RobotFragment : H5BridgeFragmentAbs(), RobotContract.RobotView {

    private val tag = "H5RobotFragment"

    protected var webView: H5BridgeWebView? = null
    protected var robotPresenter: RobotContract.RobotPresenter? = null
    private var rootControl: RootControl? = null
    protected var deviceInfo: JsonObject?=null

    private var pageListener: PageListener? = null
    /**
     * Set by showLoadDialog and cleared only by hideLoadDialog, so repeated show calls do not
     * restart the animation.
     */
    @Volatile
    private var isLoading = false
    /**
     * Set at the start of onDestroyView and cleared in onViewCreated; while true, sendMessageToH5
     * sends nothing.
     */
    private var destroyed = false

    private var loadingLottie:LottieAnimationView?=null

    private var loadingLottieV2:LottieAnimationView?=null
    private var loadingLottieV2S2:LottieAnimationView?=null
    /**
     * Holds the last non-null version passed to setLoading; it picks the animation set in
     * showLoadDialog and decides whether page finish hides the loading view.
     */
    private var version:String?=null
    /**
     * Both bar heights are passed to updateBarHeights by initWebViewSafeArea, so subclasses must
     * set them before initPresenter runs.
     */
    protected var topBarHeight:Float = 0f
    protected var bottomBarHeight:Float = 0f

    private var oddCatcherPlugin: OddCatcherPlugin? = null

    /**
     * True from sending AndroidBackPressed until the result or timeout message is handled; while
     * true, further back presses are consumed without sending another event.
     */
    private var backPressPending = false
    @Volatile
    private var backPressTimedOut = false

    /**
     * Message codes for mainHandler: back result, delayed reload after a network change or reload,
     * and back timeout.
     */
    private val msgBackResult = 0x01
    private val msgNetConfig = 0x02
    private val msgBackTimeout = 0x03

    /**
     * Maps the active network to a status: 0 for none, 2 for Wi-Fi, 1 for mobile, -1 for anything
     * else; Wi-Fi is sent as NetConnectChange with params {"status":2}.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                val connectivityManager =
                    context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = connectivityManager.activeNetworkInfo
                LogManager.debug(tag, "networkChangeReceiver $netInfo")
                val status: Int
                status = when {
                    netInfo == null -> 0
                    (ConnectivityManager.TYPE_WIFI == netInfo.type) -> 2 // wifi
                    (ConnectivityManager.TYPE_MOBILE == netInfo.type) -> 1 // 2G/3G/4G
                    else -> -1 // 未知
                }
                val bodyMsg = JsonObject()
                bodyMsg.addProperty("status", status)
                sendEventToH5("NetConnectChange", bodyMsg)
            }
        }
    }


    /**
     * For both back messages, obj is a Boolean saying whether native back should run; the timeout
     * message always carries true, so a silent page still gets native back handling.
     */
    protected var mainHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            msgBackResult -> {
                backPressPending = false
                if (msg.obj as Boolean) {
                    handleBack()
                }
            }
            msgBackTimeout -> {
                backPressPending = false
                backPressTimedOut = true
                if (msg.obj as Boolean) {
                    handleBack()
                }
            }
            msgNetConfig -> {
                // Rebuilds the URL from the presenter and strips the marker text, e.g.
                // "...?a=1&from=NetConfigSuccess" becomes "...?a=1&", so the reload is not flagged
                // as coming from network configuration.
                var loadUrl = robotPresenter?.complementUrl()
                if (!loadUrl.isNullOrEmpty()){
                    loadUrl = loadUrl.replace("from=NetConfigSuccess", "")
                    webView?.loadUrl(loadUrl)
                }
            }
        }
        // Returning true marks every message as handled by this callback.
        true
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogManager.debug(tag, "H5RobotFragment onCreateView ${hashCode()}")
        // Created with the view; it is told about URL loads, page start and finish, H5 messages
        // and destruction.
        oddCatcherPlugin = OddCatcherPlugin()
        return inflater.inflate(R.layout.h5v2_fragment_h5_robot, container, false)
    }

    override fun onDestroyView() {
        LogManager.debug(tag, "H5RobotFragment onDestroyView ${hashCode()}")
        // Stop all async work before cleaning up resources
        destroyed = true
        // Drops pending back results, the back timeout, a delayed reload and any safe-area retry
        // so none of them touch the WebView after it is destroyed.
        mainHandler.removeCallbacksAndMessages(null)

        robotPresenter?.destroy()
        robotPresenter = null

        releaseWebView()
        oddCatcherPlugin?.onH5Event(OddCatcherPlugin.H5Event.Destroy)
        // Unregistering throws if the receiver was never registered, for example when the context
        // was null in registerNetworkReceiver; the error is reported and teardown continues.
        try {
            context?.unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
        super.onDestroyView()
    }

    /**
     * Detaches the WebView from its parent first, then stops loading and blanks it before destroy.
     */
    private fun releaseWebView() {
        (webView?.parent as? ViewGroup)?.removeView(webView)
        webView?.clearHistory()
        webView?.clearCache(false)
        webView?.stopLoading()
        webView?.onPause()
        webView?.removeAllViews()
        webView?.loadUrl("about:blank")
        webView?.destroyDrawingCache()
        webView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        sendEventToH5("DidEnterBackground",null)
        // Discards a back result that has not yet run, so the page is not navigated back after the
        // fragment has left the foreground.
        mainHandler.removeMessages(msgBackResult)
    }

    override fun onResume() {
        super.onResume()
        sendEventToH5("WillEnterForeground",null)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initIntent must run before initPresenter because the presenter is built from bundleName,
        // pageRoute, customParams and deviceInfo.
        super.onViewCreated(view, savedInstanceState)
        LogManager.debug(tag, "onViewCreated")
        destroyed = false
        webView = view.findViewById(R.id.bridgeWebView)
        loadingLottie = view.findViewById(R.id.loading_lottie)
        loadingLottieV2 = view.findViewById(R.id.loading_lottie_v2)
        loadingLottieV2S2 = view.findViewById(R.id.loading_lottie_v2_s2)
        initIntent()
        initPresenter()
        setupWebView()
        registerNetworkReceiver()
    }

    override fun sendParamsToRoot(params: Bundle) {
        rootControl?.showVideo(params)
    }

    /**
     * A null version keeps the previous one, so later show/hide calls can omit it.
     */
    override fun setLoading(show: Boolean, ver: String?) {
        if (ver!=null){
            version = ver
        }
        if (show) {
            showLoadDialog()
        } else {
            hideLoadDialog()
        }
    }

    override fun onDismiss() {
        pageListener?.scheduleFinish()
    }

    override fun getHostContext(): Context? {
        return context
    }

    override fun loadUrl(realUrl: String) {
        if (webView != null) {
            // The plugin is notified only when a WebView exists to load the URL.
            webView?.loadUrl(realUrl)
            oddCatcherPlugin?.onLoadUrl(realUrl)
        }
    }

    override fun showToast(errorMsg: String) {
        if (context != null) {
            ToastUtil2.show(context, errorMsg);
        }
    }

    override fun sendMessageToH5(data: String, function: ResponseCallback?) {
        LogManager.debug(tag, "sendMessageToH5 $data destroyed=$destroyed")
        if (destroyed) return
        // Delivers the string to the page's RECEIVED_MESSAGE handler; the optional callback
        // receives the page's reply.
        webView?.callHandler(H5Config.JSHandlerMethod.RECEIVED_MESSAGE.value,data,function)
    }

    override fun startIntentForResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        robotPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun sendModuleMessageToH5(requestKey: String, params: String?) {
        LogManager.debug(tag,"sendModuleMessageToH5 $requestKey $params")
        // Null or empty params sends the event without a params key; otherwise the string is
        // parsed into a JSON object first.
        sendEventToH5(
            requestKey,
            if (params.isNullOrEmpty()) null else gson.fromJson(params, JsonObject::class.java)
        )
    }

    override fun reload() {
        // The presenter may call this off the main thread; the reload is then posted to the
        // WebView's queue, and nothing happens if there is no WebView.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            reloadPage()
        } else {
            webView?.post {
                reloadPage()
            }
        }
    }

    fun setPageListener(listener: PageListener?) {
        this.pageListener = listener
    }

    fun setRootControl(rootControl: RootControl) {
        this.rootControl = rootControl
    }

    protected var customParams: String = ""

    private val gson = Gson()

    protected var bundleName:String = ""

    protected var pageRoute:String = ""

    /**
     * Refreshes the presenter and blanks the page, then loads the rebuilt URL 500ms later;
     * removing any earlier pending message means several reloads within that window load only
     * once.
     */
    private fun reloadPage(){
        robotPresenter?.refresh()
        clearWebView()
        mainHandler.removeMessages(msgNetConfig)
        mainHandler.sendEmptyMessageDelayed(msgNetConfig,500)
    }

    protected fun clearWebView(){
        webView?.clearHistory()
        webView?.clearCache(false)
        webView?.loadUrl("about:blank")
    }

    /**
     * Only "v1" and "v2" show an animation; any other version still sets isLoading, so later show
     * calls are ignored until hideLoadDialog runs.
     */
    private fun showLoadDialog(){
        LogManager.debug(tag,"showLoadDialog, isLoading=$isLoading")
        if (isLoading) return
        isLoading = true
        when (version) {
            "v1" -> {
                loadingLottie?.playAnimation()
                loadingLottie?.setVisibility(View.VISIBLE)
            }

            "v2" -> {
                // Plays the first v2 stage; its end listener then hides it and starts the second
                // stage.
                loadingLottieV2?.playAnimation()
                loadingLottieV2?.setVisibility(View.VISIBLE)
                loadingLottieV2S2?.visibility = View.GONE
            }
        }
    }

    /**
     * Walks back in WebView history first and asks the page listener to close only when there is
     * none left.
     */
    private fun handleBack() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            requestPageBack()
        }
    }

    /**
     * Hides and cancels all three animations whatever the version, so a second v2 stage already
     * running is also stopped.
     */
    private fun hideLoadDialog(){
        LogManager.debug(tag,"hideLoadDialog")
        isLoading = false
        loadingLottie?.visibility = View.GONE
        loadingLottieV2?.visibility = View.GONE
        loadingLottieV2S2?.visibility = View.GONE
        loadingLottie?.cancelAnimation()
        loadingLottieV2?.cancelAnimation()
        loadingLottieV2S2?.cancelAnimation()
    }

    private fun registerNetworkReceiver(){
        context?.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    protected fun initWebViewSafeArea(){
        LogManager.debug(tag,"initWebViewSafeArea")
        // Retries every 200ms until the WebView exists; onDestroyView removes any pending retry.
        if(null != webView){
            webView?.updateBarHeights(topBarHeight, bottomBarHeight)
        } else {
            // webView not ready yet, retry later
            mainHandler.postDelayed({
                initWebViewSafeArea()
            }, 200)
        }
    }

    override fun requestPageBack(){
        pageListener?.onRequestClose()
    }

    /**
     * 可以由子类覆盖
     */
    open protected fun initPresenter(){
        // Returns early only when both deviceInfo and bundleName are missing; either one is enough
        // to build the presenter, and the safe area is applied only after it is built.
        if (deviceInfo ==null && bundleName.isEmpty()){
            LogManager.error(tag,"initPresenter but necessary params is empty")
            return
        }
        robotPresenter = H5RobotPresenter(this,bundleName, pageRoute, customParams, deviceInfo)
        initWebViewSafeArea()
    }

    /**
     * Returning false makes onBackPressed use plain WebView history instead of asking the page.
     */
    protected open fun interceptBackPress(): Boolean {
        return true
    }

    /**
     * Returns true when the press is consumed. The page is asked first; if it replies "true", it
     * handled back itself and native back is skipped, while any other reply, or no reply within
     * 1000ms, runs handleBack.
     */
    fun onBackPressed(): Boolean {
        if (interceptBackPress()){
            if (!backPressPending) {
                backPressPending = true
                backPressTimedOut = false
                sendEventToH5("AndroidBackPressed", null) { s ->
                    LogManager.warn(tag, "AndroidBackPressed callback $s")
                    if (!backPressTimedOut) {
                        mainHandler.removeMessages(msgBackTimeout)
                        // parseBoolean gives true only for "true" in any letter case; null or any
                        // other text gives false and so triggers native back.
                        val deprecated = java.lang.Boolean.parseBoolean(s)
                        // Posted through mainHandler so handleBack runs on the main thread
                        // whatever thread the reply callback uses.
                        mainHandler.sendMessage(Message.obtain(mainHandler, msgBackResult, !deprecated))
                    }
                }
                // Fall back to native back handling if H5 does not answer within 1s
                mainHandler.sendMessageDelayed(Message.obtain(mainHandler, msgBackTimeout, true), 1000)
            }
            return true
        } else {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
                return true
            }
        }
        return false
    }

    private fun initIntent() {
        // Missing arguments leave every field at its default; customParams is replaced only by a
        // non-empty value.
        val bundle = arguments
        if (bundle != null) {
            bundleName = bundle.getString("extra_bundleName", "")
            pageRoute = bundle.getString("extra_pageRoute","")
            val customParamsJson = bundle.getString("extra_customParams", "")
            LogManager.info(tag,"initIntent bundleName:${bundleName} pageRoute:${pageRoute} customParams:${customParamsJson}")
            if (customParamsJson.isNotEmpty()) {
                customParams = customParamsJson
            }
            val deviceInfoString = bundle.getString("extra_deviceInfo", "")
            if (!TextUtils.isEmpty(deviceInfoString)) {
                try {
                    // Malformed device info is reported and deviceInfo stays null, which
                    // initPresenter then treats as missing.
                    deviceInfo = gson.fromJson(deviceInfoString, JsonObject::class.java)
                } catch (e: JsonSyntaxException) {
                    ErrorLogger.report(e)
                }
            }
        }
    }

    private fun setupWebView() {
        webView?.settings?.allowUniversalAccessFromFileURLs = false
        // A file-scheme bundle still reads its own local files, as it did with universal access.
        webView?.settings?.allowFileAccessFromFileURLs = true
        // Only the first accept type is used: "image/..." opens the image picker and "video/..."
        // the video picker; any other type answers the callback with null at once and leaves the
        // picker null, so the chain below does not run.
        webView?.setOnOpenFileListener { acceptTypes, callback ->
            if (acceptTypes == null || acceptTypes.isEmpty()) {
                LogManager.error(tag, "open file chooser with empty acceptTypes.")
                callback.onFileResult(null, FileType.Unknown)
                return@setOnOpenFileListener
            }
            val acceptType = acceptTypes[0]
            if (acceptType.isNullOrEmpty()) {
                LogManager.error(tag, "open file chooser with empty acceptTypes.")
                callback.onFileResult(null, FileType.Unknown)
                return@setOnOpenFileListener
            }
            var fileType = FileType.Unknown
            var ismCoreSDK: RxGallery? = null
            if (acceptType.startsWith("image/")) {
                fileType = FileType.Image
                ismCoreSDK = RxGallery.with(requireContext()).image()
            } else if (acceptType.startsWith("video/")) {
                fileType = FileType.Video
                ismCoreSDK = RxGallery.with(requireContext()).video()
            } else {
                LogManager.error(tag, "open file chooser with unsupported acceptType: $acceptType")
                callback.onFileResult(null, fileType)
            }
            // Opens a single-select picker with cropping and the Glide loader; the choice comes
            // back through FileChooseSubscriber.
            ismCoreSDK?.singleSelect()
                ?.crop()
                ?.imageLoader(ImageLoaderType.GLIDE)
                ?.subscribe(FileChooseSubscriber(callback, fileType))
                ?.openGallery()
        }
        webView?.registerHandler(
                H5Config.JSHandlerMethod.SEND_MESSAGE.value
        ) { data: String?, function: ResponseCallback? ->
            oddCatcherPlugin?.onH5Event(OddCatcherPlugin.H5Event.SendMessage)
            // Every message from the page is counted by the plugin before the presenter handles it
            // and replies through the callback.
            robotPresenter?.handleMessageFromH5(data!!, function!!)
        }
        webView?.webPageLoadListener = (object : H5BridgeWebView.WebPageLoadListener {
            override fun onPageStarted2(url: String?) {
                oddCatcherPlugin?.onH5Event(OddCatcherPlugin.H5Event.PageStart)
            }

            override fun onPageFinished2(url: String?) {
                // Blank loads from clearWebView and releaseWebView are ignored so they neither
                // hide the loading view nor report the fragment ready.
                if ("about:blank" == url) return
                oddCatcherPlugin?.onH5Event(OddCatcherPlugin.H5Event.PageFinish)
                // Only the v1 loading view is hidden on page finish; v2 stays until
                // setLoading(false) is called.
                if (version == "v1"){
                    hideLoadDialog()
                }
                pageListener?.onFragmentReady()
            }
        })
        webView?.isHapticFeedbackEnabled = false
        setLoadingAnimationListener()
    }

    /**
     * Passes the picked file's path with the requested type to the WebView's file callback, or
     * null when the picker returns no result.
     */
    class FileChooseSubscriber(private val callback: FileRequestHandler.FileResultCallback, private val fileType: FileType) : RxBusResultSubscriber<ImageResultEvent>() {

        override fun onEvent(event: ImageResultEvent?) {
            if (event?.result == null) {
                callback.onFileResult(null, fileType);
                return
            }
            callback.onFileResult(event.result.path, fileType);
        }
    }

    private fun setLoadingAnimationListener(){
       // Chains the two v2 stages: when the first one ends, it is hidden and the second one is
       // shown and played.
       loadingLottieV2?.addAnimatorListener(object : Animator.AnimatorListener{

           override fun onAnimationStart(animation: Animator) {

           }
           override fun onAnimationEnd(animation: Animator) {
               LogManager.debug(tag, "onAnimationEnd executed...")
               loadingLottieV2?.setVisibility(View.GONE)
               loadingLottieV2S2?.setVisibility(View.VISIBLE)
               loadingLottieV2S2?.playAnimation()
           }

           override fun onAnimationCancel(animation: Animator) {
           }

           override fun onAnimationRepeat(animation: Animator) {

           }
       })
    }

    /**
     * Wraps an event in the module envelope; for a network change the page receives
     * {"type":"Module","data":{"name":"H5BridgeV2","requestKey":"NetConnectChange","params":{"status":2}}}.
     */
    private fun sendEventToH5(requestKey:String,params: JsonObject?, function: ResponseCallback? = null){
        if (TextUtils.isEmpty(requestKey)){
            LogManager.error(tag,"Send h5 event requestKey must not be empty")
            return
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("type","Module")
        val moduleObject = JsonObject()
        moduleObject.addProperty("name","H5BridgeV2")
        moduleObject.addProperty("requestKey",requestKey)
        if (params!=null) {
            moduleObject.add("params", params)
        }
        jsonObject.add("data",moduleObject)
        sendMessageToH5(jsonObject.toString(),function)
    }

    /**
     * Refreshes presenter state only; unlike reload, it neither clears nor reloads the WebView.
     */
    fun refreshPresenter() {
        robotPresenter?.refresh()
    }

}
