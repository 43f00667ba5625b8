/*
 * Runs DelayedTasks through a TaskQueue. A task runs when the queue calls its getDelay, and each
 * task logs its name in ran at that moment. A zero return lets the next task run at once. A
 * non-zero return is an id the queue waits on, and it moves on only at a key_msg event with that
 * id.
 */
package com.obrinex.robot.robotmanager;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The queue a robot screen sends its first batch of queries through. */
public class TaskQueueTest {
    private final List<String> ran = new ArrayList<>();

    private DelayedTask task(final String name, final int wait) {
        return new DelayedTask() {
            @Override
            public int getDelay() {
                ran.add(name);
                return wait;
            }
        };
    }

    @Test
    public void tasksRunInOrderAndAWaitHoldsTheRestUntilItsAnswer() {
        TaskQueue queue = new TaskQueue();
        queue.addTask(task("battery", 0));
        queue.addTask(task("map", 7));
        queue.addTask(task("listen", 0));
        // battery returns 0, so map follows at once; map returns 7, and the queue stops before
        // listen.
        queue.processNext();
        assertEquals(List.of("battery", "map"), ran);

        // Neither a key_msg for another id nor id 7 under another key releases the queue.
        queue.onRobotEvent(3, "key_msg", null, null);
        queue.onRobotEvent(7, "other", null, null);
        assertEquals(2, ran.size());

        queue.onRobotEvent(7, "key_msg", null, null);
        assertEquals(List.of("battery", "map", "listen"), ran);
    }

    @Test
    public void clearDropsWhatIsLeft() {
        TaskQueue queue = new TaskQueue();
        queue.addTask(task("a", 5));
        queue.addTask(task("b", 0));
        queue.processNext();
        // clear drops b, so the matching event for a's id 5 runs nothing more.
        queue.clear();
        queue.onRobotEvent(5, "key_msg", null, null);
        assertEquals(List.of("a"), ran);
    }
}
