package rx.subscriptions;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/**
 * A Subscription that ensures that, should Subscriptions be constructed defining some stream of shared events with 
 * side effects, those side effects will run once across all child Subscriptions.
 * <p>
 * Each child Subscription handed out increments a counter, each unsubscription of a child decrements it. The actual
 * Subscription is unsubscribed once this RefCountSubscription has been unsubscribed and the count is back to zero.
 */
public final class RefCountSubscription implements Subscription {
    /**
     * Immutable state replaced by compare-and-set, so the count and the flag always change
     * together. Example: two children, then unsubscribe gives (true,2). Two releases give
     * (true,1), then (true,0), which unsubscribes actual.
     */
    final AtomicReference<RefCountState> state = new AtomicReference<RefCountState>(EMPTY_STATE);
    private final Subscription actual;
    
    static final RefCountState EMPTY_STATE 
        = new RefCountState(false, 0);

    /** Construct a new RefCountSubscription. */
    public RefCountSubscription(Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        this.actual = s;
    }
    /**
     * Helper to call unsubscribe of the actual subscription if
     * the state indicates zero count and being unsubscribed.
     * @param state the state
     */
    private void unsubscribeActualIfDone(RefCountState state) {
        // Only one transition can reach (true,0): unsubscribe from (false,0), or a release from
        // (true,1). Since no increment follows unsubscription, actual is unsubscribed once.
        if (state.unsubscribed && state.count == 0) {
            actual.unsubscribe();
        }
    }
    /**
     * 得到一个 Subscription 并且，增加使用中的 Subscription 计数值
     * Get a {@link Subscription} 
     * @return a Subscription exclusive for the caller 
     */
    public Subscription createSubscription() {
        final AtomicReference<RefCountState> state = this.state;
        for (;;) {
            RefCountState oldValue = state.get();
            // After unsubscription no child is counted, so from here the count can only fall.
            if (oldValue.unsubscribed) {
                return Subscriptions.unsubscribed();
            }

            RefCountState newValue = oldValue.increment();
            // A failed compare-and-set means another thread changed the state; the loop retries
            // with the fresh value.
            if (state.compareAndSet(oldValue, newValue)) {
                return new InnerSubscription(this);
            }
        }
    }
    /** Called by InnerSubscription. */
    void release() {
        final AtomicReference<RefCountState> state = this.state;
        for (;;) {
            RefCountState oldValue = state.get();
            // No lower bound is checked. The count stays non-negative because each
            // InnerSubscription releases at most once.
            RefCountState newValue = oldValue.decrement();
            
            if (state.compareAndSet(oldValue, newValue)) {
                unsubscribeActualIfDone(newValue);
                break;
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return state.get().unsubscribed;
    }

    @Override
    public void unsubscribe() {
        final AtomicReference<RefCountState> state = this.state;
        for (;;) {
            RefCountState oldValue = state.get();
            if (oldValue.unsubscribed) {
                return;
            }
            RefCountState newValue = oldValue.markUnsubscribed();
            if (state.compareAndSet(oldValue, newValue)) {
                unsubscribeActualIfDone(newValue);
                break;
            }
        }
    }

    /** Holds the immutable state of the reference count subscription. */
    static final class RefCountState {
        /** Indicates how many Subscriptions was issued (minus unsubscriptions). */
        final int count;
        /** Indicates that the actual Subscription should be unsubscribed. */
        final boolean unsubscribed;
        /** Constructor. */
        RefCountState(boolean unsubscribed, int count) {
            this.unsubscribed = unsubscribed;
            this.count = count;
        }
        /** Construct the successor state which increments the reference count. */
        RefCountState increment() {
            return new RefCountState(unsubscribed, count + 1);
        }
        /** Construct the successor state which decrements the reference count. */
        RefCountState decrement() {
            return new RefCountState(unsubscribed, count - 1);
        }
        /** Mark the state as unsubscribed. */
        RefCountState markUnsubscribed() {
            return new RefCountState(true, count);
        }
    }
    
    /**
     * The integer value is 0 while the child is active and 1 after it is released. The
     * compare-and-set lets only the first unsubscribe call reach parent.release.
     */
    static final class InnerSubscription extends AtomicInteger implements Subscription {
        private static final long serialVersionUID = 7005765588239987643L;
        final RefCountSubscription parent;
        public InnerSubscription(RefCountSubscription parent) {
            this.parent = parent;
        }
        @Override
        public boolean isUnsubscribed() {
            return get() != 0;
        }
        @Override
        public void unsubscribe() {
            if (compareAndSet(0, 1)) {
                parent.release();
            }
        }
    }
}
