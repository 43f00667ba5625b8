/*
 * A single process-wide instance tracks activities through the Android lifecycle callbacks, and it
 * gets events only once it is registered with the Application. Activities are pushed onto a stack
 * when created and removed when destroyed, which supports the path and top-activity queries. A
 * counter of started activities detects moves between foreground and background and tells the
 * optional listener. Every callback logs the activity name and process id.
 */
package com.elnolor.ngiot.client.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.log_system.logsystem.LogDaoManager;

import java.util.Stack;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public void setListener(ActivityStateListener listener) {
        this.listener = listener;
    }
    public interface ActivityStateListener {
        void onForeground();  // 从后台回到前台
        void onBackground();  // 进入后台
    }
    /**
     * Ordered from the oldest creation at the bottom to the newest at the top.
     */
    private final Stack<Activity> activityStack = new Stack();
    /**
     * Goes up on each start and down on each stop, so zero means no activity is visible.
     */
    private int startedCount = 0;
    /**
     * Starts false, so the first launch of the app never fires onForeground; only a return after a
     * background event does.
     */
    private boolean inBackground = false;
    private ActivityStateListener listener;

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    public static ActivityTracker getInstance() {
        return INSTANCE;
    }
    /**
     * Walks the stack from bottom to top and puts "->" after every name, for example
     * "MainActivity->DetailActivity->". It returns an empty string when the stack is empty.
     */
    public String getActivityPath() {
        StringBuilder sb = new StringBuilder();
        for (Activity activity : activityStack) {
            sb.append(activity.getLocalClassName()).append("->");
        }
        return sb.toString();
    }

    /**
     * Stack.peek throws EmptyStackException when no activity is alive.
     */
    public Activity getTopActivity() {
        return activityStack.peek();
    }
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activityStack.push(activity);
        LogDaoManager.getInstance().logDebug("LCLog onActivityCreated "+activity.getLocalClassName()+" pid="+Process.myPid());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        LogDaoManager.getInstance().logDebug("LCLog onActivityStarted "+activity.getLocalClassName()+" pid="+Process.myPid());
        startedCount++;
        if (startedCount == 1 && inBackground) {  // 第一个Activity启动，进入前台
            inBackground = false;
            if (listener != null) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        LogDaoManager.getInstance().logDebug("LCLog onActivityResumed "+activity.getLocalClassName()+" pid="+Process.myPid());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        LogDaoManager.getInstance().logDebug("LCLog onActivityPaused "+activity.getLocalClassName()+" pid="+Process.myPid());
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        LogDaoManager.getInstance().logDebug("LCLog onActivityStopped "+activity.getLocalClassName()+" pid="+Process.myPid());
        startedCount--;
        // A stop caused by a configuration change such as rotation still lowers the count but does
        // not report background.
        if (startedCount == 0 && !activity.isChangingConfigurations()) { // 所有Activity停止，进入后台
            inBackground = true;
            if (listener != null) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        LogDaoManager.getInstance().logDebug("LCLog onActivitySaveInstanceState "+activity.getLocalClassName()+" pid="+Process.myPid());
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removes the activity wherever it sits in the stack, not only at the top.
        activityStack.remove(activity);
        LogDaoManager.getInstance().logDebug("LCLog onActivityDestroyed "+activity.getLocalClassName()+" pid="+Process.myPid());
    }



}
