package com.obrinex.robot.message.robotmsg;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTDeviceMessage;
import com.obrinex.push.bean.Message;
import com.obrinex.robot.robotmanager.RobotFuncKeys;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;

/**
 * Opens what a robot message points at: the robot message list, through the "robot" route
 * (RouterActivity), carrying the message's robot when the message names one. The message centre
 * and push notifications call it under several names.
 */
public final class RobotMessageRouter {

    private RobotMessageRouter() {
    }

    public static void routeMessage(Context context, IOTDeviceMessage message, RouteCallback callback) {
        Router.RouteBuilder builder = Router.INSTANCE.build(context, "robot")
                .withString("robot_function_path", RobotFuncKeys.ROBOT_MESSAGE);
        if (message != null) {
            builder.withString("appLogicId", message.appLogicId).withString("robotModel", message.did);
        }
        builder.navigateWithCallback(callback);
    }

    public static void open(Context context, IOTDeviceMessage message, RouteCallback callback) {
        routeMessage(context, message, callback);
    }

    /** A raw message (the JSON of a robot notification) names no robot of its own. */
    public static void routeRawMessage(Context context, String data, RouteCallback callback) {
        routeMessage(context, null, callback);
    }

    public static void route(Context context, Message message, RouteCallback callback) {
        routeRawMessage(context, message == null ? null : message.getExtras(), callback);
    }

    public static void handlePushMessage(Context context, Message message, RouteCallback callback) {
        route(context, message, callback);
    }
}
