/*
 * Stand-in for the Aliyun IoT auth client's device registration handler (vendor code, not served):
 * the registration's parameters are sent as they are given.
 */
package iot.auth.client.handler;

public class DeviceRegisterHandler extends DefaultRequestHandler {
}
