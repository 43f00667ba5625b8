package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * LifeSpan配置
 */
public class LifeSpanParam {
    //LifeSpan value
    //主刷
    public static final String LIFESPAN_BRUSH ="brush";
    //边刷
    public static final String LIFESPAN_SIDE ="sideBrush";
    //滤网
    public static final String LIFESPAN_FILTER ="filter";
    //集尘袋
    public static final String LIFESPAN_HEAP ="heap";
    //拖布
    public static final String LIFESPAN_WBHEAP ="wbHeap";
    //整机
    public static final String LIFESPAN_CARE ="unitCare";

}
