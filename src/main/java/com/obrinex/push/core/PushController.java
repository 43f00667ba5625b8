package com.obrinex.push.core;

import android.content.Context;

import com.obrinex.push.MessageListener;
import com.obrinex.push.bean.Message;

import java.util.List;

/**
 * What the app asks of push as a whole, whichever service carries it.
 */
public interface PushController {
    List<Message> getCachedMessages();

    void setPushEnabled(Context context, boolean enabled);

    void setMessageListener(MessageListener messageListener);
}
