/*
 * Abstract task whose only contract is an integer delay, read by CommandQueue.
 */
package app.device;

public abstract class DelayedTask {

    public abstract int getDelay();
}
