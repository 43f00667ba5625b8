package callback;

import listener.MessageListener;

/** A MessageListener as the channel manager's subscribe calls take it. */
public interface MessageHandler extends MessageListener {
}
