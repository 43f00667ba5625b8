/*
 * Main screen activity that hands its layout and lifecycle events to a BrironiaMainView held in
 * mainView, and itself handles what arrives by intent: notification payloads under the "push"
 * extra and ACTION_VIEW links whose "param=" query becomes a JumpAction. Push messages are routed
 * by the "mt" value in their extras, while links are only followed for a user with a stored id and
 * access token, otherwise the login route is opened. When the ad dialog is dismissed it asks the
 * presenter for a system reminder and may show a dialog leading to the notification settings.
 * preCreate must run before getLayoutId or initView, because mainView is lateinit and throws until
 * it is assigned.
 */
package com.brironia.app.main.yeedihome

import app.log.LogManager
import app.config3.DeviceInfo2
import app.config3.UserSession
import constants.ConfigConstants
import permission.PermissionCallback as BasePermissionListener
import callback.RequestCallback
import com.obrinex.econetwork.retrofit.error.ApiError
import analytics.EventTracker
import crypto.Base64Utils as CodecUtils
import com.alibaba.fastjson.JSON
import com.obrinex.common_ui.dialog.IosStyleDialog
import com.obrinex.econetwork.bean.AdPositionResponse
import com.obrinex.econetwork.bean.SystemReminder
import com.obrinex.global.app.R
import com.obrinex.nativepage.NativeJumpUtil
import com.obrinex.nativepage.bean.JumpAction
import com.obrinex.permissions.utils.PermissionUtils
import com.obrinex.push.bean.Message
import com.obrinex.robot.message.robotmsg.RobotMessageRouter
import com.obrinex.account.privacy.LocalPrivacyManager
import com.obrinex.account.privacy.PrivacyCallback
import com.obrinex.route.router.Router
import com.obrinex.route.router.RouteCallback
import com.obrinex.utils.AppUtils
import com.obrinex.utils.GsonUtils
import com.brironia.app.main.adview.AdviewDialog
import com.brironia.app.main.base.EcoBaseActivity
import com.brironia.app.main.presenter.AppDataPresenter
import com.brironia.app.main.message.CommerceMessageUtil
import com.brironia.app.main.message.extend.MessageExtend
import com.brironia.app.main.view.LowVersionDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import java.net.URLDecoder
import java.io.UnsupportedEncodingException
import java.util.Locale

class BrironiaMainActivity : EcoBaseActivity(), AdviewDialog.AdviewDialogListener {
    /**
     * Receives every screen lifecycle call this activity forwards: onStart, onStop and onDestroy,
     * plus getLayoutId and initView.
     */
    private lateinit var mainView: BrironiaHomeLifecycle<BrironiaMainActivity>
    /**
     * Stays null until doBusiness registers the receiver, and destroy only unregisters it when it
     * is non-null.
     */
    private var addRobotReceiver: BroadcastReceiver? = null
    private val presenter = AppDataPresenter(this)

    /**
     * The view is created and attached here so the layout id and view setup further down can read
     * it.
     */
    override fun preCreate() {
        super.preCreate()
        mainView = BrironiaMainView()
        mainView.attach(this)
    }

    override fun initParams(params: Bundle?) {
        // Xử lý push message khi app được mở từ notification
        val pushMessage = getPushMessage(intent)
        // A null message also takes the else branch, where onNotificationClick returns at once, so
        // a launch without a push extra does nothing here.
        if (pushMessage != null && "alexa" == pushMessage.title) {
            // Only an https page on the Alexa host, the one the web view clients hand to the Alexa app
            val page = Uri.parse(pushMessage.content ?: "")
            // When the content is null it is parsed as an empty string, whose scheme and host are
            // null, so the equals checks fail and no page opens.
            if ("https".equals(page.scheme, ignoreCase = true) && "alexa.amazon.com".equals(page.host, ignoreCase = true)) {
                Router.INSTANCE.build(this, "app/webViewWithJsBridge")
                    .withString("url", pushMessage.content)
                    .navigate()
            }
        } else {
            onNotificationClick(pushMessage)
        }
    }

    /**
     * Depends on preCreate having set mainView, since the lateinit property throws before it is
     * assigned.
     */
    override fun getLayoutId(): Int = mainView.getLayoutId()

    override fun initView(view: View) {
        initBaseView()
        mainView.initView(view)
    }

