/*
 * A TcpMsg subclass that adds nothing of its own. Its constructors pass a length, raw bytes or a
 * string, with a target and message type, to the superclass.
 */
package i.d.c.a.robot.base;

import com.obrinex.module.wifi_config_v1.socket.tcp.TargetInfo;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpMsg;

public class OutgoingMessage extends TcpMsg {

    public OutgoingMessage(int length) {
        super(length);
    }

    public OutgoingMessage(byte[] data, TargetInfo target, MsgType type) {
        super(data, target, type);
    }

    public OutgoingMessage(String data, TargetInfo target, MsgType type) {
        super(data, target, type);
    }
}
