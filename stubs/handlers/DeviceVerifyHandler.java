// Stand-in for the AIS device-auth SDK's answer parser (not served here), named by a gateway call's annotation.
package handlers;

public class DeviceVerifyHandler {
}
