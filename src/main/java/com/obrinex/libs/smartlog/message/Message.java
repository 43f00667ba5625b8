package com.obrinex.libs.smartlog.message;

import android.graphics.Color;

/**
 * One log line: an optional tag, its text and the colour it is shown in. toString is the line as
 * the log view shows it, ending in a newline.
 */
public class Message {
    private final String tag;
    private final String content;
    private int color = Color.WHITE;

    public Message(String content) {
        this(null, content);
    }

    public Message(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return (tag == null ? "" : "[" + tag + "] ") + content + "\n";
    }
}
