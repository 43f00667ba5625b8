/*
 * Callbacks for map editing and task control; onSelect receives an area id and onRename receives
 * the new name.
 */
package com.obrinex.u2.robotdata.ecoprotocol.map;

public interface MapActionListener {
    void onStart();

    void onFinish();

    void onCancel();

    void onSave();

    void onClear();

    void onReset();

    void onSelect(String areaId);

    void onRename(String newName);

    void onPause();

    void onStop();

    void onResume();
}
