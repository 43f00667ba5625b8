/*
 * Paces queued TimedTask entries. processNext removes the head task and stores its delay. A later
 * "key_msg" command whose what equals that delay resets it and advances to the next task. Only
 * getDelay is read from each task.
 */
package app.device2;

import com.obrinex.module_platform.protocol.DataListener;

import java.util.ArrayList;

public class CommandQueue implements DataListener {

    private ArrayList<TimedTask> queue = new ArrayList<TimedTask>();
    private int currentDelay;

    public void enqueue(TimedTask elem) {
        queue.add(elem);
    }

    @Override
    public String[] getListenerKeys() {
        return new String[]{"key_msg"};
    }

    @Override
    public void onCommand(int what, String name, Object arg1, Object arg2) {
        if ("key_msg".equals(name) && what == currentDelay) {
            currentDelay = 0;
            processNext();
        }
    }

    public void clear() {
        queue.clear();
        currentDelay = 0;
    }

    public void processNext() {
        if ((queue.size() > 0) && currentDelay <= 0) {
            currentDelay = queue.get(0).getDelay();
            queue.remove(0);
            // Zero or negative delays skip straight on, so delays 0, 0, 300 leave 300 pending.
            if (currentDelay <= 0) processNext();
        }
    }

}
