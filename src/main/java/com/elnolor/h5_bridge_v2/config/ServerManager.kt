/*
 * Runs one shared local web server on the loopback address for many subscribers and hands each the
 * port once the server is up. openServer records a subscriber key, then either reports the port at
 * once or queues the listener. From the stopped state it also posts initServer to a background
 * handler thread. ServerCallback.onStarted notifies the queued listeners, and onStopped re-opens
 * for listeners that queued while the server was stopping. closeServer drops a subscriber and
 * shuts the server down once no keys remain, and a start failure picks a new random port and
 * retries.
 */
package com.elnolor.h5_bridge_v2.config

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.obrinex.log_system.logging.Logger
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.Server
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * ServerManager单例：
 * 1. 维护server实例，负责创建、启动、停止server，以及随机port生成；
 * 2. server启动成功后才会确定可用port，因此使用回调拿到online port
 * 3. 后续只要不调用closeServer，server实例就会一直启着
 */
object ServerManager {

    private const val TAG = "ServerManager"

    private const val TIMEOUT_SECONDS = 5

    /**
     * 地址前缀和loopback
     */
    const val LOCALHOST = "localhost"
    const val HTTP_PREFIX = "http://"

    /**
     * server端口
     */
    private var port = 9001

    private var server: Server? = null

    /**
     * 用于跨线程同步，端口会在这个订阅者中广播
     */
    private val listeners = mutableListOf<ServerListener>()

    /**
     * 存放订阅者的tag
     */
    @Volatile
    private var keys = hashSetOf<String?>()

    /**
     * 未启动或已停止
     */
    private val STATE_STOPPED = 0

    /**
     * 发出了创建请求，但没有结果，回调收到前不会改变
     */
    private val STATE_STARTING = 1

    /**
     * 已创建并启动
     */
    private val STATE_STARTED = 2

    /**
     * 已请求关闭，停止回调收到前不会改变
     */
    private val STATE_STOPPING = 3
    /**
     * Guards listeners and state; both callbacks hold it while notifying or re-opening.
     */
    private val lock = Any()

    /**
     * openServer moves STOPPED to STARTING, onStarted moves it to STARTED or STOPPING, closeServer
     * sets STOPPING and onStopped returns it to STOPPED.
     */
    private var state = STATE_STOPPED

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    /**
     * 实例化一个server并启动
     *
     * @param context 用来启动server的上下文
     */
    private fun initServer(context: Context?) {
        Logger.info(TAG, "initServer")
        if (context == null) {
            Logger.error(TAG, "initServer with null context ")
            return
        }

        // If localhost cannot be resolved the address stays null and is still passed to the
        // builder.
        var inetAddress: InetAddress? = null
        try {
            inetAddress = InetAddress.getByName(LOCALHOST)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
        server = AndServer.webServer(context)
            .inetAddress(inetAddress)
            .port(port)
            .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .listener(ServerCallback(context))
            .build()
        startIfNotRunning()
    }

    /**
     * 随机生成一个与当前不同的port
     */
    private fun regeneratePort() {
        var randomPort: Int
        do {
            // Yields 1024 to 65535: a random 0.5 gives 32255.5, which rounds to 32256, and adding
            // 1024 gives 33280. The loop repeats only when it lands on the current port.
            randomPort = (Math.random() * 64511).roundToInt() + 1024
        } while (randomPort == port)
        port = randomPort
        Logger.info(TAG, "regenerateLocalServerPort to $port")
    }

    /**
     * 启动server
     */
    private fun startIfNotRunning() {
        if (!server!!.isRunning()) {
            server!!.startup()
        }
    }

    /**
     * 取消订阅，当订阅者已经没有时关闭服务器
     *
     * @param listener 订阅者
     */
    fun closeServer(listener: ServerListener) {
        Logger.debug(TAG, "closeServer for $listener")
        // Subscribers are keyed by toString(), so listeners with the same string share one key.
        keys.remove(listener.toString())
        synchronized(lock) {
            listeners.remove(listener)
        }
        // Shutdown happens only when no keys remain and the server reports running.
        if (keys.isEmpty()) {
            if (server != null && server!!.isRunning) {
                Logger.debug(TAG, "will shutdown server")
                synchronized(lock) {
                    state = STATE_STOPPING
                }
                server!!.shutdown()
            }
        }
    }

    /**
     * 开启服务器，若已有可用端口直接回调，否则等server启动后回调
     *
     * @param context 用来启动server的上下文
     */
    fun openServer(context: Context?, listener: ServerListener) {
        if (context == null) {
            Logger.error(TAG, "openServer with null context")
            return
        }
        Logger.debug(TAG, "openServer for $listener")
        keys.add(listener.toString())
        // This read happens outside the lock, so state is checked again under the lock in case a
        // callback changed it in between.
        if (state == STATE_STARTED) {
            // 可用端口早就生成了，直接回调
            listener.onPortReady(port)
        } else {
            synchronized(lock) {
                if (state == STATE_STARTED) {
                    listener.onPortReady(port)
                } else {
                    listeners.add(listener)
                    // Only the opener that finds STOPPED schedules initServer; during STARTING or
                    // STOPPING the listener waits in the queue for onStarted or onStopped.
                    if (state == STATE_STOPPED) {
                        state = STATE_STARTING
                        // The thread is created lazily and again after onStarted quits it.
                        if (handlerThread == null) {
                            handlerThread = HandlerThread("init_server")
                            handlerThread!!.start()
                            handler = Handler(handlerThread!!.looper)
                        }
                        handler!!.post { initServer(context) }
                    }
                }
            }
        }
    }

    class ServerCallback(private val context: Context) : Server.ServerListener {
        /**
         * 广播一次返回port事件，确保订阅者拿到onPortReady
         */
        override fun onStarted() {
            Logger.info(TAG, "onStarted")
            synchronized(lock) {
                // Queued listeners get the port once and the queue is cleared; later openServer
                // calls read the port directly.
                // With no subscribers left, state is STOPPING until the stop callback.
                state = if (keys.isEmpty()) STATE_STOPPING else STATE_STARTED
                for (listener in listeners) {
                    listener.onPortReady(port)
                }
                listeners.clear()
                // Pending posts are dropped and the init thread ends once the server is up.
                handler?.removeCallbacksAndMessages(null)
                handlerThread?.quitSafely()
                handlerThread = null
                if (keys.isEmpty()) {
                    Logger.debug(TAG, "no subscribers, will shutdown server")
                    server?.shutdown()
                }
            }
        }

        /**
         * server停止后为等待中的订阅者重新启动
         */
        override fun onStopped() {
            Logger.info(TAG, "onStopped")
            synchronized(lock) {
                state = STATE_STOPPED
                // Listeners that subscribed while the server was stopping start it again.
                val waiting = listeners.toList()
                listeners.clear()
                for (listener in waiting) {
                    // Each call re-adds its key. Because state is now STOPPED, the first call
                    // schedules a new initServer and the rest queue; re-entering lock on this
                    // thread is allowed.
                    openServer(context, listener)
                }
            }
        }

        /**
         * 自动重试，而不是通知订阅者发生了异常
         */
        override fun onException(e: Exception) {
            Logger.error(TAG, "onException: " + e.message)
            // 重生port后尝试重新启动
            regeneratePort()
            // Posts to the current handler, so a new server is built and started with the new
            // port.
            handler!!.post { initServer(context) }
        }
    }
}
