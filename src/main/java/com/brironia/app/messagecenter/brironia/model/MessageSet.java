/*
 * Keeps device messages in insertion order and gives each run of same-day messages one shared
 * header id.
 */
package com.brironia.app.messagecenter.brironia.model;

import java.util.ArrayList;

/**
 * 设备消息集合
 */
public class MessageSet extends ArrayList<MessageD> {
    /**
     * Next new header id; each new day takes the current value, and the counter then grows by one.
     */
    private long headId = 2015;

    @Override
    public boolean add(MessageD messageD) {
        MessageD bottomItem = null;
        if (this.size() > 0) {
            bottomItem = this.get(this.size() - 1);
            // Only the last item is compared, so adding Mon, Mon, Tue gives ids 2015, 2015, 2016,
            // and a later Mon gets 2017.
            if (bottomItem.isSameDay(messageD)) {
                messageD.setHeadId(bottomItem.headId);
            } else {
                messageD.setHeadId(headId++);
            }
        } else {
            messageD.setHeadId(headId++);
        }
        return super.add(messageD);
    }
}
