/*
 * Builds guide steps that highlight a set of views, each optionally labelled with text and either
 * a dashed line or an image arrow above or below it. Callers queue StepInfo entries into one of
 * two providers with addStep, addStepTimed or queueStep. start or startSteps then hands one
 * provider to the ScriptGuide. Views are built only when the guide starts that provider. The plain
 * provider ends on a touch (a button or a full-screen filler) and the timed one after DELAY_MS;
 * both advance through the base-class listeners.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.k750.guide.overlay.AbstractSceneProvider;
import com.obrinex.k750.guide.overlay.DelayedSceneProvider;
import com.obrinex.k750.guide.overlay.SceneCollector;
import com.obrinex.k750.guide.overlay.SceneList;
import com.obrinex.k750.guide.overlay.ScriptGuide;
import com.obrinex.k750.guide.scene.SceneCallback;
import com.obrinex.k750.module.guide.scene.view.BaseSceneView;
import com.obrinex.k750.module.guide.scene.view.GuideFillView;
import com.obrinex.k750.module.guide.scene.view.GuideFrameView;
import com.obrinex.k750.module.guide.scene.view.GuideItem;
import com.obrinex.k750.module.guide.scene.view.ImageSceneView;
import com.obrinex.k750.module.guide.scene.view.SceneLineView;
import com.obrinex.k750.module.guide.scene.view.TextSceneView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多 界面向导
 */
public class MoreUIScriptBuilder extends BaseGuideScript {
	
	/**
	 * 向导中部提示信息位置
	 */
	public enum InfoPlace {
		TOP, BOTTOM;
	}
	
	/**
	 * StepInfo substitutes these defaults when 0 is passed; LINE_LENGTH is the dashed line's
	 * length and equals TEXT_HEIGHT (30).
	 */
	public static final int LINE_OFFSET = 40;
	public static final int LINE_LENGTH = TEXT_HEIGHT;
	public static final int TEXT_OFFSET = 60;
	public static final int TEXT_LINE_OFFSET = TEXT_OFFSET;

	protected TimedItemsStep timedSteps;
	protected ItemsStep plainSteps;

	public MoreUIScriptBuilder(ScriptGuide controller) {
		super(controller);
		// The plain step shows a get-started button by default; calling initSteps later replaces
		// both providers and drops anything queued.
		initSteps(true);
	}
	
	public void addStep(int pos, View view, String text, InfoPlace place) {
		addStepTimed(pos, view, text, place, false);
	}
	
	/**
	 * isTimed picks the provider that receives the item, and items are only stored here; a resId
	 * above 0 adds an image, and offsets of 0 fall back to the defaults.
	 */
	public void queueStep(int pos, View view, String text, InfoPlace place,
			int resId, int lineOffset, int textOffset, boolean isTimed) {
		if (isTimed) {
			timedSteps.addItem(new StepInfo(pos, view, text, place, resId,
					lineOffset, textOffset));
		} else {
			plainSteps.addItem(new StepInfo(pos, view, text, place, resId,
					lineOffset, textOffset));
		}
	}
	
	public void addStepTimed(int pos, View view, String text, InfoPlace place,
			boolean isTimed) {	
		// A zero image and zero offsets give a text-only item with a dashed line.
		queueStep(pos, view, text, place, 0, 0, 0, isTimed);
	}
	
