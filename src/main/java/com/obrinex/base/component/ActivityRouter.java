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

/**
 * Holds one Intent that every put*, setData and setFlags call writes into, and that every start
 * and setResult call sends. Extras build up, so a second start from the same router still carries
 * the earlier extras.
 */
public class ActivityRouter {
    protected String tag = getClass().getSimpleName();
    protected Activity activity = null;
    private Intent intent = null;
    private Application application = null;

    public ActivityRouter(Activity activity) {
        intent = new Intent();
        this.activity = activity;
        application = (Application) activity.getApplicationContext();
    }

    public void putParcelableList(String paramString, ArrayList<? extends Parcelable> paramArrayList) {
        intent.putParcelableArrayListExtra(paramString, paramArrayList);
    }

    public void putDouble(String paramString, double paramDouble) {
        intent.putExtra(paramString, paramDouble);
    }

    public void putInt(String paramString, int paramInt) {
        intent.putExtra(paramString, paramInt);
    }

    public void putLong(String paramString, long paramLong) {
        intent.putExtra(paramString, paramLong);
    }

    public void putBundle(String paramString, Bundle paramBundle) {
        intent.putExtra(paramString, paramBundle);
    }

    public void putParcelable(String paramString, Parcelable paramParcelable) {
        intent.putExtra(paramString, paramParcelable);
    }

    public void putSerializable(String paramString, Serializable paramSerializable) {
        intent.putExtra(paramString, paramSerializable);
    }

    public void putString(String paramString1, String paramString2) {
        intent.putExtra(paramString1, paramString2);
    }

    public void putStringList(String paramString, ArrayList<String> paramArrayList) {
        intent.putStringArrayListExtra(paramString, paramArrayList);
    }

    public void putBoolean(String paramString, boolean paramBoolean) {
        intent.putExtra(paramString, paramBoolean);
    }

    public void startActivity(Class paramClass) {
        startActivityByName(paramClass.getName());
    }

    public void startActivityByName(String paramString) {
        // The default code 1 is ComponentContract.ANIM_SLIDE_RIGHT.
        startActivityWithAnimation(paramString, 1);
    }

    public void startActivityWithAnimation(String paramString, int paramInt) {
        intent.setClassName(activity, paramString);
        // The animation code goes in with the extras so the started screen can read which
        // transition was used.
        intent.putExtra(ComponentContract.ANIMATION_TYPE_KEY, paramInt);
        activity.startActivity(intent);
        switch (paramInt) {
            case ComponentContract.ANIM_SLIDE_RIGHT:
                // overridePendingTransition has to come right after startActivity to apply to that
                // transition.
                activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case ComponentContract.ANIM_PUSH_UP:
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case ComponentContract.ANIM_FADE:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // ANIM_NONE and unknown codes keep the system's default transition.
            default:
                break;
        }
    }

    public Serializable getSerializableExtra(String paramString) {
        // Reads the hosting activity's incoming Intent, not the one this router is building.
        return activity.getIntent().getSerializableExtra(paramString);
    }

    public void setData(Uri paramUri) {
        intent.setData(paramUri);
    }

    public void setFlags(int paramInt) {
        // Replaces all flags rather than adding to them.
        intent.setFlags(paramInt);
    }

    public void setResult(int resultCode) {
        // The result carries every extra put on this router so far.
        activity.setResult(resultCode, intent);
    }

    public void startActivityForResultFromFragment(Fragment fragment, Class paramClass, int paramInt) {
        intent.setClass(activity, paramClass);
        // The result is delivered to the fragment, and no custom transition is applied here.
        fragment.startActivityForResult(intent, paramInt);
    }

    public void startActivityForResult(Class paramClass, int paramInt) {
        intent.setClass(activity, paramClass);
        activity.startActivityForResult(intent, paramInt);
    }

}
