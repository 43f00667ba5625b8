/*
 * Extends the H5 robot presenter with one extra request, "SystemStyle". The request goes to React
 * Native as the raw string and also drives the navigation bar of the RN view. The base presenter
 * always gets the first chance to handle a request, so this class only sees keys the parent did
 * not handle.
 */
package com.elnolor.h5_bridge_v2.presenter

import logging.ErrorLogger

import com.obrinex.webview.jsbridge.ResponseCallback
import com.google.gson.JsonObject

import contract.RobotContract.RnView
import contract.RobotContract.RobotView

class H5RnSystemStylePresenter(
    view: RobotView,
    private val rnView: RnView,
    bundleName: String,
    pageRoute: String,
    customParams: String,
    initialParams: JsonObject?
) : H5RobotPresenter(view, bundleName, pageRoute, customParams, initialParams) {

    override fun dispatchNativeRequest(
        jsonObject: JsonObject, rawStr: String, requestKey: String, function: ResponseCallback
    ): Boolean {
        // Checking the parent first lets it keep any key it already handles, "SystemStyle"
        // included if it ever claims it.
        var handled = super.dispatchNativeRequest(jsonObject, rawStr, requestKey, function)
        if (!handled) {
            when (requestKey) {
                "SystemStyle" -> {
                    sendToReactNative(rawStr)
                    // This expects "params" to be present as a JSON object. Only the inner
                    // NavigationBar read is guarded by the try block.
                    val params = jsonObject["params"].asJsonObject
                    applyNavigationBar(params)
                    handled = true
                }
            }
        }
        return handled
    }

    /**
     * 解析并应用 NavigationBar（隐藏/显示导航栏）。
     * hide 为 true 时隐藏导航栏，false 时显示；缺省时按显示处理。
     */
    private fun applyNavigationBar(params: JsonObject) {
        // The default of false means a missing NavigationBar, a missing hide field, or a parse
        // error all leave the bar visible.
        var hide = false
        try {
            if (params.has("NavigationBar")) {
                val navigationBar = params["NavigationBar"].asJsonObject
                hide = navigationBar["hide"].asBoolean
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
        // This runs even after an exception, so the view is always told a visibility.
        rnView.setNavigationVisible(!hide)
    }
}
