package com.obrinex.k750.ui.k750.bottom_fram;

/** Takes the bottom panel's commands: a card's command or mode level, and the robot state it shows. */
public interface BottomUiClickListener extends CommandSender {
    void onRobotState(int robotState);
}
