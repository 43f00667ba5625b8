/*
 * Growable holder of guide views, filled through varargs and copied out as an array, the type
 * Script.getViews returns.
 */
package com.obrinex.libs.guide.script;

import com.obrinex.libs.guide.guide.scene.view.GuideView;

import java.util.ArrayList;
import java.util.List;

public class ViewList {

    protected List<GuideView> views;

    public ViewList(){

        views = new ArrayList<>();

    }

    public void addAll(GuideView... arr){

        // A null array is ignored, but null elements inside it are kept.
        if(arr == null)
            return;

        for(GuideView view : arr)
            views.add(view);

    }

    public void clear(){
        views.clear();
    }

    public GuideView[] toArray(){

        GuideView[] arr = new GuideView[views.size()];

        for(int i=0; i<views.size(); i++)
            arr[i] = views.get(i);

        return arr;

    }

}
