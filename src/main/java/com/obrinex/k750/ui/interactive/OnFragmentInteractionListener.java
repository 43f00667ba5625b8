/*
 * Single-method callback contract that passes one string key to its implementer.
 */
package com.obrinex.k750.ui.interactive;

public interface OnFragmentInteractionListener {

    void onFragmentInteraction(String key);

}
