/*
 * Fixed type strings kept as constants; they are case-sensitive, so a stored type matches one only
 * when it is equal character for character.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class LifeSpanParam {
    public static final String LIFESPAN_BRUSH = "brush";                        //  滚刷          type
    public static final String LIFESPAN_SIDE = "sideBrush";                 //  边刷
    public static final String LIFESPAN_FILTER = "filter";                   //  滤网
    public static final String LIFESPAN_HEAP = "heap";                        //   集尘盒
}
