/*
 * Collects extras, data and flags into one Intent owned by this router, then launches another
 * activity with it or hands it back as this activity's result. The put and set methods only fill
 * that shared Intent, so call them before a start method or setResult. The Intent is never
 * cleared, so extras, flags and the target class stay in place for any later launch from the same
 * router. startActivity and startActivityByName pass through startActivityWithAnimation, which
 * also records the transition code as an extra and applies the matching animation.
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

public class ActivityRouter {
    /**
     * Taken from the runtime class, so a subclass gets its own simple name.
     */
    protected String tag = getClass().getSimpleName();
    protected Activity activity = null;
    private Intent intent = null;
    private Application application = null;

    public ActivityRouter(Activity activity) {
        intent = new Intent();
        this.activity = activity;
        application = (Application) activity.getApplicationContext();
    }

    public void putParcelableList(String key, ArrayList<? extends Parcelable> value) {
        intent.putParcelableArrayListExtra(key, value);
    }

    public void putDouble(String key, double value) {
        intent.putExtra(key, value);
    }

    public void putInt(String key, int value) {
        intent.putExtra(key, value);
    }

    public void putLong(String key, long value) {
        intent.putExtra(key, value);
    }

    public void putBundle(String key, Bundle value) {
        intent.putExtra(key, value);
    }

    public void putParcelable(String key, Parcelable value) {
        intent.putExtra(key, value);
    }

    public void putSerializable(String key, Serializable value) {
        intent.putExtra(key, value);
    }

    public void putString(String key, String value) {
        intent.putExtra(key, value);
    }

    public void putStringList(String key, ArrayList<String> value) {
        intent.putStringArrayListExtra(key, value);
    }

    public void putBoolean(String key, boolean value) {
        intent.putExtra(key, value);
    }

    public void startActivity(Class activityClass) {
        startActivityByName(activityClass.getName());
    }

    /**
     * Uses code 1, ANIM_SLIDE_RIGHT, so a plain launch slides the new screen in from the right.
     */
    public void startActivityByName(String className) {
        startActivityWithAnimation(className, 1);
    }

    public void startActivityWithAnimation(String className, int animationType) {
        intent.setClassName(activity, className);
        // The launched activity can read this code under ANIMATION_TYPE_KEY and choose its own
        // exit animation.
        intent.putExtra(ComponentContract.ANIMATION_TYPE_KEY, animationType);
        activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to affect this launch. For
        // example, ANIM_FADE (3) uses the fade pair, while ANIM_NONE (0) or any unknown code falls
        // to default and keeps the system transition.
        switch (animationType) {
            case ComponentContract.ANIM_SLIDE_RIGHT:
                activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case ComponentContract.ANIM_PUSH_UP:
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case ComponentContract.ANIM_FADE:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the Intent that started the host activity, not the Intent this router builds.
     */
    public Serializable getSerializableExtra(String key) {
        return activity.getIntent().getSerializableExtra(key);
    }

    public void setData(Uri uri) {
        intent.setData(uri);
    }

    /**
     * Replaces every flag already set on the Intent, so combine the flags before calling.
     */
    public void setFlags(int flags) {
        intent.setFlags(flags);
    }

    public void setResult(int resultCode) {
        // Sends the router's Intent, with its accumulated extras, back to the caller together with
        // the result code.
        activity.setResult(resultCode, intent);
    }

    /**
     * The result is delivered to the fragment's onActivityResult. No animation code is added and
     * no transition is overridden.
     */
    public void startActivityForResultFromFragment(Fragment fragment, Class activityClass, int requestCode) {
        intent.setClass(activity, activityClass);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Class activityClass, int requestCode) {
        intent.setClass(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
    }

}
