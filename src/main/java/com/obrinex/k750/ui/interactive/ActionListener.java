package com.obrinex.k750.ui.interactive;

/**
 * The host of a guide page, told the page's action: "next", "back" or "end".
 */
public interface ActionListener {
    void onAction(String action);
}
