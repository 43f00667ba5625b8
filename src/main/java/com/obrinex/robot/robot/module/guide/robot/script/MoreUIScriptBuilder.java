/*
 * Collects info items, each an anchor view, a text, a TOP or BOTTOM side and an optional image,
 * into one of two queues and turns them into guide scenes when the controller starts the chosen
 * script. Items go either to an ItemsScript, which ends with a get-started button or a full-screen
 * color layer, or to a DelayedItemsScript built on DelayedScript with the shared stepCallback.
 * Both call buildInfoViews, which adds a highlight per item, a gap between consecutive anchor
 * indices, then a line or image pointer and a white text box. initScripts replaces both queues, so
 * items must be added after it.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obrinex.robot.robot.module.guide.scene.view.AbstractSceneItem;
import com.obrinex.robot.robot.module.guide.scene.view.BaseSceneView;
import com.obrinex.robot.robot.module.guide.scene.view.FullScreenColorItem;
import com.obrinex.robot.robot.module.guide.scene.view.HighlightItem;
import com.obrinex.robot.robot.module.guide.scene.view.ImageItem;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;
import com.obrinex.robot.robot.module.guide.scene.view.SceneLineView;
import com.obrinex.robot.robot.module.guide.scene.view.TextSceneView;
import com.obrinex.robot.robot.module.guide.script.BaseScript;
import com.obrinex.robot.robot.module.guide.script.DelayedScript;
import com.obrinex.robot.robot.module.guide.script.GuideSceneManager;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.script.SceneList;

import java.util.ArrayList;
import java.util.List;

/**
**引导界面动效脚本封装类。
**
*/
public class MoreUIScriptBuilder extends GuideSceneBuilder {
    public static final int LINE_LENGTH = 30;
    /**
     * Replaced by initScripts; showScript hands this same instance to the controller.
     */
    protected ItemsScript itemsScript;
    protected DelayedItemsScript delayedScript;
    public static final int DEFAULT_HEIGHT = 60;

    /**
     * Used as the bubble offset and margin when an item passes zero; DEFAULT_OFFSET is also passed
     * to updateItem for every pointer.
     */
    public static final int DEFAULT_OFFSET = 40;
    public static final int DEFAULT_MARGIN = 60;

    public MoreUIScriptBuilder(ScriptGuide guide) {
        super(guide);
        initScripts(true);
    }

    /**
     * One queued bubble; anchorIndex only matters when buildInfoViews looks for neighbours.
     */
    protected class InfoItem {
        View anchor;
        String text;
        InfoPlace place;
        int anchorIndex;
        int imageRes;
        int offset;
        int margin;
        boolean hasImage;
        public InfoItem(int index, View owner, String title, InfoPlace at) {
            anchorIndex = index;
            anchor = owner;
            text = title;
            place = at;
        }

        public InfoItem(int index, View owner, String title, InfoPlace at, int image, int bubbleOffset, int bubbleMargin) {
            anchorIndex = index;
            anchor = owner;
            text = title;
            place = at;
            imageRes = image;
            // For example addInfoItemAt passes 0, 0, 0, giving offset 40, margin 60 and hasImage
            // false, so a line pointer is drawn instead of an image.
            offset = bubbleOffset == 0 ? DEFAULT_OFFSET : bubbleOffset;
            margin = bubbleMargin == 0 ? DEFAULT_MARGIN : bubbleMargin;
            hasImage = image > 0;
        }
    }

    /**
     * 引导界面动画集合展示脚本类。
     */
    protected class ItemsScript extends BaseScript {
        protected List<InfoItem> items;
        /**
         * Filled only in start, so getScenes returns an empty array until the script has started.
         */
        protected SceneList views;
        protected boolean showStartButton;
        public ItemsScript(boolean showButton) {
            showStartButton = showButton;
            items = new ArrayList<>();
            views = new SceneList();
        }

        @Override
        public SceneItem[] getScenes() {
            return views.toArray();
        }

