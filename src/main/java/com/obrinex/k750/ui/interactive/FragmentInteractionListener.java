package com.obrinex.k750.ui.interactive;

/**
 * The host of the interactive guide's pages (InteractiveActivity), told each page's action:
 * "next", "back" or "end". A page that reports through ActionListener reaches the same method.
 */
public interface FragmentInteractionListener extends ActionListener {
    void onGuideAction(String action);

    @Override
    default void onAction(String action) {
        onGuideAction(action);
    }
}
