/*
 * Base for the map detail screen's presenters: it keeps the hosting fragment and its
 * MultimapActivity, while callback and mapName stay null unless a subclass assigns them, as the
 * subclasses do in onShow.
 */
package com.obrinex.module.multimap_v1.presenter;

import com.obrinex.module.multimap_v1.MultiMapViewModel;
import com.obrinex.module.multimap_v1.MultimapActivity;
import com.obrinex.module.multimap_v1.ui.MapDetailFragment;

/**
 * 抽象类（无法直接实例化）
 * 子类继承并重写方法
 */
public abstract class BasePresenter {
    protected MultimapActivity activity;
    protected MultiMapViewModel callback;
    protected MapDetailFragment fragment;
    protected String mapName;

    public BasePresenter(MapDetailFragment fragment) {
        this.fragment = fragment;
        // The cast throws ClassCastException if the fragment is hosted by another activity type.
        this.activity = (MultimapActivity) fragment.getActivity();
    }

    /**
     * 页面打开回调
     */
    public void onShow() {
    }

    /**
     * 页面隐藏回调
     */
    public void onHide() {
    }
}
