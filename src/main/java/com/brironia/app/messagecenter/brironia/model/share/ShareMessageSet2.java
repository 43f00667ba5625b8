/*
 * Holds a list of ShareMessage2 with a selected flag, exposed both as public fields and through
 * getters and setters.
 */
package com.brironia.app.messagecenter.brironia.model.share;

import java.util.List;

public class ShareMessageSet2 {
    public List<ShareMessage2> messages;
    /**
     * Defaults to false until setSelected is called.
     */
    public boolean selected;

    public List<ShareMessage2> getMessages() {
        return this.messages;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMessages(List<ShareMessage2> messages) {
        this.messages = messages;
    }
}
