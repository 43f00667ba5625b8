package com.obrinex.u2.module.guide.scene.view;

import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.u2.module.guide.scene.GuideScene;

public abstract class AnchoredView<T extends View> extends BaseGuideItem implements ViewContainer {


    public AnchoredView(GuideScene manager, boolean clickable) {
        super(manager, null, clickable);
    }

    @Override
    public void clearViews() {
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.x, region.y, 0, 0);
    }

    @Override
    public void addView(GuideView other) {
        if (other == null) {
            return;
        }
        //居中
        region.x = other.getRegion().x + other.getRegion().width / 2 - region.width / 2;
    }

    @Override
    public void insertView(int dis, boolean top, GuideView target) {
        int space = dpToPx(dis);
        //上
        if (top) {
            if (target == null || target instanceof TextLabelView) {
                region.y = space;
            } else {
                region.y = target.getRegion().y + target.getRegion().height + space;
            }
        } else {
            //下
            if (target == null || target instanceof TextLabelView) {
                region.y = screenHeight - space - region.height;
            } else {
                region.y = target.getRegion().y - region.height - space;
            }
        }
    }

    @Override
    public void replaceView(int dis, boolean isRight, GuideView target) {
        int space = dpToPx(dis);
        if (isRight) {//右
            if (target == null || target instanceof TextLabelView) {
                region.x = space;
            } else {
                region.x = target.getRegion().x + target.getRegion().width + space;
            }
        } else {//左
            if (target == null || target instanceof TextLabelView) {
                region.x = screenWidth - space - region.width;
            } else {
                region.x = target.getRegion().x - space - region.width;
            }
        }

    }

    @Override
    public void removeView(GuideView target) {
        if (target == null) {
            return;
        }
        //居中
        region.y = target.getRegion().y + target.getRegion().height / 2 - region.height / 2;
    }
}
