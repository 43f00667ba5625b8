/*
 * onLoadUrl resets the state for each URL. For file URLs outside android_asset, it stores the
 * target path and turns on local mode; every other URL turns local mode off. In local mode,
 * onH5Event arms a 6-second main-thread timer on PageStart, cancels it on SendMessage and clears
 * it on Destroy. If the timer fires, the warning includes a directory tree built from the path.
 */
package com.elnolor.h5_bridge_v2.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.log.LogManager
import java.io.File

/**
 * 这个工具用于捕捉概率出现的H5无法打开的问题：
 * 加载本地（非 android_asset）H5 文件时，从页面开始加载（PageStart）起6秒内若没有收到H5的第一个消息，
 * 就记录目标 index 路径及其离线包目录结构。
 * 若目标 index 文件不存在，加载时即记录目录结构。
 * 打印目录结构时最多深入4层，更深的目录只打印其条目数。
 *
 *
 * 上述进行中，若页面已被关闭，则停止记录
 * 用法：加载页面时调用onLoadUrl()，然后通过onH5Event(*)通知生命周期变化、有无收到第一条消息
 */
class OddCatcherPlugin {
    enum class H5Event(private val num: Int) {
        Initial(0), Loading(1), PageStart(2),
        PageFinish(3), SendMessage(4), Destroy(5);
    }

    val tag: String = "OddCatcher"
    val timeoutSeconds = 6L
    private var currentEvent: H5Event = H5Event.Initial
    private var targetIndex: String = ""
    private var localFileMode: Boolean = false
    val timeoutMessage: Int = 1
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
        if (msg.what == timeoutMessage) {
            LogManager.warn(
                tag,
                "Haven't got any message from h5 after $timeoutSeconds seconds!!!target index: $targetIndex, dirStruct is: \n${buildDirStruct(targetIndex)}"
            )
        }
        false
    })

    private fun buildDirStruct(targetIndex: String): String {
        val defaultIdx = targetIndex.indexOf("/1.0.0/")
        if (defaultIdx < 0) {
            return "wrong_dir_path_math_rule"
        }
        // "/1.0.0/" is seven characters long, so cutting at the index plus 6 drops its trailing
        // slash, e.g. "/data/pkg/1.0.0/index.html" gives "/data/pkg/1.0.0".
        val rootPath = targetIndex.substring(0, defaultIdx + 6)
        val dirStruct = StringBuilder("1.0.0")
        appendDirStruct(File(rootPath), dirStruct, 1)
        return dirStruct.toString()
    }

    private fun appendDirStruct(
        currentDir: File,
        result: StringBuilder,
        deep: Int,
    ) {
        val subFiles = currentDir.listFiles() ?: return
        val deepSpace = StringBuilder()
        // Depth 1 gets "----" and depth 2 gets "--------". Directories found at depth 4 show only
        // their entry count; an unlistable directory counts as 0.
        for (i in deep downTo 1) {
            deepSpace.append("----")
        }
        val space = deepSpace.toString()
        subFiles.forEach { f ->
            val prefix = if (f.isFile) "F_" else "D_"
            result.append("\n$space${prefix}${f.name}")
            if (f.isDirectory) {
                if (deep < 4) {
                    appendDirStruct(f, result, deep + 1)
                } else {
                    result.append(" entryCount：${f.listFiles()?.size ?: 0}")
                }
            }
        }
    }

    fun onH5Event(event: H5Event) {
        if (!localFileMode) {
            return
        }
        when (event) {
            H5Event.PageStart -> {
                // Enum comparisons use declaration order. The timer is armed only before
                // SendMessage or Destroy has been seen, and only if the index file exists; a
                // missing file was already logged at load time.
                if (currentEvent < H5Event.SendMessage && File(targetIndex).exists()) {
                    handler.sendEmptyMessageDelayed(
                        timeoutMessage,
                        timeoutSeconds * 1000
                    )
                }
            }
            H5Event.SendMessage -> {
                handler.removeMessages(timeoutMessage)
            }
            H5Event.Destroy -> {
                handler.removeCallbacksAndMessages(null)
            }
            else -> {}
        }
        // currentEvent only moves forward, e.g. after Destroy a late PageStart leaves it at
        // Destroy, so no timer is armed.
        if (event > currentEvent) {
            currentEvent = event
        }
    }

    fun onLoadUrl(url: String) {
        // Also clears any timer left from the previous page before the new URL is examined.
        currentEvent = H5Event.Loading
        handler.removeCallbacksAndMessages(null)
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (url.startsWith("file://") && !url.contains("/android_asset/")) {
            localFileMode = true
            val startIndex = url.indexOf("file://") + 7
            val endIndex = url.indexOf("#").let { if (it < 0) url.length else it }
            targetIndex = url.substring(startIndex, endIndex)
            if (!File(targetIndex).exists()) {
                LogManager.error(
                    tag,
                    "target index $targetIndex not exist, dirStruct is: \n${buildDirStruct(targetIndex)}"
                )
            }
        } else {
            localFileMode = false
        }
    }
}
