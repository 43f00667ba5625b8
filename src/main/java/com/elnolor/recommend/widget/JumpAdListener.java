/*
 * Adds navigation to click handling. After the base class reports the click, the resource's action
 * is copied into a JumpAction and opened with the stored context.
 */
package com.elnolor.recommend.widget;

import android.content.Context;

import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;

public class JumpAdListener extends BaseAdListener {

    public JumpAdListener(Context context) {
        super(context);
    }

    @Override
    public void onAdClicked(AdData adData, Resource resource) {
        // Missing data or a missing action returns before any report or jump. Without this check,
        // the base method would throw on a null action.
        if (adData == null || resource == null || resource.getAction() == null) {
            return;
        }

        super.onAdClicked(adData, resource);

        JumpAction action = new JumpAction();
        action.setClickAction(resource.getAction().getClickAction());
        action.setClickURL(resource.getAction().getClickURL());
        action.setParams(resource.getAction().getParams());

        NativeJumpUtil.jump(context, action);
    }
}
