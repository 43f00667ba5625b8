/*
 * Keeps every activity the app reports in one static stack, with the newest on top, so any caller
 * can read the top, look an activity up by class, or finish one, several or all of them. Callers
 * push each activity when it is created and remove it when it is destroyed. pushActivity creates
 * the stack lazily, so queries made before the first push see no activities. Because the stack is
 * static, every instance and the static findActivity share the same contents.
 */
package com.obrinex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.Iterator;
import java.util.Stack;

import logging.LogUtil;

public class ActivityStack {
    /**
     * The bottom entry is the oldest and lastElement() is the newest; stays null until the first
     * pushActivity.
     */
    private static Stack<Activity> activityStack;
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /**
     * Scans from the bottom, so with two instances of one class the older one is returned; the
     * match is on exact class, not on subclasses.
     */
    public static Activity findActivity(Class<?> cls) {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
            return null;
        }
        return null;
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Finishes the tracked activities first and then ends the process; any exception is only
     * logged.
     */
    public void exitApp(Context context) {
        try {
            finishAllActivities();
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    public boolean isTopActivity(Class<?> cls) {
        if (activityStack == null || activityStack.isEmpty()) {
            return false;
        }
        return activityStack.lastElement().getClass().equals(cls);
    }

    /**
     * Removing before adding keeps each activity in the stack at most once and moves a re-pushed
     * activity to the top.
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public Activity getTopActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public void finishTopActivity() {
        if (activityStack != null && activityStack.size() != 0) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * An activity that is already finishing stays in the stack untouched; removeActivity can drop
     * it later.
     */
    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivityByClass(Class<?> cls) {
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity != null && activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities from bottom to top by index and then empties the stack in one step,
     * so no entries are removed while the loop is indexing.
     */
    public void finishAllActivities() {
        if (activityStack == null) {
            return;
        }
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public boolean hasActivity(Class<? extends Activity> cls) {
        if (activityStack == null) {
            return false;
        }
        // Walks from the top down and compares classes by identity, so a subclass of cls does not
        // count as a match.
        for (int size = activityStack.size() - 1; size >= 0; size--) {
            if (activityStack.get(size).getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public boolean removeActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activityStack == null) {
            return false;
        }
        return activityStack.remove(activity);
    }
}
