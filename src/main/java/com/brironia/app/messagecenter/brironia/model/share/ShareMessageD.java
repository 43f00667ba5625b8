/*
 * Wraps a ShareMessage2 with a Date built from its ts as epoch milliseconds and a headId, so
 * wrappers can be compared by calendar day.
 */
package com.brironia.app.messagecenter.brironia.model.share;

import java.io.Serializable;
import java.util.Date;

public class ShareMessageD implements Serializable {
    protected Date date;
    protected long headId;
    protected ShareMessage2 message;

    public ShareMessageD(ShareMessage2 message) {
        this.message = message;
        // Date is fixed here; setMessage does not refresh it.
        this.date = new Date(message.ts);
    }

    public Date getDate() {
        return this.date;
    }

    public long getHeadId() {
        return this.headId;
    }

    public ShareMessage2 getMessage() {
        return this.message;
    }

    public boolean isSameDay(ShareMessageD shareMessageD) {
        // Matches year, month and day in the default time zone, ignoring time of day.
        return this.date.getYear() == shareMessageD.getDate().getYear() && this.date.getMonth() == shareMessageD.getDate().getMonth() && this.date.getDate() == shareMessageD.getDate().getDate();
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHeadId(long headId) {
        this.headId = headId;
    }

    public void setMessage(ShareMessage2 message) {
        this.message = message;
    }
}
