/*
 * Extends H5RobotPresenter for React Native pages: requests the parent does not handle are checked
 * for the SystemStyle key, which is forwarded as raw text to the RN side and also sets the native
 * navigation bar's visibility.
 */
package com.elnolor.h5_bridge_v2.presenter

import com.obrinex.webview.jsbridge.ResponseCallback
import com.elnolor.h5_bridge_v2.contract.BridgeContracts.RnViewHost
import com.elnolor.h5_bridge_v2.contract.BridgeContracts.WebViewHost
import com.google.gson.JsonObject
import org.json.JSONException

/**
 *
 * @description: RN页面Presenter
 *
 */
class RnPage(
    view: WebViewHost,
    private val rnView: RnViewHost,
    bundleName: String,
    pageRoute: String,
    customParams: String,
    params: JsonObject?
) : H5RobotPresenter(view, bundleName, pageRoute, customParams, params) {
    /**
     * 处理App请求原生逻辑
     */
    @Throws(JSONException::class)
    override fun handleNativeRequest(
        jsonObject: JsonObject,
        rawStr: String,
        requestKey: String,
        function: ResponseCallback
    ): Boolean {//App处理H5给过来的数据
        var isHandled: Boolean = super.handleNativeRequest(jsonObject, rawStr, requestKey, function)
        if (!isHandled) {
            // Only SystemStyle is claimed here; any other key the parent left unhandled still
            // returns false.
            if (requestKey == "SystemStyle") {//导航栏显示
                //传给RN页面
                sendEventToRn(rawStr)

                // 导航栏是否隐藏
                val jsObject = jsonObject.get("params").asJsonObject
                applyNavBarHide(jsObject)

                isHandled = true
            }
        }
        return isHandled
    }

    private fun applyNavBarHide(json: JsonObject) {
        // Defaults to visible: a missing NavigationBar object or hide flag, or any exception while
        // reading them, leaves hide false, so setNavBarVisible(true) is called.
        var hide: Boolean = false
        try {
            if (json.has("NavigationBar")) {
                hide = json.get("NavigationBar").asJsonObject.get("hide").asBoolean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        rnView.setNavBarVisible(!hide)
    }
}
