package callback;

import com.elnolor.ngiot.techbase.bean.NgIotMessage;
import com.elnolor.ngiot.techbase.bean.NgIotError;

import listener.ResponseCallback;

/** The answer to a request sent through the channel manager. */
public interface SendCallback extends ResponseCallback {

    /** A request that fails before it is sent is answered here, as a response with an error. */
    default void onFailure(NgIotMessage data, NgIotError error) {
        onResponse(data, error);
    }
}
