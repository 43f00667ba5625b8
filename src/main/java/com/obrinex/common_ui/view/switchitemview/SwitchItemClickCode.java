/*
 * Click codes passed to an item click listener, each pairing a constant with a lowercase string
 * from getValue.
 */
package com.obrinex.common_ui.view.switchitemview;

public enum SwitchItemClickCode {

    CLICK_MORE("more"),
    CLICK_START("start"),
    CLICK_END("end");

    private final String value;

    SwitchItemClickCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
