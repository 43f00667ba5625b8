package com.elnolor.ngiot.techbase.bean;

/** The pre-shared key of a local peer; flag tells whether an empty key is allowed. */
public class PskInfo extends PskBean {
    public PskInfo(String psk, boolean emptyAllowed) {
        super(psk, emptyAllowed);
    }

    public boolean isEmptyAllowed() {
        return isFlag();
    }
}
