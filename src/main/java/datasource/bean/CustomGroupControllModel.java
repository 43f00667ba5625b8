/*
 * Holds a device id, a device type, an operate-all flag and a list of MeshDevice entries inside a
 * Serializable Data object. Reading that list through getSigmesh also writes devId into the first
 * entry.
 */
package datasource.bean;

import java.io.Serializable;
import java.util.List;

public class CustomGroupControllModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String devId;
        private String deviceType;
        private boolean operateAll;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public boolean isOperateAll() {
            return operateAll;
        }

        public void setOperateAll(boolean operateAll) {
            this.operateAll = operateAll;
        }

        private List<MeshDevice> sigmesh;

        /**
         * The write happens on every call, so any address other code set on the first entry is
         * overwritten by devId, and a null devId clears it. A null or empty list is returned
         * untouched. Example: devId "7" with two entries leaves entry 0 at address "7" and entry 1
         * unchanged.
         */
        public List<MeshDevice> getSigmesh() {
            // The first entry takes this device's id as its address
            if(sigmesh != null && sigmesh.size() > 0) {
                sigmesh.get(0).setAddress(devId);
            }
            return sigmesh;
        }

        public void setSigmesh(List<MeshDevice> sigmesh) {
            this.sigmesh = sigmesh;
        }


    }
}