        @Override
        public void start(Activity context, GuideSceneManager manager) {
            // Info scenes are built first and the button or layer last, so the layer reaches the
            // manager after every highlight.
            SceneItem[] scenes = buildInfoViews(context, manager, items);
            views.addAll(scenes);
            if (showStartButton) {
                SceneItem button = buildDefaultButtonGuide(context, manager,
                        multiLangStrings.getString("guide_get_started"), 100, sceneListener);
                views.addAll(button);
            } else {
                // Only this layer and the button get sceneListener; info scenes are added with a
                // null listener.
                FullScreenColorItem layer = new FullScreenColorItem(context, manager, true);
                manager.addScene(layer, sceneListener);
                views.addAll(layer);
            }
        }
        public void addItem(InfoItem item) {
            items.add(item);
        }
    }

    public void show() {
        showScript(false);
    }

    /**
     * delayed must match the flag used when items were added, otherwise the other queue is shown.
     */
    public void showScript(boolean delayed) {
        if (delayed) {
            controller.addScript(delayedScript);
        } else {
            controller.addScript(itemsScript);
        }
    }

    public void initScripts(boolean showStartButton) {
        itemsScript = new ItemsScript(showStartButton);
        delayedScript = new DelayedItemsScript();
    }

    public enum InfoPlace {
        TOP, BOTTOM;
    }

    public void addInfo(int anchorIndex, View anchor, String stringKey, InfoPlace place) {
        addInfoItemAt(anchorIndex, anchor, stringKey, place, false);
    }

    public void addInfoItem(int anchorIndex, View anchor, String stringKey, InfoPlace place, int imageRes, int bubbleOffset, int bubbleMargin, boolean delayed) {
        if (delayed) {
            delayedScript.addItem(new InfoItem(anchorIndex, anchor, stringKey, place, imageRes, bubbleOffset, bubbleMargin));
        } else {
            itemsScript.addItem(new InfoItem(anchorIndex, anchor, stringKey, place, imageRes, bubbleOffset, bubbleMargin));
        }
    }

    public void addInfoItemAt(int anchorIndex, View anchor, String stringKey, InfoPlace place, boolean delayed) {
        addInfoItem(anchorIndex, anchor, stringKey, place, 0, 0, 0, delayed);
    }

