/*
 * Pairs a label with an integer priority and orders items by that priority.
 */
package datasource.bean;

public class PrioritizedItem implements Comparable<PrioritizedItem> {

    private String label;
    private int priority;

    @Override
    public int compareTo(PrioritizedItem o) {
        // The order is reversed while the mesh library's flag is set
        if(com.alibaba.ailabs.iot.mesh.a.a_2.b){
            // Example: priorities 2 and 5 give -3, so 2 sorts first; with the flag set the result
            // is 3, so 5 sorts first.
            return  -(this.priority - o.priority);
        }
        // Without the flag, a smaller priority sorts earlier and equal priorities compare as 0.
        return (this.priority - o.priority);

    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
