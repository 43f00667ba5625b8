package mqtt;

import callback.MessageHandler;

/** Gets the reports a device sends on the topics it was subscribed for. */
public interface ReportListener extends MessageHandler {
}
