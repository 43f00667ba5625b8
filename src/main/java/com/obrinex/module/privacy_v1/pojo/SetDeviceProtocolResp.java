package com.obrinex.module.privacy_v1.pojo;

/** The module's name for the protocol-setting answer (code 0 on success). */
public class SetDeviceProtocolResp extends com.obrinex.robot.robotdata.ecoprotocol.data.SetDeviceProtocolResp {
}
