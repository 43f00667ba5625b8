/*
 * Runs queued tasks one at a time. runNext takes the head task and stores its duration in
 * remaining, and the queue then waits for a key_msg event whose code equals that value before it
 * starts the next task.
 */
package com.obrinex.k850_h5.ui.ota;

import java.util.ArrayList;

import com.obrinex.module_platform.protocol.DataListener;

public class OtaTaskQueue implements DataListener {
    private int remaining;
    private ArrayList<OtaTask> tasks = new ArrayList<>();

    public void addTask(OtaTask task) {
        tasks.add(task);
    }

    @Override
    public void onCommand(int event, String type, Object object, Object object2) {
        // Here remaining acts as the awaited event code; for example, a task with duration 7
        // finishes only on event 7, and any other code is ignored.
        if ("key_msg".equals(type) && event == this.remaining) {
            remaining = 0;
            runNext();
        }
    }

    public void clearTasks() {
        tasks.clear();
        remaining = 0;
    }

    public void runNext() {
        if (tasks.size() > 0 && remaining <= 0) {
            remaining = tasks.get(0).getDuration();
            tasks.remove(0);
            // A task with a duration of zero or less counts as already finished, so the next one
            // starts at once.
            if (remaining <= 0) {
                runNext();
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[]{"key_msg"};
    }
}
