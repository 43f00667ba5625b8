/*
 * Models one mesh device as a name, an address string and an enabled flag, plus two nested parts.
 * MeshDeviceInfo holds version, vendor and model strings; MeshDeviceStatus holds temperature,
 * brightness, battery and signal numbers and a state string. DeviceResponse reuses both nested
 * types directly, and CustomGroupControllModel rewrites the address of the first device in its
 * list whenever that list is read.
 */
package datasource.bean;

public class MeshDevice {

    private String name;
    /**
     * getSigmesh in CustomGroupControllModel copies a device id into this field, so a value set
     * here on the first entry of that list does not survive the next such call.
     */
    private String address;
    private boolean enabled;
    private MeshDeviceInfo info;
    private MeshDeviceStatus status;

    public MeshDeviceInfo getInfo() {
        return info;
    }

    public String getAddress() {
        return address;
    }

    public MeshDeviceStatus getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setInfo(MeshDeviceInfo info) {
        this.info = info;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStatus(MeshDeviceStatus status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class MeshDeviceInfo {

        private String version;
        private String vendor;
        private String model;

        public String getVersion() {
            return version;
        }

        public String getVendor() {
            return vendor;
        }

        public String getModel() {
            return model;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }

    public static class MeshDeviceStatus {

        /**
         * The numeric status fields are ints that read 0 when unset, so a missing temperature or
         * battery value looks the same as a real 0. No range is enforced on any of them.
         */
        private int temperature;
        private int brightness;
        private String state;
        private int battery;
        private int signal;

        public int getTemperature() {
            return temperature;
        }

        public int getBrightness() {
            return brightness;
        }

        public String getState() {
            return state;
        }

        public int getBattery() {
            return battery;
        }

        public int getSignal() {
            return signal;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public void setSignal(int signal) {
            this.signal = signal;
        }
    }
}
