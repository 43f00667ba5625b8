package vendor;

import com.elnolor.lib_iot_client.IotService;
import com.elnolor.ngiot.client.Platform;
import com.elnolor.ngiot.cloud.enums.Vendor;

/**
 * The business type an app client is known by in the IoT cloud (the middle part of its id,
 * userId@type/resource), for the platform it runs on and the cloud's vendor: the IoT service's
 * realm, which both vendors share.
 */
public class VendorMapper {
    private VendorMapper() {
    }

    public static String resolve(Platform platform, Vendor vendor) {
        return IotService.realm;
    }
}
