package callback;

import com.elnolor.ngiot.techbase.bean.NgIotMessage;
import com.elnolor.ngiot.techbase.bean.NgIotError;

/** The answer to one request: its data, or null and the error. */
public interface ResponseListener {
    void onResponse(NgIotMessage data, NgIotError error);
}
