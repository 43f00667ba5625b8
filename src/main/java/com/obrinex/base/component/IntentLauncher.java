/*
 * Wraps one reusable Intent tied to an activity: the put methods add extras, and the start methods
 * set the target and launch it. The same Intent is used for every call, so extras, data and flags
 * set earlier stay on it for later starts and for setResult. startWithAnimation also writes
 * ANIMATION_TYPE, which the base activities read to choose their exit transition.
 */
package com.obrinex.base.component;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.obrinex.base.R;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentLauncher
{

    protected String tag = getClass().getSimpleName();
    protected Activity activity = null;
    /**
     * Never recreated or cleared, so extras accumulate across every launch made through this
     * launcher.
     */
    private Intent intent = new Intent();
    private Application application = null;

    public IntentLauncher(Activity activity)
    {
        this.activity = activity;
        application = (Application) activity.getApplicationContext();
    }

    public void putParcelableList(String key, ArrayList<? extends Parcelable> list)
    {
        intent.putParcelableArrayListExtra(key, list);
    }

    public void putDouble(String key, double value)
    {
        intent.putExtra(key, value);
    }

    public void putInt(String key, int value)
    {
        intent.putExtra(key, value);
    }

    public void putLong(String key, long value)
    {
        intent.putExtra(key, value);
    }

    public void putBundle(String key, Bundle value)
    {
        intent.putExtra(key, value);
    }

    public void putParcelable(String key, Parcelable value)
    {
        intent.putExtra(key, value);
    }

    public void putSerializable(String key, Serializable value)
    {
        intent.putExtra(key, value);
    }

    public void putString(String key, String value)
    {
        intent.putExtra(key, value);
    }

    public void putStringList(String key, ArrayList<String> list)
    {
        intent.putStringArrayListExtra(key, list);
    }

    public void putBoolean(String key, boolean value)
    {
        intent.putExtra(key, value);
    }

    public void start(Class cls)
    {
        // start and startByName both use ANIMATION_SLIDE_RIGHT.
        startByName(cls.getName());
    }

    public void startByName(String clsName)
    {
        startWithAnimation(clsName, BaseComponent.ANIMATION_SLIDE_RIGHT);
    }

    public void startWithAnimation(String clsName, int animationType)
    {
        // setClassName with a Context resolves the class name inside this activity's own package.
        intent.setClassName(activity, clsName);
        intent.putExtra(BaseComponent.ANIMATION_TYPE, animationType);
        activity.startActivity(intent);
        // The transition is overridden after startActivity; ANIMATION_NONE or any other value
        // keeps the default animation.
        switch (animationType)
        {
            case BaseComponent.ANIMATION_SLIDE_RIGHT:
                activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case BaseComponent.ANIMATION_PUSH_UP:
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case BaseComponent.ANIMATION_FADE:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    public Serializable getSerializable(String key)
    {
        // Reads from the host activity's incoming intent, not from the intent being built here.
        return activity.getIntent().getSerializableExtra(key);
    }

    public void setData(Uri data)
    {
        intent.setData(data);
    }

    public void setFlags(int flags)
    {
        // setFlags replaces every flag already set rather than adding to them.
        intent.setFlags(flags);
    }

    public void setResult(int resultCode)
    {
        // The intent being built is returned as result data, so values put here reach the caller.
        activity.setResult(resultCode, intent);
    }

    public void startFragmentForResult(Fragment fragment, Class cls, int requestCode)
    {
        // No ANIMATION_TYPE is written here, so the target sees whatever value an earlier
        // startWithAnimation left, or none.
        intent.setClass(activity, cls);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void startForResult(Class cls, int requestCode)
    {
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

}
