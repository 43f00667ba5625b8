package com.obrinex.push.receiver;

import android.content.BroadcastReceiver;

/**
 * 推送接收器基类
 */
public abstract class PushReceiver extends BroadcastReceiver {
}
