/*
 * Declares three mode constants, 0 for none, 1 single and 2 multi, and holds a private position
 * list.
 */
package com.obrinex.k750.module.map.viewmodel;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;

public class PosSet {
    public static final int MODE_NONE   = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI  = 2;

    private ArrayList<SinglePos> positions;
}
