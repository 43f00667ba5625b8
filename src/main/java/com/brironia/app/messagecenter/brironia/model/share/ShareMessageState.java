/*
 * Holds whether share messages are enabled together with the list of those messages; the fields
 * are public and also reachable through getters and setters.
 */
package com.brironia.app.messagecenter.brironia.model.share;

import java.util.List;

public class ShareMessageState {

    public boolean enabled;
    public List<ShareMessage2> messages;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<ShareMessage2> getMessages() {
        return messages;
    }

    public void setMessages(List<ShareMessage2> messages) {
        this.messages = messages;
    }

}
