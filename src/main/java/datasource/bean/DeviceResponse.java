/*
 * Bundles a mesh device's info and status objects, which reuse MeshDevice's nested types, with a
 * GroupConfig, a device name, a free-form payload and a description.
 */
package datasource.bean;

public class DeviceResponse {

    private MeshDevice.MeshDeviceInfo info;
    private GroupConfig config;
    private MeshDevice.MeshDeviceStatus status;
    private String deviceName;
    /**
     * Typed as Object, so it can hold any value, and callers must cast or inspect it before use.
     */
    private Object payload;
    /**
     * The explicit null matches Java's default, so the description stays null until setDescription
     * runs.
     */
    private String description = null;

    public MeshDevice.MeshDeviceInfo getInfo() {
        return info;
    }

    public GroupConfig getConfig() {
        return config;
    }

    public MeshDevice.MeshDeviceStatus getStatus() {
        return status;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Object getPayload() {
        return payload;
    }

    public String getDescription() {
        return description;
    }

    public void setInfo(MeshDevice.MeshDeviceInfo info) {
        this.info = info;
    }

    public void setConfig(GroupConfig config) {
        this.config = config;
    }

    public void setStatus(MeshDevice.MeshDeviceStatus status) {
        this.status = status;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
