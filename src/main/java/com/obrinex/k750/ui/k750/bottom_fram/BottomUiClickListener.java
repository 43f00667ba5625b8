package com.obrinex.k750.ui.k750.bottom_fram;

/**
 * Takes the bottom panel's commands: a card's command (onCmdClick) and the clean mode it selects
 * (onSelectMode), which the cards send as a CommandSender's command and level.
 */
public interface BottomUiClickListener extends CommandSender {
    void onCmdClick(CmdType type);

    void onSelectMode(int mode);

    @Override
    default void sendCommand(CmdType cmdType) {
        onCmdClick(cmdType);
    }

    @Override
    default void sendLevel(int level) {
        onSelectMode(level);
    }

    /** The robot state the panel shows; a listener that does not follow it leaves it. */
    default void onRobotState(int robotState) {
    }
}
