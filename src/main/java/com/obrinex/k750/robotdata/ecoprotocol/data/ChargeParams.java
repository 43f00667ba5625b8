package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * Charge配置
 */
public class ChargeParams {
    //act value
    //充电
    public static final String CHARGE_GO= "go";
    //停止充电
    public static final String CHARGE_STOP ="stop";
}
