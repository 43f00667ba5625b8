/*
 * Base class for a notice page. The constructor stores the activity and listener, then inflates
 * the given layout into pageView, so pageView exists before any subclass code runs.
 * setViewClickedListener wires a view inside that page so that a tap first runs the caller's
 * handler and then reports the page and the tapped view id to the page listener. The index stays 0
 * until onAddToNotice sets it.
 */
package com.obrinex.common_ui.notice.page;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class BasePage implements Page, NoticePage {

    protected Activity activity;
    protected PageListener listener;
    protected int index, layoutId;
    protected View pageView;

    public BasePage(@NonNull Activity activity, PageListener listener, int layoutId){
        this.activity = activity;
        setListener(listener);
        // onCreate can be overridden and runs inside this constructor, so an override runs before
        // the subclass's own fields are initialised.
        onCreate(layoutId);
    }

    @Override
    public void setListener(PageListener listener){
        this.listener = listener;
    }

    /** The notice's name for setListener. */
    @Override
    public void setPageClickListener(OnPageClickListener clickListener) {
        setListener(clickListener);
    }

    @Override
    public int getIndex(){
        return index;
    }

    @Override
    public View getPageView(){
        return pageView;
    }

    @Override
    public void onAddToNotice(int index){
        this.index = index;
    }

    @Override
    public void onCreate(int layoutId){
        this.layoutId = layoutId;
        pageView = View.inflate(activity, layoutId, null);
        if(pageView == null) throw new IllegalArgumentException("=== BasePage parameter layoutId can not find layout ===");
    }

    @Override
    public void setViewClickedListener(int viewId, View.OnClickListener clickListener){
        // The view is looked up in pageView, not in the activity's window.
        final View target = pageView.findViewById(viewId);
        if(target == null) throw new IllegalArgumentException("=== BasePage parameter viewId can not find view ===");

        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's handler gets the target view captured at wiring time, and the page
                // listener gets the id of the view actually clicked; here both are the same view.
                if(clickListener != null) clickListener.onClick(target);

                if(listener != null) listener.onPageClicked(BasePage.this, v.getId());
            }
        });
    }

}
