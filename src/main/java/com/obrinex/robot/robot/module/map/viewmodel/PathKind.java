/*
 * Three kind constants, 0 to 2, for telling paths apart, and a private list of positions.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;

public class PathKind {

    public final static int KIND_FIRST = 0;
    public final static int KIND_SECOND = 1;
    public final static int KIND_THIRD = 2;

    private ArrayList<SinglePos> positions;
}
