/*
 * Base for the map-manager fragments: onCreateView inflates the layout from getLayoutId without
 * attaching it, and subclasses get map results and failures as integer codes through onMapEvent
 * and onMapFailure; robotModel starts empty until a subclass fills it.
 */
package com.obrinex.module.mapmanager_v1.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected String robotModel = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public abstract void onMapEvent(int msg);
    public abstract void onMapFailure(int msg);

    public abstract int getLayoutId();
}
