/*
 * Panels forward clicked actions through sendCommand; sendLevel carries an integer level instead.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

/**
 * 命令发送接口。
 */
public interface CommandSender {
    void sendCommand(CmdType cmdType);

    void sendLevel(int level);
}
