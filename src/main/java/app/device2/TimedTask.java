/*
 * Abstract entry for CommandQueue, which reads only getDelay when dequeuing it.
 */
package app.device2;

public abstract class TimedTask {
    public abstract int getDelay();
}