    override fun loadData() {
        // No implementation needed
    }

    override fun refreshData() {
        // No implementation needed
    }

    override fun onAdPositionReady(response: AdPositionResponse?) {
        // No implementation needed
    }

    override fun createContentView(): View? = null

    override fun onAdLoaded(response: AdPositionResponse?) {
        // No implementation needed
    }

    /**
     * The passed intent is used directly, because onNewIntent does not replace the activity's own
     * intent unless setIntent is called.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val pushMessage = getPushMessage(intent)
            onNotificationClick(pushMessage)
            doJump(intent)
        }
    }

    /**
     * Opens a native page from an ACTION_VIEW link, for example one arriving with a query such as
     * "param=...", but only when a user session exists.
     */
    private fun doJump(intent: Intent?) {
        LogManager.info(tag, "doJump")
        
        val data = intent?.data
        val query = data?.query
        // The query is checked before the action and the session, so a link without a query never
        // sends the user to login.
        if (query.isNullOrEmpty()) {
            return
        }
        
        if (intent?.action != Intent.ACTION_VIEW) {
            return
        }
        
        val userId = UserSession.userId
        val accessToken = UserSession.accessToken
        
        // A logged-out user is sent to login and the jump action is not kept, so the link has no
        // effect after logging in.
        if (userId.isNullOrEmpty() || accessToken.isNullOrEmpty()) {
            jumpToLogin()
            return
        }

        // Both non-null assertions hold here, because the query check above returned for a null
        // intent, null data or null query.
        val uri = intent!!.data!!
        val jumpAction = parseJumpAction(uri.query!!)
        if (jumpAction == null) {
            LogManager.info(tag, "jumpAction is null")
            return
        }

        NativeJumpUtil.jump(this, jumpAction)
    }

