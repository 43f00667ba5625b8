package com.obrinex.robot.robotmanager;

/**
 * A null or empty key array receives every event, including deletes keyed "".
 */
public interface RobotListener {
    /**
     * 如果想接受所有 消息，return null即可
     */
    public String[] getListenerKeys();

    /**
     * @param eventID {@link RobotMsgBean#getUpstreamDataID()}上报消息或者其他；
     *                {@link RobotMsgBean#msgId}通用结果返回匹配
     * @param key
     * @param oldValue
     * @param newValue
     */
    public void onRobotEvent(int eventID, String key, Object oldValue, Object newValue);
}
