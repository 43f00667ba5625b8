/*
 * The ints from getType are the RecyclerView view types the adapter returns and compares.
 */
package com.obrinex.robot.message.robotsharemsg;

public enum RobotShareMsgType {
    NeedDeal(0),
    Dealed(1);

    int type;
    RobotShareMsgType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
