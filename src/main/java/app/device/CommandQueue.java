/*
 * Keeps a first-in, first-out list of delayed tasks and paces their removal by protocol messages.
 * dispatchNext pops tasks from the head until it records a positive delay in remainingDelay. A
 * later key_msg message whose code equals that delay clears it and advances the queue.
 */
package app.device;

import com.obrinex.module_platform.protocol.DataListener;

import java.util.ArrayList;

public class CommandQueue implements DataListener {

    private ArrayList<DelayedTask> tasks;

    private int remainingDelay;

    public CommandQueue() {
        tasks = new ArrayList<>();
    }

    public void enqueue(DelayedTask task) {
        this.tasks.add(task);
    }

    @Override
    public void onCommand(int code, String key, Object data, Object param) {
        if (RobotProtocol.KEY_MSG.equals(key)) {
            // While the queue is idle, remainingDelay is 0, so a key_msg message with code 0 also
            // starts dispatch.
            if (code == remainingDelay) {
                remainingDelay = 0;
                dispatchNext();
            }
        }
    }

    public void clear() {
        tasks.clear();
        remainingDelay = 0;
    }

    /**
     * Example: delays [0, 3, 5] drop the 0 task, then take 3 and stop. A key_msg with code 3 then
     * takes 5. Each leading non-positive delay adds one level of recursion.
     */
    public void dispatchNext() {
        if (tasks.size() > 0 && remainingDelay <= 0) {
            remainingDelay = tasks.get(0).getDelay();
            tasks.remove(0);
            if (remainingDelay <= 0) {
                dispatchNext();
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[] { RobotProtocol.KEY_MSG };
    }
}
