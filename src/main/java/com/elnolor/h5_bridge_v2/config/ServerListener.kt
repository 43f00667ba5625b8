package com.elnolor.h5_bridge_v2.config

/**
 * 监听Server启动和停止的回调
 */
interface ServerListener {
    /**
     * server成功启动，拿到Port
     */
    fun onPortReady(port: Int)

    /**
     * server已停止
     */
    fun onServerStopped()
}
