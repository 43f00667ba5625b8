package listener;

import callback.ResponseListener;

/** A ResponseListener as the channel client's sendRequest takes it. */
public interface ResponseCallback extends ResponseListener {
}
