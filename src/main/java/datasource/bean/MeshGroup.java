/*
 * Describes a mesh group by a name and an address string, with an enabled flag and a list of
 * MeshDevice members; GroupConfig and GroupEntry both refer to it.
 */
package datasource.bean;

import java.util.List;

public class MeshGroup {

    private String groupName;
    private String groupAddress;
    private boolean enabled;
    /**
     * Null until setDevices runs, and the setter keeps the list reference it is given; enabled
     * defaults to false.
     */
    private List<MeshDevice> devices;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public List<MeshDevice> getDevices() {
        return devices;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDevices(List<MeshDevice> devices) {
        this.devices = devices;
    }
}
