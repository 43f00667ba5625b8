package com.brironia.app.main.message;

import com.obrinex.push.bean.Message;

/**
 * Posted when a push message arrives, so that the screens showing unread marks can update. Robot
 * and share events carry the message; the others carry only its type.
 */
public class MessageReadStatusEvent {
    public enum Kind {
        UNREAD
    }

    public enum MsgType {
        ROBOT, COMMERCE, SHARE, ECHAT
    }

    private final Kind kind;
    private final MsgType msgType;
    private final Message message;

    public MessageReadStatusEvent(Kind kind, MsgType msgType) {
        this(kind, msgType, null);
    }

    public MessageReadStatusEvent(Kind kind, MsgType msgType, Message message) {
        this.kind = kind;
        this.msgType = msgType;
        this.message = message;
    }

    public Kind getKind() {
        return kind;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public Message getMessage() {
        return message;
    }
}
