/*
 * Declares integer status codes 0, 1 and 2 and keeps a private list of SinglePos positions.
 */
package map.model;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;

public class PositionListHolder {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_DONE = 2;

    private ArrayList<SinglePos> positions;
}
