/*
 * Scene used by ScriptGuide whose views can carry a string id, so views can be found, inserted or
 * removed by position or by id.
 */
package com.obrinex.libs.guide.script;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.libs.guide.base.Scene;
import com.obrinex.libs.guide.base.SceneListener;
import com.obrinex.libs.guide.guide.scene.view.GuideView;

public class ScriptScene extends Scene {

    public GuideView addViewWithId(Activity activity, View v, String id, boolean shadow, SceneListener listener){
        GuideView positionedView = addCustomView(activity, v, shadow, listener);
        positionedView.setId(id);

        return positionedView;
    }

    public void attachViewWithId(GuideView view, String id, SceneListener listener){
        view.setId(id);
        addExistingView(view, listener);
    }

    public void removeAllViews(){
        views.clear();
    }

    public GuideView getViewAt(int i){
        // An out-of-range index returns null instead of throwing.
        if(i < 0 || i >= views.size())
            return null;

        return views.get(i);
    }

    public GuideView findView(String id){
        // A null or empty id matches nothing; otherwise the first view whose id equals it is
        // returned.
        if(TextUtils.isEmpty(id))
            return null;

        GuideView view;

        for(int i=0; i<views.size(); i++){
            view = views.get(i);

            if(id.equals(view.getId()))
                return view;
        }

        return null;
    }

    public void insertView(GuideView v, int index, SceneListener listener){
        if(v == null)
            return;

        v.setClickCallback(listener);

        // Any index outside 0 to size-1, for example -1 or 5 in a list of 3, appends the view at
        // the end.
        if(index < 0 || index >= views.size()){
            views.add(v);
            return;
        }

        views.add(index, v);
    }

    public void insertViewBefore(GuideView v, String id, SceneListener listener){
        if(v == null)
            return;

        v.setClickCallback(listener);

        // With no id, or when no view has that id, the view is appended; otherwise it goes just
        // before the first match.
        if(TextUtils.isEmpty(id)) {
            views.add(v);
            return;
        }

        // find id
        GuideView view;
        int i;
        for(i=0; i<views.size(); i++){
            view = views.get(i);

            if(id.equals(view.getId())) {
                views.add(i, v);
                return;
            }
        }

        views.add(v);
    }

    public void removeView(GuideView guideView) {
        // The animation is cleared even when the view is not in this scene.
        guideView.clearAnimation();

        if (views.contains(guideView))
            views.remove(guideView);
    }
}
