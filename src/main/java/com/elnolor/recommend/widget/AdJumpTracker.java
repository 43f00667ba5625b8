/*
 * Adds navigation to the reporting listener: a click is first reported by the parent, then the
 * resource's click action, URL and params are copied into a JumpAction and passed to
 * NativeJumpUtil with the stored context.
 */
package com.elnolor.recommend.widget;

import android.content.Context;

import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;

public class AdJumpTracker extends AdEventReporter {

    public AdJumpTracker(Context context) {
        super(context);
    }

    @Override
    public void onAdClicked(AdData data, Resource resource) {
        // Null data, resource or action drops the click silently, so it is neither reported nor
        // followed.
        if (data == null || resource == null
                || resource.getAction() == null)
            return;
        super.onAdClicked(data, resource);
        JumpAction jumpAction = new JumpAction();
        jumpAction.setClickAction(resource.getAction().getClickAction());
        jumpAction.setClickURL(resource.getAction().getClickURL());
        jumpAction.setParams(resource.getAction().getParams());
        NativeJumpUtil.jump(context, jumpAction);
    }
}
