/*
 * Applies the same per-day header grouping as the device message set to share messages, comparing
 * each added item with the last one.
 */
package com.brironia.app.messagecenter.brironia.model.share;

import java.util.ArrayList;

/**
 * shareMessage list
 */
public class ShareMessageSet extends ArrayList<ShareMessageD> {
    /**
     * Counter for new header ids, starting at 2015 in each instance.
     */
    private long headId = 2015;

    @Override
    public boolean add(ShareMessageD ShareMessageD) {
        ShareMessageD bottomItem = null;
        if (this.size() > 0) {
            bottomItem = this.get(this.size() - 1);
            // A message on the same local day as the last item reuses that item's header id, so
            // the adapter draws one header for both; otherwise it takes the next counter value.
            if (bottomItem.isSameDay(ShareMessageD)) {
                ShareMessageD.setHeadId(bottomItem.headId);
            } else {
                ShareMessageD.setHeadId(headId++);
            }
        } else {
            ShareMessageD.setHeadId(headId++);
        }
        return super.add(ShareMessageD);
    }
}
