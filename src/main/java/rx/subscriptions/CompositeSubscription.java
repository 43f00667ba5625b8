package rx.subscriptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Subscription that represents a group of Subscriptions that are unsubscribed
 * together.
 */
public final class CompositeSubscription implements Subscription {
    /**
     * Stays null until the first add and is reset to null by clear and unsubscribe. Read and
     * written only while holding this object's monitor.
     */
    private Set<Subscription> subscriptions;
    /**
     * Volatile so that callers can check it without the lock. It only ever changes from false to
     * true, so once a thread reads true it can skip the lock.
     */
    private volatile boolean unsubscribed;

    public CompositeSubscription() {
    }

    /**
     * Creates a {@code CompositeSubscription} that contains the given
     * subscriptions.
     *
     * @param subscriptions the {@code Subscriptions} to add to the composite
     */
    public CompositeSubscription(Subscription... subscriptions) {
        // Unlike add, this keeps members that are already unsubscribed. Duplicates collapse into
        // one entry of the set.
        this.subscriptions = new HashSet<Subscription>(Arrays.asList(subscriptions));
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Adds the specified subscription to this composite, unless this
     * composite has already been unsubscribed, in which case the
     * subscription will be unsubscribed immediately.
     * <p>
     * If the specified subscription is already unsubscribed, this method
     * does nothing.
     *
     * @param s the subscription to add
     */
    public void add(final Subscription s) {
        if (s.isUnsubscribed())
            return;
        // Double-checked: the outer read avoids the lock after unsubscription, and the inner read
        // catches an unsubscribe that ran in between.
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<Subscription>(4);
                    }   
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // Reached only when the composite is already unsubscribed. The argument is then
        // unsubscribed at once, outside the lock.
        s.unsubscribe();
    }

    /**
     * Add multiple {@link Subscription}s into this {@code CompositeSubscription} in a thread-safe manner.
     * Subscriptions that are already unsubscribed are skipped. If this composite has already been
     * unsubscribed, all the given subscriptions are unsubscribed immediately.
     *
     * @param subscriptions the subscriptions to add
     */
    public void addAll(Subscription... subscriptions) {
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (this.subscriptions == null) {
                        this.subscriptions = new HashSet<Subscription>(subscriptions.length);
                    }
                    for (Subscription sub : subscriptions) {
                        if (sub.isUnsubscribed()) {
                            continue;
                        }
                        this.subscriptions.add(sub);
                    }
                    return;
                }
            }
        }
        // Every argument is unsubscribed here, including ones already unsubscribed, unlike the
        // skip done while the composite is still active.
        for (Subscription s: subscriptions) {
            s.unsubscribe();
        }
    }

    /**
     * Remove and unsubscribe from all subscriptions from this
     * {@code CompositeSubscription}, but not itself.
     */
    public void clear() {
        if (!unsubscribed) {
            Set<Subscription> unsubscribe;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }
                // The set is swapped out under the lock and its children are unsubscribed after
                // releasing it, so child code never runs while this monitor is held.
                unsubscribe = subscriptions;
                subscriptions = null;
            }
            // The composite stays active; a later add starts a fresh set.
            unsubscribeAll(unsubscribe);
        }
    }

    /**
     * Returns true if this composite is not unsubscribed and contains subscriptions.
     *
     * @return {@code true} if this composite is not unsubscribed and contains subscriptions.
     */
    public boolean hasSubscriptions() {
        if (!unsubscribed) {
            synchronized (this) {
                return !unsubscribed && subscriptions != null && !subscriptions.isEmpty();
            }
        }
        return false;
    }

    /**
     * Removes a subscription from this composite and unsubscribes it.
     *
     * @param s the subscription to remove
     */
    public void remove(Subscription s) {
        if(!unsubscribed) {
            boolean unsubscribe = false;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }
                // Only the thread whose remove succeeded unsubscribes s, so racing removes
                // unsubscribe it once. A subscription that is not in the set is left untouched.
                unsubscribe = subscriptions.remove(s);
            }
            if (unsubscribe) {
                // if we removed successfully we then need to call unsubscribe on it
                s.unsubscribe();
            }
        }
    }

    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Set<Subscription> stack;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                // The flag is set under the same lock as the detach, so any add that runs after
                // this sees it and unsubscribes its own argument instead.
                unsubscribed = true;
                stack = subscriptions;
                subscriptions = null;
            }
            unsubscribeAll(stack);
        }
    }

    /**
     * Every child is attempted even if an earlier one throws. Errors are collected and passed to
     * Exceptions.throwIfAny only after the loop.
     */
    private static void unsubscribeAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }
}
