package com.obrinex.k750.ui.map.listener;

/**
 * Hears the two buttons beside the area divide line: confirm the line, or delete it.
 */
public interface AreaDivideListener {

    void onConfirm();

    void onDelete();
}
