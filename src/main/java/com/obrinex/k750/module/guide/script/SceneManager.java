/*
 * Holds the ordered element list of the current scene, inherited from Scene, and offers the
 * lookups and insertions scripts use to build it. Elements are found by string id or by index, and
 * are inserted before an id or at an index with a callback attached. They are removed after their
 * animation is cleared, while clear empties the list without touching animations.
 */
package com.obrinex.k750.module.guide.script;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.k750.module.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.SceneListener;
import com.obrinex.k750.module.guide.scene.view.GuideElement;

public class SceneManager extends Scene {

    public GuideElement createView(Activity context, View next, String id, boolean move, SceneListener cb) {
        GuideElement view = addHighlight(context, next, move, cb);
        // The id is set after addHighlight returns, so the element is created without one.
        view.setId(id);
        return view;
    }

    public void addWithId(GuideElement screen, String id, SceneListener cb) {
        screen.setId(id);
        attachView(screen, cb);
    }

    public void clear() {
        views.clear();
    }

    public GuideElement getViewAt(int i) {
        // An out-of-range index returns null instead of throwing.
        if(i >= 0 && i < views.size()) {
            return views.get(i);
        }
        return null;
    }

    public GuideElement findViewById(String id) {
        // A null or empty id matches nothing; when ids repeat, the first element with that id
        // wins.
        if(TextUtils.isEmpty(id)) {
            return null;
        }
        for (GuideElement next : views) {
            if (id.equals(next.getId())) {
                return next;
            }
        }
        return null;
    }

    public void insertAt(GuideElement screen, int i, SceneListener cb) {
        if(screen != null) {
            screen.setCallback(cb);
            // An index equal to the size, or outside the list, appends at the end.
            if(i >= 0 && i < views.size()) {
                views.add(i, screen);
            } else {
                views.add(screen);
            }
        }
    }

    public void insertBefore(GuideElement screen, String id, SceneListener cb) {
        if(screen != null) {
            screen.setCallback(cb);
            if(TextUtils.isEmpty(id)) {
                views.add(screen);
            } else {
                for (int i=0; i<views.size(); i++) {
                    if(id.equals(views.get(i).getId())) {
                        // The element goes before the first one with a matching id; with no match
                        // it is appended.
                        views.add(i, screen);
                        return;
                    }
                }
                views.add(screen);
            }
        }
    }

    public void removeView(GuideElement screen) {
        // The animation is cleared even when the element is not in the list.
        screen.clearAnimation2();
        if(views.contains(screen)) {
            views.remove(screen);
        }
    }
}
