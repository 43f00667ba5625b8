/*
 * Runs delayed tasks one at a time. processNext dequeues the head task and stores its delay. A
 * key_msg event whose eventId equals that stored delay clears it and advances the queue.
 */
package com.obrinex.robot.robotmanager;

import java.util.ArrayList;

public class TaskQueue implements RobotListener {
  private ArrayList<DelayedTask> tasks = new ArrayList<>();

  /**
   * Zero means idle. Otherwise it holds the event id that must arrive before the next task is
   * taken.
   */
  private int remainingDelay;

  public void addTask(DelayedTask task) {
    this.tasks.add(task);
  }

  @Override
  public void onRobotEvent(int eventId, String id, Object object1, Object object2) {
    if ("key_msg".equals(id) && eventId == this.remainingDelay) {
      this.remainingDelay = 0;
      processNext();
    }
  }

  public void clear() {
    this.tasks.clear();
    this.remainingDelay = 0;
  }

  public void processNext() {
    if (this.tasks.size() > 0 && this.remainingDelay <= 0) {
      this.remainingDelay = this.tasks.get(0).getDelay();
      this.tasks.remove(0);
      // A delay of zero or less needs no event, so the next task is taken at once. For example,
      // delays 0, 0, 5 consume all three tasks and then wait for event 5.
      if (this.remainingDelay <= 0)
        processNext();
    }
  }

  @Override
  public String[] getListenerKeys() {
    return new String[] { "key_msg" };
  }
}
