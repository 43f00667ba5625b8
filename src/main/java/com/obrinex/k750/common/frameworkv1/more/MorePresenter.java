/*
 * Gathers what a settings screen shows about a robot: serial and names, update status, component
 * life spans and network details. fetchAll first reads robot info from LanguageProvider and update
 * status from protocol data, both delivered before it sends the life-span request, whose results
 * arrive from callbacks. Network info is fetched on its own and goes to the separate
 * NetInfoListener; for Vendor.living it arrives through onCommand. The vendor read at construction
 * picks the EcoProtocolBase or AliProtocol cast, and each listener must be set before its fetch
 * because the callbacks call it without null checks.
 */
package com.obrinex.k750.common.frameworkv1.more;

import android.content.Context;

import app.device2.Robot;

import logging.ErrorLogger;

import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.ui.k750.more_setting.bean.MoreInfo;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.elnolor.lib_iot_client.Vendor;

import java.util.ArrayList;

public class MorePresenter implements DataListener {
    private Robot device;
    private MoreListener listener;
    private NetInfoListener netListener;
    private Vendor vendor;
    /**
     * One instance reused across calls; fetchRobotInfo overwrites its three fields and hands the
     * same object to the listener each time.
     */
    private MoreInfo moreInfo;
    private Context context;

    public MorePresenter(Robot device, Context context){
        this.device = device;
        // Registration lasts from construction until onPause removes it.
        device.registerListener(this);
        moreInfo = new MoreInfo();
        vendor = device.getIotDevice().GetIOTDeviceInfo().vendor;
        this.context = context;
    }

    /**
     * Unregisters from the robot, as the framework's presenters do in onPause. The screen calls it
     * when it is done with this presenter.
     */
    public void onPause() {
        device.removeListener(this);
    }

    public void setListener(MoreListener listener) {
        this.listener = listener;
    }

    public void setNetListener(NetInfoListener netListener) {
        this.netListener = netListener;
    }

    private void fetchLifeSpans(){
        if (vendor == Vendor.ng){
            // DK_750_NEW and DK_750_CN_NEW get every life span in one request; other ng models and
            // every other vendor ask only for brush, sideBrush and heap.
            if (isDk750Model()){
                ((EcoProtocolBase)device).getAllLifeSpans(new ResultCallback<ArrayList<LifeSpan>>() {
                    @Override
                    public void onSuccess(ArrayList<LifeSpan> lifeSpans) {
                        // Each entry gets its own onLifeSpan call, in list order.
                        for (LifeSpan span:lifeSpans){
                            listener.onLifeSpan(span);
                        }
                    }

                    // A failure of the full fetch is reported to the listener.
                    @Override
                    public void onFail(int i, String s) {
                        listener.onError(i, s);
                    }
                });
            }else {
                ((EcoProtocolBase)device).getLifeSpans(new String[]{"brush","sideBrush","heap"}, new ResultCallback<ArrayList<LifeSpan>>() {
                    @Override
                    public void onSuccess(ArrayList<LifeSpan> lifeSpans) {
                        for (LifeSpan span:lifeSpans){
                            listener.onLifeSpan(span);
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        listener.onError(i, s);
                    }
                });
            }
        }else {
            ((AliProtocol)device).getLifeSpans(new String[]{"brush","sideBrush","heap"}, new ResultCallback<ArrayList<LifeSpan>>() {
                @Override
                public void onSuccess(ArrayList<LifeSpan> lifeSpans) {
                    for (LifeSpan span:lifeSpans){
                        listener.onLifeSpan(span);
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    listener.onError(i, s);
                }
            });
        }
    }

    private void fetchUpdateStatus(){
        // Both values are read through getData calls that take no ResultCallback, and the listener
        // is called before this method returns.
        RespHeader header = (RespHeader) device.getProtocolHandler().getDataCache().getData("CALCED_resp_header");
        Object hasUpdt = device.getProtocol().getData("generated_has_update");
        boolean hasUpdate = false;
        if (hasUpdt != null) {
            // If the stored value is not a Boolean the cast throws, the exception is logged and
            // hasUpdate stays false, so the header branch is taken.
            try {
                hasUpdate = (boolean) hasUpdt;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        if (hasUpdate) {
            // -1 marks a pending update instead of a response header
            listener.onHasUpdate(-1);
        } else {
            // Without a pending update the listener receives the RespHeader, which is why
            // onHasUpdate takes Object to carry either an Integer or a header.
            listener.onHasUpdate(header);
        }
    }

    private void fetchRobotInfo(){
        // Robot info comes from the LanguageProvider singleton, not from the device field.
        RobotInfoObject infoObject = LanguageProvider.getInstance().getRobotInfo();
        if (infoObject!=null){
            moreInfo.setSn(infoObject.getSn());
            moreInfo.setNickName(infoObject.getNickName());
            moreInfo.setDefaultName(infoObject.getDefaultName());
            listener.onMoreInfo(moreInfo);
        }else {
            // Missing robot info is reported as an error with code 0.
            listener.onError(0, "");
        }
    }

    public void fetchAll(){
        // Robot info and update status reach the listener before the life-span request is sent.
        fetchRobotInfo();
        fetchUpdateStatus();
        fetchLifeSpans();
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    /**
     * Public and separate from fetchAll; results go only to netListener, which must be set first.
     */
    public void fetchNetInfo(){
        if (vendor ==Vendor.ng){
            ((EcoProtocolBase)device).getNetInfo(new ResultCallback<NetInfo>() {
                @Override
                public void onSuccess(NetInfo netInfo) {
                    netListener.onNetInfo(netInfo);
                }

                @Override
                public void onFail(int i, String s) {
                    netListener.onNetInfoError();
                }
            });
        }else {
            ((AliProtocol)device).getNetInfo(new ResultCallback<NetInfo>() {
                // On this path the success reply is not forwarded; Vendor.living receives net info
                // through onCommand.
                @Override
                public void onSuccess(NetInfo netInfo) {

                }

                @Override
                public void onFail(int i, String s) {
                    netListener.onNetInfoError();
                }
            });
        }
    }

    private boolean isDk750Model(){
        // A match on either model string selects the single full life-span fetch.
        return "DK_750_NEW".equals(device.getRobotInfo().model)||"DK_750_CN_NEW".equals(device.getRobotInfo().model);
    }

    @Override
    public void onCommand(int errorcode, String ctl, Object val, Object type) {
        // Only CALCED_netinfo is handled, only for Vendor.living with a netListener set, and the
        // NetInfo is carried in type, not val.
        if(vendor == Vendor.living&&netListener!=null&&type!=null) {
            if("CALCED_netinfo".equals(ctl)) {
                netListener.onNetInfo((NetInfo) type);
            }
        }
    }


}
