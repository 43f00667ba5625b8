/*
 * Runs one local AndServer web server bound to the localhost address and hands its port to callers
 * through ProgressListener. openServer queues a listener and, from the stopped state, posts
 * initServer on a dedicated HandlerThread, which builds and starts the server. InitServerCallback
 * then updates the shared state and drains the queued listeners. closeServer drops a caller's key
 * and shuts the server down once no keys remain, and onStopped replays any listeners that queued
 * meanwhile so the server starts again. state and listeners are changed under lock.
 */
package com.elnolor.h5_bridge_v2.andserver

import app.log.LogManager
import logging.ErrorLogger
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.Server
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object ServerManager {
    const val PROTOCOL_HTTP = "http://"
    const val HOST_LOCALHOST = "localhost"
    /**
     * Starts at 9001 and is replaced by regeneratePort each time startup fails, so listeners may
     * receive a different port across runs.
     */
    private var port = 9001
    private const val TAG = "ServerManager"
    private const val STATE_STOPPED = 0
    private const val STATE_STARTING = 1
    private const val STATE_RUNNING = 2
    private const val STATE_STOPPING = 3
    private const val SERVER_TIMEOUT_SECONDS = 5
    private var server: Server? = null
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Moves to STARTING in openServer, RUNNING in onStarted, STOPPING in closeServer and back to
     * STOPPED in onStopped.
     */
    private var state = STATE_STOPPED
    private var listeners = mutableListOf<ProgressListener>()
    private val lock = Any()

    @Volatile
    private var openListenerKeys = hashSetOf<String>()

    private fun initServer(context: Context?) {
        LogManager.info(TAG, "initServer")
        if (context == null) {
            LogManager.error(TAG, "initServer with null context ")
            return
        }
        var loopbackAddress: InetAddress? = null
        try {
            // On failure the address stays null and is still passed to the builder.
            loopbackAddress = InetAddress.getByName(HOST_LOCALHOST)
        } catch (e: UnknownHostException) {
            ErrorLogger.logException(e)
        }
        server = AndServer.webServer(context)
            .inetAddress(loopbackAddress)
            .port(port)   // setting port
            .timeout(SERVER_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .listener(InitServerCallback(context))
            .build()
        // server was assigned just above, so the non-null assertions in startServer hold on this
        // path.
        startServer()
    }


    private fun releaseHandlerThread() {
        if(handlerThread != null) {
            // Drops pending posts, including a queued retry from onException, before the looper
            // quits.
            handler?.removeCallbacksAndMessages(null)
            handler = null
            handlerThread?.quitSafely()
            handlerThread = null
        }
    }

    // Picks a random port in 1024..65535 that differs from the current one.
    private fun regeneratePort() {
        var newPort: Int
        do {
            // Math.random() lies in [0, 1), so the product rounds to 0..64511; for example 0.5
            // gives 32255.5, rounded to 32256, plus 1024 is 33280.
            newPort = (Math.random() * 64511).roundToInt() + 1024
        } while (newPort == port)
        port = newPort
        LogManager.info(TAG, "regenerateLocalServerPort to $port")
    }

    private fun startServer() {
        if (!server!!.isRunning) {
            // 如果服务器没有启动，需要启动它.
            server!!.startup()
        }
    }

    fun closeServer(listener: ProgressListener) {
        LogManager.debug(TAG, "closeServer for $listener")
        openListenerKeys.remove(listener.toString())
        synchronized(lock) {
            listeners.remove(listener)
        }
        // Shutdown happens only when the last open key is gone; other callers keep the server
        // alive.
        if (openListenerKeys.isEmpty()) {
            if (server?.isRunning == true) {
                LogManager.debug(TAG, "will shutdown server")
                synchronized(lock) {
                    // Set before shutdown so an openServer arriving now queues its listener
                    // instead of being handed a port that is about to close.
                    state = STATE_STOPPING
                }
                server?.shutdown()
            }
            // A pending start keeps the thread, since init and its retry are posted on it.
            if (state != STATE_STARTING) {
                releaseHandlerThread()
            }
        }
    }

    fun openServer(context: Context?, listener: ProgressListener) {
        if (context == null) {
            LogManager.error(TAG, "openServer with null context")
            return
        }
        LogManager.debug(TAG, "openServer for $listener")
        openListenerKeys.add(listener.toString())
        // Unlocked fast path; the state is read again under the lock because onStarted may change
        // it in between.
        if (state == STATE_RUNNING) {
            listener.onProgress(port)
        } else {
            synchronized(lock) {
                if (state == STATE_RUNNING) {
                    listener.onProgress(port)
                } else {
                    listeners.add(listener)
                    // Only the stopped state launches a start; while starting or stopping, the
                    // listener waits in the queue for onStarted or onStopped.
                    if (state == STATE_STOPPED) {
                        state = STATE_STARTING
                        // A thread left from an earlier pending start is reused rather than
                        // recreated.
                        if (handlerThread == null) {
                            handlerThread = HandlerThread("init_server")
                            handlerThread!!.start()
                            handler = Handler(handlerThread!!.looper)
                        }
                        handler?.post {
                            initServer(context)
                        }
                    }
                }
            }
        }
    }


    class InitServerCallback(private val context: Context) : Server.ServerListener {


        override fun onStarted() {
            LogManager.info(TAG, "onStarted")
            synchronized(lock) {
                state = STATE_RUNNING
                // The snapshot is taken and the queue cleared before notifying, so each waiting
                // listener receives the port once.
                listeners.toTypedArray().also {
                    listeners.clear()
                    for (l in it) {
                        l.onProgress(port)
                    }
                    // Startup has succeeded, so the init thread and any pending retry are no
                    // longer needed.
                    releaseHandlerThread()
                }
            }
        }

        override fun onStopped() {
            LogManager.info(TAG, "onStopped")
            synchronized(lock) {
                state = STATE_STOPPED
                // Listeners that opened while the server was stopping start it again.
                listeners.toTypedArray().also {
                    listeners.clear()
                    for (l in it) {
                        // Runs while lock is held; JVM monitors are reentrant, so openServer's own
                        // synchronized block does not deadlock, and with state now STOPPED the
                        // first replayed listener posts a fresh init.
                        openServer(context, l)
                    }
                }
            }
        }

        override fun onException(e: Exception) {
            LogManager.error(TAG, "onException: ${e.message}")
            // The new port is chosen before initServer is posted again, so the rebuilt server
            // binds a different port.
            regeneratePort()
            handler?.post {
                initServer(context)
            }
        }

    }
}
