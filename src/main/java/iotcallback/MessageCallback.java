package iotcallback;

import callback.SendCallback;
import com.elnolor.ngiot.techbase.bean.AppData;
import com.elnolor.ngiot.techbase.bean.MessagePayload;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.NgIotMessage;

/** The answer to a request, read as the cloud's message (name and payload), or null and the error. */
public interface MessageCallback extends SendCallback {

    void onResponse(NgIotMessage message, NgIotError error);

    @Override
    default void onResponse(AppData data, NgIotError error) {
        NgIotMessage message = null;
        if (data != null) {
            message = new NgIotMessage(data.getName(), data.getPayload() == null ? null
                    : new MessagePayload(data.getPayload().getType(), data.getPayload().getData()));
        }
        onResponse(message, error);
    }
}
