package rx.subscriptions;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

/**
 * All state lives in the SequentialSubscription; this class only rejects null before delegating.
 */
public final class SerialSubscription implements Subscription {
    final SequentialSubscription serial = new SequentialSubscription();
    /**
     * Gets the underlying subscription.
     *
     * @return the underlying subscription
     */
    public Subscription getSubscription() {
        return serial.current();
    }
    /**
     * Sets the underlying subscription.
     *
     * @param s the new subscription
     */
    public void setSubscription(Subscription s) {
        // Null is refused here, so serial never receives a null subscription.
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        serial.update(s);
    }
    @Override
    public boolean isUnsubscribed() {
        return serial.isUnsubscribed();
    }
    @Override
    public void unsubscribe() {
        serial.unsubscribe();
    }

}
