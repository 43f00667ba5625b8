/*
 * Contract for the robot error manager. Error codes are added or listened for, held as pending,
 * turned into text, and shown or dismissed as a dialog on a given activity. The string constants
 * name the codes for a user conflict and for consumables that are due or expired. Component
 * lookups take a ComponentType. A priority lock state can be read and replaced to order error
 * handling against other flows.
 */
package com.obrinex.k750.module.errormanager;

import android.app.Activity;

import com.obrinex.k750.priority.PriorityLockManager;

import java.util.ArrayList;

public interface ErrorManagerApi {

    String USER_CONFLICT = "USER_CONFLICT";

    String ROLL_DUE = "ROLL_DUE";
    String HEPA_DUE = "HEPA_DUE";
    String WBHEPA_DUE = "WBHEPA_DUE";
    String SIDEBRUSH_DUE = "SIDEBRUSH_DUE";

    String ROLL_EXPIRED = "ROLL_EXPIRED";
    String HEPA_EXPIRED = "HEPA_EXPIRED";
    String WBHEPA_EXPIRED = "WBHEPA_EXPIRED";
    String SIDEBRUSH_EXPIRED = "SIDEBRUSH_EXPIRED";
    String UNIT_CARE_EXPIRED = "UNIT_CARE_EXPIRED";

    /**
     * @param errorCode 错误码
     */
    void addError(String errorCode);

    /**
     * 添加错误码的监听器
     *
     * @param errorCode 要监听的错误码
     * @param callback  回调
     */
    void addErrorListener(String errorCode, ErrorCallback callback);

    /**
     * 判断是否有错误在等待处理
     */
    boolean hasPendingError();

    /**
     * 获取挂起的错误 list
     */
    ArrayList<Object> getErrorList();

    /**
     * 获取等待处理的错误码
     */
    String getErrorCode();

    /**
     * 根据错误得到对应的文本信息
     */
    String getErrorText(String errorCode);

    /**
     * 获取错误状态
     */
    PriorityLockManager getErrorState();

    /**
     * 弹出报错窗口
     */
    void showErrorDialog(Activity act);

    /**
     * 消除报错窗口
     */
    void dismissErrors();

    /**
     * 清除当前挂起的错误
     */
    void clearErrors();

    /**
     * 设置错误处理流程优先级状态
     */
    void setErrorState(PriorityLockManager state);

    /**
     * @param componentType 组件的类型
     */
    String getComponentError(ComponentType componentType);

    /**
     * @param componentType 组件的类型
     */
    String getComponentStatus(ComponentType componentType);

    /**
     * Receives the code that was being listened for and whether handling it succeeded.
     */
    interface ErrorCallback {
        void onResult(String errorCode, boolean success);
    }
}
