/*
 * Holds one inflated row of a list adapter, caches its child views by id, and offers chained
 * setters that bind text, images, visibility and clicks. obtain either inflates a new row and tags
 * it with the holder, or reads the holder back from a recycled row and updates its position. A
 * click on a view given to setItemClickable goes through BigDataAspect.aroundClick with a
 * ViewClickAction closure. Running that closure calls notifyItemClick, which reports the holder's
 * current position to the listener.
 */
package com.obrinex.base.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.aop.aspect.BigDataAspect;
import com.obrinex.utils.ImageUtils;

public class ViewHolder {

    /**
     * Built once in the static block and reused for the join point of every click.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPointStaticPart;
    private final SparseArray<View> views;
    private View convertView;
    private int position;
    private Context context;

    OnItemClickListener listener;

    static {
        initJoinPoints();
    }

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position, OnItemClickListener itemClickListener) {
        this.listener = itemClickListener;
        this.context = context;
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        //setTag
        convertView.setTag(this);
    }

    /**
     * A reused holder keeps the context and listener it was created with, and only its position
     * changes, so a different listener passed here has no effect on recycled rows. The recycled
     * view's tag must be a ViewHolder set by the constructor.
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position, OnItemClickListener itemClickListener) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position, itemClickListener);
        } else {
            //重用convertView
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder.position != position) {
                viewHolder.position = position;
            }
            return viewHolder;
        }
    }


    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ViewHolder.java", ViewHolder.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$setOnClickListener$0", "com.obrinex.base.ui.commonadapter.ViewHolder", "android.view.View", "view1", "", "void"), 133);
    }

    // Routes the click through the aspect, which then calls notifyItemClick.
    private void onViewClicked(View view) {

        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, this, view);
            BigDataAspect bigDataAspect = BigDataAspect.getInstance();

            // The order here (holder, view, join point) must match the indexes that
            // ViewClickAction.run reads.
            Object[] state = {this, view, joinPoint};
            ViewClickAction closure = new ViewClickAction(state);
            bigDataAspect.aroundClick(closure.linkClosureAndJoinPoint(69648), view);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The position is read when the click fires, so a recycled row reports the item it shows now;
     * a null listener throws NullPointerException.
     */
    static final void notifyItemClick(ViewHolder viewHolder, View view, org.aspectj.lang.JoinPoint joinPoint) {
        viewHolder.getListener().onItemClick(viewHolder.getPosition());
    }

    public View getConvertView() {
        return convertView;
    }

    public Context getContext() {
        return context;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 通过控件Id获取对应的控件，如果没有则加入views
     *
     * @param viewId   控件Id
     */
    public <T extends View> T findView(int viewId) {
        // A lookup that finds no view stores null, so later calls for that id search the row
        // again. The cast is unchecked: asking for the wrong view type fails with
        // ClassCastException at the caller.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setEnabled2(int viewId, boolean enabled) {
        View view = findView(viewId);
        view.setEnabled(enabled);
    }

    public ViewHolder setImageBitmap2(int viewId, Bitmap bmp) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bmp);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url, int defImageRes) {
        ImageView view = findView(viewId);
        ImageUtils.loadImage(view, url, context, defImageRes, defImageRes);
        return this;
    }

    public ViewHolder setImageResource2(int viewId, int imagResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imagResId);
        return this;
    }

    /**
     * The view must be a TextView; each call sets a new listener that replaces any earlier one on
     * it.
     */
    public void setItemClickable(int viewId) {
        TextView textView = findView(viewId);
        textView.setOnClickListener(view -> {
            onViewClicked(view);
        });
    }

    /**
     * Unlike the other setters, a missing view is skipped here instead of throwing
     * NullPointerException.
     */
    public void setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public ViewHolder setText2(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setStrikeText(int viewId, String text) {
        TextView textView = findView(viewId);
        // setPaintFlags replaces all paint flags, so any earlier flags on this view are cleared
        // except strike-through and anti-aliasing.
        textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textView.setText(text);
        return this;
    }

    public ViewHolder setVisibility2(int viewId, int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
