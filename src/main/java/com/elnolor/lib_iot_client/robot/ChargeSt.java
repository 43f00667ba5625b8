/*
 * A ChargeState, a ChargeGoingReason and two boolean flags, both starting false.
 */
package com.elnolor.lib_iot_client.robot;

public class ChargeSt {
    public ChargeGoingReason chargeGoingReason;
    public ChargeState chargeState;
    public boolean isNeedHelp;
    public boolean isContinueClean;
}
