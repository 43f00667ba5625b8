/*
 * Hooks the presenter calls to show loading, load and save outcomes, and the robot's names.
 */
package com.obrinex.module.rename_v1;

public interface RenameCallback {

    void showLoading();

    void onSaveFailed();

    void onSaveSuccess();

    void onLoadFailed();

    /**
     * hint receives the robot's default name; nickname receives its current nickname.
     */
    void showNickname(String hint, String nickname);
}
