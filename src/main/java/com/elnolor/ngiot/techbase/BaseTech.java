/*
 * Abstract base for one communication technology. Subclasses fill capabilities and implement setup
 * (init, setConfig, release), delivery to a Cid, plain sending and topic subscription. The host
 * ChannelListener and the DataCallback listener arrive through setters. The enabled field is only
 * a flag flipped by enable and disable, and nothing in this class reads it.
 */
package com.elnolor.ngiot.techbase;

import android.content.Context;

import com.elnolor.ngiot.callback.DataCallback;
import com.elnolor.ngiot.callback.RequestCallback;
import com.elnolor.ngiot.callback.ResultCallback;
import com.elnolor.ngiot.techbase.bean.AppData;
import com.elnolor.ngiot.techbase.bean.Cid;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.enums.Cap;

public abstract class BaseTech {

    protected ChannelListener host;

    /**
     * A subclass must assign this before supports is called, because iterating a null array throws
     * NullPointerException.
     */
    protected Cap[] capabilities;

    protected boolean enabled = false;

    protected DataCallback listener;
    protected Context context;
    protected String name;

    public BaseTech(Context context, String name) {
        // Only the application context is kept, so a short-lived context passed in is not
        // retained; the argument must be non-null.
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public boolean supports(Cap cap) {
        // Linear scan with identity comparison, which is correct for enum constants; an empty
        // array always yields false.
        for (Cap existCap : this.capabilities) {
            if (existCap == cap) {
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }


    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    public void setHost(ChannelListener host) {
        this.host = host;
    }

    /**
     * 默认不做过滤，原样返回
     */
    public String[] filterTopics(Cid cid, String[] topics) {
        // Returns the same array instance, so callers get no copy.
        return topics;
    }


    public abstract void init();

    /**
     * 初始化 tech 所需的配置信息
     */
    public abstract <T extends Config> void setConfig(T theConfig) throws NgIotError;

    public abstract void release() throws NgIotError;


    /**
     * @param cid  指定要发送到给设备
     * @param data 有效载荷
     * @throws NgIotError exception
     */
    public abstract void deliver(Cid cid, AppData data) throws NgIotError;


    /**
     * @param cid      指定要发送到给设备
     * @param data     有效载荷
     * @param callback 发送的结果回调
     * @throws NgIotError
     */
    public abstract void deliverWithCallback(Cid cid, AppData data, ResultCallback callback) throws NgIotError;

    /**
     * @param data 要发送的数据
     * @throws NgIotError
     */
    public abstract void send(AppData data) throws NgIotError;


    /**
     * @param cid      指定要订阅的目标设备
     * @param callback 不设的话得传null
     * @param topics   多个topic可以同时设置一个回调
     */
    public abstract void subscribe(Cid cid, RequestCallback callback, String... topics);

    public abstract void subscribe(Cid cid, String... topics);

    /**
     * @param cid      指定要退订的目标设备
     * @param callback 不设的话得传null
     * @param topics   多个topic可以同时设置一个回调
     */
    public abstract void unsubscribe(Cid cid, RequestCallback callback, String... topics);

    public abstract void unsubscribe(Cid cid, String... topics);
}
