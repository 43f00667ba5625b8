/*
 * Receives pushed device data as key and payload strings, turns it into ResultBean objects through
 * a DataDistributor, and posts each result into a DataCache on the main thread. setCallback must
 * run before receiveData, because it creates the DataDistributor that receiveData uses. setCache
 * must run before any result is posted or an Ota payload arrives. Outgoing requests go straight to
 * Dispatcher, with this receiver as the channel.
 */
package com.obrinex.k750.aliapi;

import android.os.Handler;
import android.os.Looper;

import com.obrinex.k750.core.base.helper.MapManager;
import com.obrinex.k750.robotdata.aliprotocol.api.DataKeyConfig;
import com.obrinex.k750.robotdata.aliprotocol.mode.ResultBean;
import com.obrinex.log_system.EcoLogger;

import java.util.List;

import app.bridge.DataCache;
import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class AliProtReceiver implements DataChannel {
    /**
     * Bound to the main looper, so each Runnable from postResult runs on the UI thread in the
     * order it was posted.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private static final String TAG = "AliProtListenerCollection";

    private String[] prefixes = {"+"};
    private DataCache cache;
    private MapManager callback;
    private DataDistributor dataParser;

    public AliProtReceiver() {
    }

    private boolean isNotMapDataKey(String key){
        List<String> mapDataKeys = DataKeyConfig.getMapDataKeys();
        return !mapDataKeys.contains(key);
    }

    private void postResult(int resultType, String key, Object object) {
        handler.post(new Runnable() {//切换到主线程,广播结果
            @Override
            public void run() {
                cache.putWithEvent(resultType,key,object);
            }
        });
    }

    public DataCache getCache() {
        return cache;
    }

    public String[] getPrefixes() {
        return prefixes;
    }

    public MapManager getCallback() {
        return callback;
    }

    public void setCache(DataCache cache) {
        this.cache = cache;
    }

    public void setCallback(MapManager callback) {
        this.callback = callback;
        // Rebuilt on every call, so forwarded map data always reaches the latest MapManager.
        this.dataParser = new DataDistributor(getCallback());
    }

    /**
     * 设备推送数据后会执行这个方法.
     * @param s  参数
     * @param s1 数据
     */
    @Override
    public void receiveData(String s, String s1) {
        EcoLogger.log(TAG,"s:" + s + "推送结果:" + s1);

        // buildResult strips the on/get prefix only from its own copy, so s still carries the
        // prefix for the calls below.
        ResultBean resultBean = dataParser.buildResult(s, s1, cache);

        if (resultBean != null) {
            postResult(resultBean.getResultType(), resultBean.getKey(), resultBean.getObject());
        }else{
            // A key in DataKeyConfig's map-data list with no structured result is handed raw to
            // the MapManager and stops here; every other path reaches the event/map parse below.
            if(!isNotMapDataKey(s)){//地图数据交给地图管理处理
                 dataParser.forwardData(s, s1);
                 return;
            }
        }

        ResultBean result = dataParser.buildEventOrMapResult(s, s1);

        if (result != null) {
            postResult(result.getResultType(), result.getKey(), result.getObject());
        }
    }

    @Override
    public void sendRequest(String s, ResultCallback callback) {
        Dispatcher.dispatch(this, s, callback);
    }
}
