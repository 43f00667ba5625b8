/*
 * Operations a scene container offers for adding, removing, updating, showing by index and
 * clearing its SceneItem entries.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

public interface SceneController {

    void addItem(SceneItem item);

    void removeItem(SceneItem item);

    void updateItem(int index, boolean clearAnimation, SceneItem item);

    void showItem(int index, boolean clearAnimation, SceneItem item);

    void clearItems();
}
