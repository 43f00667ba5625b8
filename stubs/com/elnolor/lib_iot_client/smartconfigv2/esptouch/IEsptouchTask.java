// Stand-in for the Esptouch smart-config library (a device provisioning protocol): see EsptouchTask.
package com.elnolor.lib_iot_client.smartconfigv2.esptouch;

import java.util.List;

public interface IEsptouchTask {
    void setEsptouchListener(IEsptouchListener listener);

    List<IEsptouchResult> executeForResults(int expectCount);

    void interrupt();
}