	/**
	 * 为view列表创建提示窗口, 按位置合并相邻元素
	 */
	protected GuideItem[] buildViews(Activity activity,
			SceneCollector collector, List<StepInfo> list) {
		SceneList views = new SceneList();

		for (int i = 0; i < list.size(); i++) {
			StepInfo curr = list.get(i);
			/**
			 * 高亮区
			 */
			GuideItem curView = collector.createScene(activity, curr.view);
			views.addScenes(curView);
			/**
			 * 相邻元素合并空隙
			 */
			if (i + 1 < list.size() && list.get(i + 1).index - curr.index == 1) {
				BaseSceneView frame = new GuideFrameView(activity, collector,
						-1, 1);
				// The strip starts at the bottom edge of the current area and keeps the frame's
				// own width and height.
				frame.setRegion(0, curView.getRegion().top
						+ curView.getRegion().height, frame.getRegion().width,
						frame.getRegion().height);
				collector.addScene(frame, null);
				views.addScenes(frame);
			}
			/**
			 * 文字信息, 图片信息
			 */
			if (!TextUtils.isEmpty(curr.text)) {
				int textY = 18;
				// TEXT only
				if (!curr.hasImage) {
					// 虚线
					SceneLineView lineView = new SceneLineView(collector);
					// Text-only items get a LINE_LENGTH dashed line above the area for TOP or
					// below it for BOTTOM, and the text keeps the default textY of 18.
					if (InfoPlace.TOP.equals(curr.place)) {
						lineView.createVerticalDirection(activity,
								SceneLineView.Direction.VERTICAL_TOP,
								LINE_LENGTH);
						lineView.replaceView(0, false, curView);
					} else if (InfoPlace.BOTTOM.equals(curr.place)) {
						lineView.createVerticalDirection(activity,
								SceneLineView.Direction.VERTICAL_BOTTOM,
								LINE_LENGTH);
						lineView.replaceView(0, true, curView);
					}
					lineView.insertView(LINE_OFFSET, false, null);
					lineView.clear();
					collector.addScene(lineView, null);
					views.addScenes(lineView);
				} else {
					// IMAGE
					final boolean fullWidth = false;
					ImageSceneView imageView = new ImageSceneView(activity,
							collector, fullWidth, curr.lineOffset,
							curr.textOffset);
					imageView.getView().setImageResource(curr.imageRes);
					if (InfoPlace.TOP.equals(curr.place)) {
						imageView.replaceView(10, false, curView);
					} else if (InfoPlace.BOTTOM.equals(curr.place)) {
						imageView.replaceView(10, true, curView);
					}
					imageView.insertView(LINE_OFFSET, false, null);
					imageView.clear();
					collector.addScene(imageView, null);
					views.addScenes(imageView);
					// 计算实际文字位置
					textY = curr.textOffset + 20;
				}
				TextSceneView textView = new TextSceneView(activity, collector,
						false, TEXT_OFFSET);
				textView.getView().setTextColor(Color.WHITE);
				textView.getView().setText(curr.text);
				// 最终位置
				if (InfoPlace.TOP.equals(curr.place)) {
					textView.replaceView(textY, false, curView);
				} else if (InfoPlace.BOTTOM.equals(curr.place)) {
					textView.replaceView(textY, true, curView);
				}
				textView.insertView(TEXT_OFFSET - 5, false, null);
				textView.setTextSize(15);
				textView.clear();
				collector.addScene(textView, null);
				views.addScenes(textView);
			}
		}

		return views.getSceneArray();
	}
	
	public void showHighlight(View view) {
		controller.addStep(new HighlightStep(view));
	}
	
	protected class HighlightStep extends AbstractSceneProvider {
		protected View view;

		public HighlightStep(View view) {
			this.view = view;
		}

		@Override
		public GuideItem[] getScenes() {
			return new GuideItem[0];
		}

		@Override
		public void start(Activity activity, SceneCollector collector) {
			SceneCallback listener = null;
			// The area uses touchListener, so touching it advances the guide; it is filled white,
			// and a pulsing finger is centered on its top edge and added without a callback of its
			// own.
			GuideItem area = collector.createSceneWithListener(activity, view,true, touchListener);
			area.getView().setBackgroundColor(Color.WHITE);
			int left = area.getRegion().left + area.getRegion().width / 2;
			int top = area.getRegion().top;
			collector.addScene(createFinger(activity, collector, left, top,true), listener);
		}
		
	}
	
	public void start() {
		startSteps(false);
	}	

