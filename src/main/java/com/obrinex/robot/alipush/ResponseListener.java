/*
 * Parses the JSON reply for one request key and reports the outcome on the Android main thread.
 * onResponse reads the top-level "code": any value other than 200 goes to the callback's onFail,
 * and 200 goes to onSuccess with a BaseRespBody holding the raw reply text. When the key is
 * "Properties", each entry of the "data" object is first turned into a PropertyItem by the given
 * AliProtParser and pushed to the RobotDataHub. Each dispatch posts a new runnable to the main
 * looper, so hub updates and callbacks run later, in the order they were posted.
 */
package com.obrinex.robot.alipush;

import android.os.Handler;
import android.os.Looper;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.response.property.PropertyItem;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ResponseListener<T> {
    private RobotDataHub manager;
    private ResultCallback<T> callback;
    /**
     * Used only as the log tag in onResponse.
     */
    private String tag = "CommonListener";
    /**
     * onResponse keeps its own local code and never writes this field, so it holds only what
     * setCode stored.
     */
    private int code;
    /**
     * Compared with "Properties" to pick the branch in onResponse, and written to the log.
     */
    private String key;


    public ResponseListener(RobotDataHub manager, String key, ResultCallback<T> callback) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }


    /**
     * manager is read as a field inside run(), so a setManager call made before the runnable runs
     * changes which hub receives the value.
     */
    private void dispatchValue(final int actionId,final String name,final Object ob){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.putAndNotify(actionId,name,ob);
            }
        });
    }

    /**
     * The callback is passed in and captured, so a later setCallback does not redirect failures
     * that are already posted.
     */
    private void dispatchFail(final ResultCallback callback,final int errorCode,final String msg){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback!=null)
                {
                    callback.onFail(errorCode,msg);
                }
            }
        });
    }
    /**
     * The header handed to onSuccess is a newly built RespHeader, not one read from the reply.
     */
    private void dispatchSuccess(final ResultCallback callback, final BaseRespBody respBody){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback!=null){
                    RespHeader respHeader=new RespHeader();
                    callback.onSuccess(respHeader,respBody);
                }
            }
        });

    }

    public RobotDataHub getManager() {
        return manager;
    }

    public int getCode() {
        return code;
    }

    public ResultCallback<T> getCallback() {
        return callback;
    }

    /**
     * Both this method and dispatchFail check for null, so a null callback drops the error
     * silently.
     */
    public void onFail(int errCode, String errMsg) {
        if (callback!=null){
            dispatchFail(callback,errCode,errMsg);
        }
    }

    public void onResponse(String result,AliProtParser parser) {
        Logger.log(tag,"onResponse: name:"+key+"--value---"+result);
        // The body keeps the full reply string as its message whatever branch is taken.
        BaseRespBody respBody=new BaseRespBody();
        respBody.setMsg(result);

        JsonElement namedElement =new JsonParser().parse(result);
        // If the reply is not a JSON object, the method returns without calling either callback.
        if (!ResponseUtils.isValidObject(namedElement)) return;
        int code = namedElement.getAsJsonObject().get("code").getAsInt();
        if (code != 200)
        {
            // A non-200 reply reports the code with an empty message and makes no hub updates, for
            // "Properties" too.
            dispatchFail(callback,code,"");
            return;
        }
        if ("Properties".equals(key))
        {
            if (!namedElement.isJsonNull()) {
                JsonElement element = namedElement.getAsJsonObject().get("data");
                // A 200 reply whose "data" is missing or not an object returns here, so onSuccess
                // is not called.
                if (!ResponseUtils.isValidObject(element))
                    return;

                    Set<Map.Entry<String, JsonElement>> allProp = element.getAsJsonObject().entrySet();
                    Iterator<Map.Entry<String, JsonElement>> it = allProp.iterator();
                    Map.Entry<String, JsonElement> propObj;
                    while (it.hasNext()) {
                        propObj = it.next();
                        PropertyItem propertyItem=null;
                        // A parser exception for one entry is printed and that entry skipped; the
                        // loop goes on with the next entry.
                        try {
                        propertyItem=parser.parseProperty(propObj,manager);
                        }catch (Exception e){e.printStackTrace();}
                        if (propertyItem!=null)
                        {
                            // the relocation state is not forwarded
                            if (!"CALCED_relocationstate".equals(propertyItem.getKey()))
                            {
                                // 20181029 is the same action id that ResponseUtils.parseActionId
                                // returns for names starting with "get".
                                dispatchValue(20181029,propertyItem.getKey(), propertyItem.getValue());
                            }
                        }
                    }
            }
            // Posted after every value dispatch, so on the main looper all hub updates run before
            // onSuccess.
            dispatchSuccess(callback,respBody);

        }else
        {
            // Only code 200 reaches this point, so the body's code is always the string "200".
            respBody.setCode(""+namedElement.getAsJsonObject().get("code").getAsInt());
            dispatchSuccess(callback,respBody);
        }}

    public void setManager(RobotDataHub manager) {
        this.manager = manager;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }
}