    /**
     * 按条目构建高亮、指示和文本场景
     */
    protected SceneItem[] buildInfoViews(Activity context, GuideSceneManager manager, List<InfoItem> items) {
        SceneList infoList = new SceneList();
        // i is advanced inside the body, after the neighbour check, so items.get(i+1) still means
        // the next item.
        for (int i = 0; i < items.size(); ) {
            InfoItem item = items.get(i);
            SceneItem highlight = manager.addHighlight(context, item.anchor);
            infoList.addAll(highlight);
            // Neighbours are judged in list order without sorting: indices 2 then 3 get a gap,
            // while 2 then 4 or 3 then 2 do not.
            if (i+1 < items.size() && items.get(i+1).anchorIndex - item.anchorIndex == 1) {
                //相邻两个条目之间加入间隔项
                AbstractSceneItem gapItem = new HighlightItem(context, manager, -1, 1);
                // The gap keeps its own width and height and starts at x 0 directly under the
                // highlight, so a highlight at y 200 with height 50 puts the gap at y 250.
                gapItem.setRegion(0, highlight.getRegion().y + highlight.getRegion().height, gapItem.getRegion().width, gapItem.getRegion().height);
                manager.addScene(gapItem, null);
                infoList.addAll(gapItem);
            }
            i++;
            // An empty or null text still leaves the highlight and any gap, but adds no pointer or
            // text box.
            if (TextUtils.isEmpty(item.text)) {
                continue;
            }
            int textTip;
            BaseSceneView view;
            if (!item.hasImage) {
                //上下箭头方向数据设置
                SceneLineView lines = new SceneLineView(manager);
                // TOP and BOTTOM choose opposite line directions and opposite second arguments to
                // showItem; a null place leaves the line unpositioned.
                if (InfoPlace.TOP.equals(item.place)) {
                    lines.createVerticalDirection(context, SceneLineView.Direction.VERTICAL_TOP, 30);
                    lines.showItem(0, false, highlight);
                } else if (InfoPlace.BOTTOM.equals(item.place)) {
                    lines.createVerticalDirection(context, SceneLineView.Direction.VERTICAL_BOTTOM, 30);
                    lines.showItem(0, true, highlight);
                }
                lines.updateItem(DEFAULT_OFFSET, false ,null);
                lines.clearItems();
                manager.addScene(lines, null);
                infoList.addAll(lines);
                // textTip is the distance later passed to the text box's showItem: 18 after a line
                // pointer.
                textTip = 18;
            } else {
                ImageItem image = new ImageItem(context, manager, false, item.offset, item.margin);
                image.getView().setImageResource(item.imageRes);
                view = image;
                if (InfoPlace.TOP.equals(item.place)) {
                    view.showItem(10, false, highlight);
                } else if (InfoPlace.BOTTOM.equals(item.place)) {
                    view.showItem(10, true, highlight);
                }
                view.updateItem(DEFAULT_OFFSET, false, null);
                view.clearItems();
                manager.addScene(view, null);
                infoList.addAll(view);
                // After an image the distance is margin plus 20, so the default margin of 60 gives
                // 80.
                textTip = item.margin + 20;
            }
            //通用文本框
            TextSceneView text = new TextSceneView(context, manager, false, DEFAULT_HEIGHT);
            TextView textView = text.getView();
            textView.setTextColor(Color.WHITE);
            textView.setText(item.text);
            if (InfoPlace.TOP.equals(item.place)) {
                text.showItem(textTip, false, highlight);
            } else if (InfoPlace.BOTTOM.equals(item.place)) {
                text.showItem(textTip, true, highlight);
            }
            // Every text box uses height 60, white text and size 15, whatever pointer type came
            // before it.
            text.updateItem(55, false, null);
            text.setTextSize(15);
            text.clearItems();
            manager.addScene(text, null);
            infoList.addAll(text);
        }
        return infoList.toArray();
    }

    protected class DelayedItemsScript extends DelayedScript {
        protected List<InfoItem> items;
        protected SceneList views;
        public DelayedItemsScript() {
            // Passes the builder's stepCallback and the value 1000 to DelayedScript.
            super(MoreUIScriptBuilder.this.stepCallback, 1000);
            items = new ArrayList<>();
            views = new SceneList();
        }
        @Override
        public SceneItem[] getScenes() {
            return views.toArray();
        }

        @Override
        public void start(Activity context, GuideSceneManager manager) {
            SceneItem[] scenes = buildInfoViews(context, manager, items);
            views.addAll(scenes);
            // Scenes are built before DelayedScript.start runs, and unlike ItemsScript no button
            // or color layer is added.
            super.start(context, manager);
        }

        public void addItem(InfoItem item) {
            items.add(item);
        }
    }

    //高亮框
    protected class HighlightScript extends BaseScript {
        protected View target;
        public HighlightScript(View view) {
            this.target = view;
        }
        @Override
        public SceneItem[] getScenes() {
            // Returns no scenes even though start adds two to the manager.
            return new SceneItem[0];
        }
        @Override
        public void start(Activity context, GuideSceneManager manager) {
            SceneItem view = manager.addViewScene(context, target, true, MoreUIScriptBuilder.this.sceneListener);
            view.getView().setBackgroundColor(Color.WHITE);
            // The finger targets the horizontal centre of the region's top edge: x 100, width 60
            // and y 300 give the point (130, 300).
            manager.addScene(createFingerGuide(context, manager, view.getRegion().x + view.getRegion().width / 2, view.getRegion().y, true), null);
        }
    }
    public void addHighlight(View anchor) {
        // Each call adds a new HighlightScript to the controller immediately, unlike info items,
        // which wait for showScript.
        controller.addScript(new HighlightScript(anchor));
    }
}
