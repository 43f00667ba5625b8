package iotcallback;

import callback.SendCallback;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.NgIotMessage;

/** The answer to a request, read as the cloud's message (name and payload), or null and the error. */
public interface MessageCallback extends SendCallback {

    @Override
    void onResponse(NgIotMessage message, NgIotError error);
}