	/**
	 * Queues the chosen provider with the controller; start() uses the untimed one.
	 */
	public void startSteps(boolean isTimed) {
		if (isTimed) {
			controller.addStep(timedSteps);
		} else {
			controller.addStep(plainSteps);
		}
	}	
	
	/**
	 * 文字,图片,箭头信息
	 */
	protected class StepInfo {
			int index;
			View view;
			String text;
			InfoPlace place;
			int imageRes;
			int lineOffset;			//箭头长度
			int textOffset;
			boolean hasImage;
			
			/**
			 * Leaves the offsets at 0 and hasImage false, so this constructor always yields a
			 * text-only item.
			 */
			public StepInfo(int index, View view, String text, InfoPlace place) {
				this.index = index;
				this.view = view;
				this.text = text;
				this.place = place;
			}
			
			public StepInfo(int index, View view, String text, InfoPlace place, int resId,
					int lineOffset, int textOffset) {
				this.index = index;
				this.view = view;
				this.text = text;
				this.place = place;
				
				imageRes = resId;
				// 0 means "use the default", so a zero offset cannot be requested; hasImage
				// requires a positive resource id.
				this.lineOffset = (lineOffset == 0)?LINE_OFFSET:lineOffset;
				this.textOffset = (textOffset == 0)?TEXT_OFFSET:textOffset;
				hasImage = (resId > 0);
			}
			
	}

	/**
	 * 创建指定View的高亮区
	 */
	protected class ItemsStep extends AbstractSceneProvider {
		
		protected boolean visible;
		protected List<StepInfo> items;
		protected SceneList viewList;
		
		public ItemsStep(boolean isVisible) {
			visible = isVisible;
			items = new ArrayList<StepInfo>();
			viewList = new SceneList();
		}

		public void addItem(StepInfo item) {
			items.add(item);			
		}
		
		@Override	
		public GuideItem[] getScenes() {
			return viewList.getSceneArray();
		}

		@Override
		public void start(Activity activity, SceneCollector collector) {
			// Scenes are built only now, from the items queued so far, and getScenes returns them
			// afterwards.
			GuideItem[] views = buildViews(activity, collector, items);
			viewList.addScenes(views);
			// When visible, a localized get-started button 100 units from the top ends the step;
			// otherwise a full-screen filler ends it on any touch.
			if (visible) {
				GuideItem button = BaseGuideScript.createDefaultButton(
						activity, collector,
						translator.getText("guide_get_started"), 100,
						touchListener);
				viewList.addScenes(button);
			} else {
				SceneCallback listener = touchListener;
				GuideFillView filler = new GuideFillView(activity, collector,
						true);
				collector.addScene(filler, listener);
				viewList.addScenes(filler);
			}
		}
	}
	
	/**
	 * 延迟创建指定View的高亮区
	 */
	protected class TimedItemsStep extends DelayedSceneProvider {
		
		protected List<StepInfo> items;
		protected SceneList viewList;
		
		public TimedItemsStep() {
			super(MoreUIScriptBuilder.this.stepListener, DELAY_MS);
			items = new ArrayList<StepInfo>();
			viewList = new SceneList();
		}
	
		public void addItem(StepInfo item) {
			items.add(item);			
		}
		
		@Override
		public GuideItem[] getScenes() {
			return viewList.getSceneArray();
		}
	
		@Override
		public void start(Activity activity, SceneCollector collector) {
			// Views are built before handing over to DelayedSceneProvider.start, whose wait of
			// DELAY_MS ends in stepListener moving the guide on.
			GuideItem[] views = buildViews(activity, collector, items);
			viewList.addScenes(views);
			
			super.start(activity, collector);
		}	
	}
	
	public void initSteps(boolean isVisible) {
		// Replaces both providers and discards items queued earlier; isVisible affects only the
		// plain provider.
		plainSteps = new ItemsStep(isVisible);
		timedSteps = new TimedItemsStep();
	}
	
}
