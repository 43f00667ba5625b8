package com.elnolor.h5_bridge_v2.config

import android.content.Context
import android.text.TextUtils
import i.m.a.i.h.c

class H5WebConfig : c {

    private val tag = "H5V2WebConfig"

    override fun a(context: Context?, cb: c.a_2?) {
        // Does nothing unless both the context and the callback are given.
        if(context != null && cb != null && !TextUtils.isEmpty("/h5v2/")){
            cb.b(i.m.a.i.l.a_2(context, "/h5v2/"))
        }
    }
}
