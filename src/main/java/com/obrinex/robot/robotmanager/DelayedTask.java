/*
 * Abstract base for tasks queued in TaskQueue, which reads each task's delay when it dequeues the
 * task.
 */
package com.obrinex.robot.robotmanager;

public abstract class DelayedTask {
  public abstract int getDelay();
}