    /**
     * Reads the Message stored under the "push" extra and returns null when it is absent or of
     * another type.
     */
    private fun getPushMessage(intent: Intent?): Message? {
        var message: Message? = null
        
        // The typed getSerializableExtra overload exists only from API 33; older versions use the
        // untyped call and check the type by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            message = intent?.getSerializableExtra(
                "push", Message::class.java
            )
        } else {
            val extra = intent?.getSerializableExtra("push")
            if (extra is Message) {
                message = extra
            }
        }
        
        return message
    }

    override fun onStart() {
        super.onStart()
        mainView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mainView.onStop()
    }

    override fun destroy() {
        mainView.onDestroy()
        // unregisterReceiver throws when the receiver is not registered, so the error is logged
        // and destroy still finishes.
        try {
            val receiver = addRobotReceiver
            if (receiver != null) {
                unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
            LogManager.error(tag, "unregister addRobotReceiver occur error", e)
        }
    }

    /**
     * The privacy callbacks only log; doJump, the receiver registration and the permission request
     * run straight after checkBindUser returns, not from those callbacks.
     */
    override fun doBusiness(mContext: Context?) {
        LocalPrivacyManager.getInstance().checkBindUser(this, object : PrivacyCallback {
            override fun onFinished(isUser: Boolean) {
                LogManager.info(
                    tag,
                    "privacy>>onAccepted: $isUser"
                )
            }

            override fun onNoUpdate() {
                LogManager.info(tag, "privacy>>onNoUpdate")
            }

            override fun onLoggedIn() {
                LogManager.info(tag, "privacy>>onAccountAccepted")
            }
        })

        // Handles a link in the intent the activity was started with; later links arrive through
        // onNewIntent.
        doJump(intent)
        registerAddRobotReceiver()
        requestNotificationPermission()
    }

    private fun registerAddRobotReceiver() {
        val filter = IntentFilter("com.elnolor.addrobot")
        // The action is checked again in onReceive even though the filter holds only that one
        // action.
        addRobotReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "com.elnolor.addrobot") {
                    Router.INSTANCE.build(this@BrironiaMainActivity, "robot")
                        .withString("robot_function_path", "addRobot")
                        .navigate()
                }
            }
        }
        
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(addRobotReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(addRobotReceiver, filter)
        }
    }

    fun onIotLoginSucceed() {
        LogManager.info(tag, "onIotLoginSucceed")
    }

    /** The drawer's side menu tells the main screen that its home page shows. */
    fun onHomePageShow() {
        LogManager.info(tag, "onHomePageShow")
    }

    /**
     * The notification reminder is looked up only after the ad dialog has been dismissed.
     */
    override fun onDismiss() {
        showNotificationReminder()
    }

    override fun onLoadFailed() {
        // No implementation needed
    }

    override fun onLoginCancelled() {
        // No implementation needed
    }

    /**
     * The notification permission is requested only on API 33 and later; PermissionCallback
     * ignores the result.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestPermission(
                this,
                ConfigConstants.NOTIFICATION_PERMISSION,
                PermissionCallback()
            )
        }
    }

    private fun showNotificationReminder() {
        val regionDomain = AppUtils.getRegionCode(this)
        presenter.loadSystemReminder(regionDomain, object : RequestCallback<SystemReminder> {
            override fun onSuccess(data: SystemReminder?) {
                // Stops without showing anything when the response or its openNotification part is
                // null.
                val openNotification = data?.openNotification ?: return
                
                val systemReminder = openNotification.openNotificationFlag
                // Only the exact value "N" stops the dialog; any other flag, null included, lets
                // it show.
                if ("N" == systemReminder) {
                    return
                }
                
                EventTracker.with(hostActivity)
                    .event("OPEN_NOTIFICATION_LOG")
                    .send()
                
                // confirmAgreement is called before the dialog appears, whichever button the user
                // presses later.
                presenter.confirmAgreement()
                
                val dialog = IosStyleDialog()
                dialog.setTitle(openNotification.openNotificationTitle)
                dialog.setMessage(openNotification.openNotificationContent)
                // The cancel button only records an event; the dialog itself has no other effect.
                dialog.setLeftButton(
                    getLanguageString("settings_changeArea_confirm_cancel"),
                    resources.getDimension(R.dimen.x46),
                    ContextCompat.getColor(hostActivity, R.color.color_253746)
                ) {
                    EventTracker.with(hostActivity)
                        .event("OPEN_NOTIFICATION_CANCEL")
                        .send()
                }
                
                dialog.setCenterButton(
                    getLanguageString("robotlanid_10198"),
                    resources.getDimension(R.dimen.x46),
                    ContextCompat.getColor(hostActivity, R.color.color_005eb8)
                ) {
                    EventTracker.with(hostActivity)
                        .event("OPEN_NOTIFICATION_SETTING")
                        .send()
                    
                    // The same intent object is reused by the fallback in the catch block, which
                    // changes its action and adds data and a flag.
                    val intent = Intent()
                    try {
                        // Up to API 25 the package and uid go in the "app_package" and "app_uid"
                        // extras; later versions use the android.provider extras.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("app_package", packageName)
                            intent.putExtra("app_uid", applicationInfo.uid)
                        } else {
                            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                            intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        // If the notification settings screen cannot be started, the app details
                        // settings page for this package is opened instead.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    }
                }
                
                dialog.show2(this@BrironiaMainActivity)
            }

            override fun onError(error: ApiError) {
                LogManager.error(tag, "getSystemReminder error: ${error.code} ${error.message}")
            }

            override fun refresh(data: SystemReminder?) {
                // No implementation needed
            }
        })
    }

    /**
     * Both overrides are empty, so neither granting nor a permanent denial changes anything on the
     * main screen.
     */
    class PermissionCallback : BasePermissionListener() {
        override fun onGrant() {
            // No implementation needed
        }

        override fun onDenyNotAsk() {
            // No implementation needed
        }
    }

    private fun isEcoJumpIntent(intent: Intent?): Boolean {
        if (intent?.data == null) {
            return false
        }
        
        if (intent.action != Intent.ACTION_VIEW) {
            return false
        }
        
        val userId = UserSession.userId
        val accessToken = UserSession.accessToken
        
        if (userId.isNullOrEmpty() || accessToken.isNullOrEmpty()) {
            jumpToLogin()
            return false
        }

        return intent.scheme == "eco"
    }

    /**
     * Worked example: for "a=1&param=abc%3D" the segment "param=abc%3D" loses its first six
     * characters, leaving "abc%3D", which URL-decodes to "abc=" before CodecUtils.decode turns it
     * into bytes.
     */
    private fun parseJumpAction(query: String): JumpAction? {
        // Parse jump action from query string
        // Query format: "param=xxx"
        LogManager.debug(tag, "current query: $query")
        
        // This is only a quick check, because "xparam=1" contains "param=", yet no segment starts
        // with it, so the lookup below returns null.
        if (!query.contains("param=")) {
            LogManager.error(tag, "the data is invalid!!!!!!")
            return null
        }
        
        // When several segments start with "param=", only the first one is used.
        val paramValue = query.split("&").firstOrNull { it.startsWith("param=") }
            ?.substring(6) ?: return null
        
        // The catch block returns null from parseJumpAction itself, not just from this expression.
        val decodeValue = try {
            URLDecoder.decode(paramValue, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            LogManager.error(tag, "the data is not decoded by URLDecoder")
            return null
        }
        
        LogManager.debug(tag, "url decode: $decodeValue")
        val decodeJump = CodecUtils.decode(decodeValue)
        
        // A null or empty result from CodecUtils.decode yields no jump action.
        if (decodeJump == null || decodeJump.isEmpty()) {
            return null
        }
        
        // The decoded bytes are read as UTF-8 JSON and mapped onto JumpAction by Gson.
        val json = String(decodeJump, Charsets.UTF_8)
        
        return if (json.isEmpty()) {
            null
        } else {
            LogManager.debug(tag, "jump action json: $json")
            GsonUtils.getInstance().
            fromJson(json, JumpAction::class.java)
        }
    }

    /**
     * Chooses account/dQuickLogin when DeviceInfo2.deviceId equals, ignoring case, the country
     * code of Locale.CHINA, and account/iLogin otherwise.
     */
    private fun jumpToLogin() {
        val loginPath = if (Locale.CHINA.country.equals(
                DeviceInfo2.deviceId,
                ignoreCase = true
            )
        ) {
            "account/dQuickLogin"
        } else {
            "account/iLogin"
        }

        // finish runs only in onArrive, so this activity closes once the login route has been
        // reached and stays open if it never is.
        Router.INSTANCE.build(this, loginPath).navigateWithCallback(object : RouteCallback() {
            override fun onArrive() {
                super.onArrive()
                finish()
            }
        })
    }

    /**
     * Routes a notification by the integer "mt" in its extras JSON: robot, commerce and share
     * messages each have a handler, and any other value shows the low version dialog.
     */
    private fun onNotificationClick(message: Message?) {
        if (message == null) {
            return
        }
        
        try {
            val extrasJson = JSON.parseObject(message.extras)
            // A message whose extras lack "mt" is ignored without logging.
            if (!extrasJson.containsKey("mt")) {
                return
            }
            
            val messageType = extrasJson.getIntValue("mt")
            
            when (messageType) {
                MessageExtend.MessageType.ROBOT.`val` -> {
                    // The message center broadcast is sent before routing, so it goes out even
                    // when the robot route is then lost.
                    sendBroadcast(Intent("com.obrinex.robot.message_center"))
                    RobotMessageRouter.handlePushMessage(this, message, object : RouteCallback() {
                        // onLost means the router could not reach a target for this message, and
                        // the low version dialog is shown in that case.
                        override fun onLost() {
                            super.onLost()
                            LowVersionDialog.show(
                                this@BrironiaMainActivity,
                                LowVersionDialog.Type.NOTIFICATION,
                                null
                            )
                        }
                    })
                }
                MessageExtend.MessageType.COMMERCE.`val` -> {
                    CommerceMessageUtil.handlePushMessage(this, message, object : RouteCallback() {
                        override fun onLost() {
                            super.onLost()
                            LowVersionDialog.show(
                                this@BrironiaMainActivity,
                                LowVersionDialog.Type.NOTIFICATION,
                                null
                            )
                        }
                    })
                }
                MessageExtend.MessageType.SHARE.`val` -> {
                    // Share message handling
                    Router.INSTANCE.build(this, "robot")
                        .withString("robot_function_path", "robotShareMessage")
                        .navigate()
                }
                else -> {
                    // An unknown message type is treated like a lost route and shows the same
                    // notification-type dialog.
                    LowVersionDialog.show(this, LowVersionDialog.Type.NOTIFICATION, null)
                }
            }
        } catch (e: Exception) {
            // Extras that are not valid JSON, or any error thrown by a handler, end up here and
            // are only logged.
            LogManager.error(tag, "failed to parse", e)
        }
    }

}
