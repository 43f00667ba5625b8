package com.elnolor.ngiot.techbase.enums;

/** What a tech can do: reports, request and response, messages, finding friend devices. */
public enum Cap {
    CapRpt,
    CapReqResp,
    CapMsg,
    CapFindFriends
}
