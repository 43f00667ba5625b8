package com.obrinex.module.wifi_config_v1.manager;

import android.content.Context;

import com.obrinex.route.router.Router;

/** Opens app pages by their route keys for the setup screens and the messages that lead to them. */
public class UrlBuilder {

    /** The message center (route "messageCenter"). */
    public static void openMessageCenter(Context context) {
        Router.INSTANCE.build(context, "messageCenter").navigate();
    }
}
