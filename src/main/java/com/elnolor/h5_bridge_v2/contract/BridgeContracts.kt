package com.elnolor.h5_bridge_v2.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obrinex.webview.jsbridge.ResponseCallback
import org.json.JSONException

/**
 * WebView Bridge 相关契约接口集合
 */
interface BridgeContracts {
    /**
     * WebView 容器对外提供的能力接口
     */
    interface WebViewHost {
        // 设置标题
        fun setTitle(title: String)

        // 打开页面
        fun openPage(url: String)

        // 发送事件到 H5
        fun sendEvent(type: String, data: String?)

        // 注册 H5 回调
        fun registerJsHandler(type: String, callback: ResponseCallback?)

        // 恢复状态
        @Throws(JSONException::class)
        fun restoreState(data: Bundle)

        // 启动带结果的 Activity
        fun startActivityForResult2(intent: Intent, requestCode: Int)

        // 返回键
        fun onBackPressed()

        // 是否隐藏导航栏
        fun setNavBarHidden(hidden: Boolean)

        // WebView 生命周期回调
        fun onResume5()

        /**
         * Counterpart to onResume5, called when the container pauses.
         */
        fun onPause4()
        /**
         * May return null, so callers must handle a missing Context.
         */
        fun getContext6(): Context?
    }

    /**
     * Activity 侧能力接口
     */
    interface ActivityHost {
        // 获取跳转地址
        val url: String?

        // 页面标题
        val title: String

        // RN Bundle 名称
        val bundleName: String

        // 释放资源
        fun destroy()

        // 注册 JS 回调
        fun registerJsHandler(type: String, callback: ResponseCallback)

        // 刷新页面
        fun reload()

        // 处理返回结果
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * React Native 页面专用接口
     */
    interface RnViewHost {
        /**
         * 设置导航栏是否可见
         */
        fun setNavBarVisible(visible: Boolean)
    }
}
