/*
 * Pairs one MeshGroup with a list of PrioritizedItem values, whose natural order comes from
 * PrioritizedItem.compareTo.
 */
package datasource.bean;

import java.util.List;

public class GroupEntry {

    private MeshGroup groupInfo;
    /**
     * Null until setPriorities runs, so check it for null before sorting it.
     */
    private List<PrioritizedItem> priorities = null;

    public List<PrioritizedItem> getPriorities() {
        return priorities;
    }

    public MeshGroup getGroupInfo() {
        return groupInfo;
    }

    public void setPriorities(List<PrioritizedItem> priorities) {
        this.priorities = priorities;
    }

    public void setGroupInfo(MeshGroup groupInfo) {
        this.groupInfo = groupInfo;
    }
}
