/*
 * Serves as the process-wide media entry point: loading the class loads both native libraries, and
 * the lazily created single instance owns a background HandlerThread whose Handler callers can
 * fetch. The static natives configure logging, dump directory, network type and pre-connection
 * directly, while the instance methods wrap two of them and map their int results to LVPlayerCode.
 */
package com.aliyun.iotx.linkvisual.media;

import android.os.Handler;
import android.os.HandlerThread;

import com.aliyun.alink.linksdk.tools.b;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.aliyun.iotx.linkvisual.media.utils.ILVLogCallback;

public class LVMedia {
    public static final String TAG = "linksdk_lv_media";
    public static LVMedia instance;
    public HandlerThread thread;
    public Handler handler;

    public LVMedia() {
        b.j(TAG, "Global Media New.");

        // getLooper returns null for a thread that has not started, so start must come before the
        // Handler is built.
        thread = new HandlerThread("LVMedia");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    synchronized public static LVMedia getInstance() {
        if (instance == null) {
            instance = new LVMedia();
        }
        return instance;
    }

    static {
        // 引入so库
        System.loadLibrary("lv_media");
        // Runs once at class initialization, before any native method here can be invoked.
        System.loadLibrary("iot_apiclient");
    }

    /**
     * so库中实现的native方法
     */
    public static native void native_set_log_level(int level);

    public static native int native_set_log_callback(ILVLogCallback callback);

    public static native int native_set_dump_dir(String dumpDir);

    public static native void native_set_network_type(String networkType);

    public static native int native_pre_connect_by_iotid(String iotID, int streamType);

    public Handler getHandler() {
        return handler;
    }

    /**
     * 预连接
     *
     * @param type  流类型
     */
    public LVPlayerCode preConnectByIotId(String iotID, LVStreamType type) {
        int ret = native_pre_connect_by_iotid(iotID, type.getValue());
        return LVPlayerCode.parseInt(ret);
    }

    /**
     * 注册日志回调函数
     *
     * @param callback 回调函数
     */
    public LVPlayerCode setLogCallback(ILVLogCallback callback) {
        int ret = native_set_log_callback(callback);
        return LVPlayerCode.parseInt(ret);
    }
}
