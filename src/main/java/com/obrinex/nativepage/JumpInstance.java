/*
 * Shortcut builders for common screens. Each helper except jumpToGlobalRn builds a JumpAction with
 * click action 3 and a fixed click URL, then hands it to NativeJumpUtil.jump, which resolves that
 * URL as a native config key. jumpToGlobalRn skips that lookup and fires a view intent for a
 * globalrn store link directly.
 */
package com.obrinex.nativepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.collection.ArrayMap;

import com.obrinex.nativepage.bean.JumpAction;

public class JumpInstance {
    /**
     * 通过globalrn链接打开商店页面
     */
    public static void jumpToGlobalRn(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String ecoreactnativeroute = "globalrn://main/store/" + String.valueOf("undefined");
        Uri content_url = Uri.parse(ecoreactnativeroute);
        intent.setData(content_url);
        // NEW_TASK lets a non-activity context start the intent, and CLEAR_TASK clears the task
        // the target lands in before it starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 进入商品详情
     */
    public static void jumpToGoodsDetail(Context context, String productId) {
        JumpAction action = new JumpAction();
        action.setClickAction(String.valueOf(3));
        action.setClickURL("goodsDetail");
        // The product id travels as the action's goodsId parameter.
        action.addParam("goodsId", productId);
        NativeJumpUtil.jump(context, action);
    }

    /**
     * 进入聊天页面 xnViewUserChoose
     */
    public static void jumpToChat(Activity activity) {
        jumpToChatWithParams(activity, null);
    }

    public static void jumpToChatWithParams(Activity activity, ArrayMap<String, Object> params) {
        jumpToChatType(activity, params, ChatType.xnViewUserChoose);
    }

    /**
     * The enum value becomes the click URL, so each ChatType needs a matching native config key or
     * the jump reports lost; params may be null, as jumpToChat passes.
     */
    public static void jumpToChatType(Activity activity, ArrayMap<String, Object> params, ChatType chatType) {
        JumpAction action = new JumpAction();
        action.setClickAction(String.valueOf(3));
        action.setClickURL(chatType.getValue());
        action.setParams(params);
        NativeJumpUtil.jump(activity, action);
    }

    /**
     * 进入zdView页面
     */
    public static void jumpToZdView(Activity activity) {
        JumpAction action = new JumpAction();
        action.setClickAction(String.valueOf(3));
        action.setClickURL(JumpConstants.ZD_VIEW_CLICK_URL);
        NativeJumpUtil.jump(activity, action);
    }

    /**
     * Each constant's value is the same text as its name.
     */
    public enum ChatType {
        xnSQView("xnSQView"),
        xnView("xnView"),
        xnViewNT("xnViewNT"),
        xnSQViewNT("xnSQViewNT"),
        xnViewUserChoose("xnViewUserChoose");
        String value;

        ChatType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
