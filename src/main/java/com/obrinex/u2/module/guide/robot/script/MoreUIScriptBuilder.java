/*
 * Turns highlight items, each a target view with optional text, placement and image, into guide
 * scene views at the moment a script starts. addItem stores each item in either the delayed script
 * or the final script by its flow-control flag, and runScript queues one of them onto the
 * inherited guideScript; highlightView queues a script that shows a white snapshot of a view with
 * a finger at its top edge. buildSceneViews walks the items in order, creating a view per target,
 * a blank connector between adjacent items whose indices differ by one, and for items with text a
 * line or image indicator plus a white label. The final script closes with a get-started button or
 * a plain guide view.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.libs.guide.guide.script.ScriptBase;
import com.obrinex.libs.guide.guide.script.GuideManager;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.libs.guide.guide.script.ViewList;
import com.obrinex.libs.guide.guide.scene.view.BaseSceneView;
import com.obrinex.libs.guide.guide.scene.view.BlankSceneView;
import com.obrinex.libs.guide.guide.scene.view.ImageGuide;
import com.obrinex.libs.guide.guide.scene.view.PlainGuide;
import com.obrinex.libs.guide.guide.scene.view.SceneLineView;
import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.scene.view.TextGuide;

import java.util.ArrayList;
import java.util.List;

public class MoreUIScriptBuilder extends RobotModeGuide {

    /**
     * LINE_LENGTH is the length handed to createVertical, TEXT_HEIGHT is the label height, and the
     * two image constants replace zero widths and offsets in InfoItem.
     */
    public static final int LINE_LENGTH = 30;
    public static final int DEFAULT_IMAGE_OFFSET = 60;
    public static final int DEFAULT_IMAGE_WIDTH = 40;
    public static final int TEXT_HEIGHT = 60;
    protected FinalScript finalScript;
    protected DelayedScript delayedScript;

    public MoreUIScriptBuilder(ScriptGuide guide) {
        super(guide);
        // Creating both scripts here lets addItem be called straight after construction; the final
        // script then defaults to ending with the get-started button.
        initScripts(true);
    }

    public enum InfoPlace {
        TOP, BOTTOM
    }

    /**
     * Items whose indices differ by one are joined by a connecting view.
     */
    protected class InfoItem {
        int index;
        View view;
        String text;
        InfoPlace place;
        int imageRes, imageWidth, imageOffset;
        boolean hasImage;

        public InfoItem(int index, View view, String text, InfoPlace place) {
            this.index = index;
            this.view = view;
            this.text = text;
            this.place = place;
        }
        public InfoItem(int index, View view, String text, InfoPlace place, int imageRes, int imageWidth, int imageOffset) {
            this.index = index;
            this.view = view;
            this.text = text;
            this.place = place;
            this.imageRes = imageRes;
            // Zero means default: addItem with 0, 0, 0 yields width 40, offset 60 and hasImage
            // false, so that item is drawn with a line rather than an image.
            this.imageWidth = imageWidth == 0 ? DEFAULT_IMAGE_WIDTH : imageWidth;
            this.imageOffset = imageOffset == 0 ? DEFAULT_IMAGE_OFFSET : imageOffset;
            this.hasImage = imageRes > 0;
        }
    }

    public void addItem(int index, View view, String text, InfoPlace place) {
        addItem(index, view, text, place, false);
    }

    /**
     * Items are only stored here; scene views are built from them when the owning script starts.
     */
    public void addItem(int index, View view, String text, InfoPlace place, int imageRes, int imageWidth, int imageOffset, boolean flowControl) {
        if(flowControl) {
            delayedScript.addItem(new InfoItem(index, view, text, place, imageRes, imageWidth, imageOffset));
        } else {
            finalScript.addItem(new InfoItem(index, view, text, place, imageRes, imageWidth, imageOffset));
        }
    }

    public void addItem(int index, View view, String text, InfoPlace place, boolean flowControl) {
        addItem(index, view, text, place, 0, 0, 0, flowControl);
    }

    protected SceneView[] buildSceneViews(Activity context, GuideManager manager, List<InfoItem> items) {
        InfoItem item;
        ViewList views = new ViewList();
        int index;
        int i = 0;
        // i is advanced before the look-ahead, so items.get(i) below is the next item, not the
        // current one.
        while(i < items.size()) {
            item = items.get(i);
            //view
            SceneView target = manager.createView(context, item.view);
            views.add(target);
            i ++;
            if(i < items.size()) {
                // Only list neighbours count: indices 2 then 3 get a connector after the first
                // target, while 2 then 4, or 3 then 2, get none.
                if(items.get(i).index - item.index == 1) {
                    BaseSceneView blank = new BlankSceneView(context, manager, -1, 1);
                    // The connector's top is set to the target's bottom edge (y + height), keeping
                    // the blank view's own width and height.
                    blank.setRegion(0, target.getRegion().y + target.getRegion().height, blank.getRegion().width, blank.getRegion().height);
                    manager.addView(blank, null);
                    views.add(blank); //connection line
                }
            }

            //info line
            if(!TextUtils.isEmpty(item.text)) {
                //line
                if(!item.hasImage) {
                    SceneLineView line = new SceneLineView(manager);
                    // index first holds the line length, then is reused as the label's distance
                    // from the target.
                    index = LINE_LENGTH;
                    // A null place matches neither branch, so no replaceView call positions the
                    // line, image or label against the target.
                    if(InfoPlace.TOP.equals(item.place)) {
                        line.createVertical(context, SceneLineView.Direction.VERTICAL_TOP, index);
                        line.replaceView(0, false, target);
                    } else if(InfoPlace.BOTTOM.equals(item.place)) {
                        line.createVertical(context, SceneLineView.Direction.VERTICAL_BOTTOM, index);
                        line.replaceView(0, true, target);
                    }
                    line.insertView(40, false, null);
                    line.onReset();
                    manager.addView(line, null);
                    views.add(line);

                    index = 18;
                } else {
                    ImageGuide img = new ImageGuide(context, manager, false, item.imageWidth, item.imageOffset);
                    ImageView indicator = img.getView();
                    indicator.setImageResource(item.imageRes);
                    if(InfoPlace.TOP.equals(item.place)) {
                        img.replaceView(10, false, target);
                    } else if(InfoPlace.BOTTOM.equals(item.place)) {
                        img.replaceView(10, true, target);
                    }
                    img.insertView(40, false, null);
                    img.onReset();
                    manager.addView(img, null);
                    views.add(img);

                    // With the default image offset of 60 the label sits at distance 80; after a
                    // line it sits at 18.
                    index = 20 + item.imageOffset;
                }

                //info
                TextGuide info = new TextGuide(context, manager, false, TEXT_HEIGHT);
                TextView tv = info.getView();
                tv.setTextColor(Color.WHITE);
                tv.setText(item.text);
                if(InfoPlace.TOP.equals(item.place)) {
                    info.replaceView(index, false, target);
                } else if(InfoPlace.BOTTOM.equals(item.place)) {
                    info.replaceView(index, true, target);
                }
                info.insertView(55, false, null);
                info.setTextSize(15);

                info.onReset();
                manager.addView(info, null);
                views.add(info);
            }
        }
        // Per item the array holds the target, then an optional connector, line or image, and
        // label, in that order.
        return views.toArray();
    }

    public void highlightView(View view){
        // Queued at once, so highlight steps interleave with runScript steps in call order.
        guideScript.add(new TargetHighlightScript(view));
    }

    public void runScript(){
        runScript(false);
    }

    /**
     * Picking the script here is separate from where items were stored; queuing the final script
     * does not bring along items sent to the delayed script.
     */
    public void runScript(boolean isDelayed) {
        if(isDelayed) {
            guideScript.add(delayedScript);
        } else {
            guideScript.add(finalScript);
        }
    }

    public void initScripts(boolean showGetStarted){
        // Items held by earlier scripts that were never queued are dropped; scripts already queued
        // keep their own items.
        finalScript = new FinalScript(showGetStarted);
        delayedScript = new DelayedScript();
    }

    protected class TargetHighlightScript extends ScriptBase {
        protected View view;
        public TargetHighlightScript(View view){
            this.view = view;
        }
        /**
         * Reports no views; the snapshot and finger are added to the manager directly in start.
         */
        @Override
        public SceneView[] getViews() {
            return new SceneView[0];
        }

        @Override
        public void start(Activity context, GuideManager manager) {
            SceneView target = manager.createSnapshotView(context, view, true, MoreUIScriptBuilder.this.sceneListener);
            target.getView().setBackgroundColor(Color.WHITE);

            // The finger points at the horizontal centre of the target's top edge: a region at x
            // 100, width 80, y 300 puts it at (140, 300).
            SceneView finger = RobotModeGuide.createFingerView(context, manager, target.getRegion().x + target.getRegion().width / 2, target.getRegion().y, true);
            manager.addView(finger, null);
        }
    }

    protected class DelayedScript extends com.obrinex.libs.guide.guide.script.DelayedScript {
        protected List<InfoItem> items;
        protected ViewList views;
        public DelayedScript() {
            super(MoreUIScriptBuilder.this.stepListener, 1000);
            items = new ArrayList<>();
            views = new ViewList();
        }
        @Override
        public SceneView[] getViews() {
            return views.toArray();
        }
        @Override
        public void start(Activity context, GuideManager manager) {
            // Scene views are built when the script starts, not when items are added, and
            // super.start runs only after they exist.
            SceneView[] newViews = buildSceneViews(context, manager, items);
            views.add(newViews);
            super.start(context, manager);
        }
        public void addItem(InfoItem item) {
            items.add(item);
        }
    }

    protected class FinalScript extends ScriptBase {
        protected List<InfoItem> items;
        protected ViewList views;
        protected boolean showGetStarted;

        public FinalScript(boolean show) {
            this.showGetStarted = show;
            items = new ArrayList<>();
            views = new ViewList();
        }

        @Override
        public SceneView[] getViews() {
            return views.toArray();
        }

        @Override
        public void start(Activity context, GuideManager manager) {
            SceneView[] newViews = buildSceneViews(context, manager, items);
            views.add(newViews);

            if (showGetStarted) {
                // Both closing branches pass sceneListener, while the connector, line, image and
                // label views from buildSceneViews are added with a null listener.
                SceneView tip = RobotModeGuide.createBlueButtonGuide(context, manager, RobotModeGuide.multiLang.get("guide_get_started"), 100, MoreUIScriptBuilder.this.sceneListener);
                views.add(tip);
            } else {
                PlainGuide plainGuide = new PlainGuide(context, manager, true);
                manager.addView(plainGuide, MoreUIScriptBuilder.this.sceneListener);
                views.add(plainGuide);
            }
        }

        public void addItem(InfoItem item) {
            items.add(item);
        }
    }
}
