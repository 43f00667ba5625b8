package com.obrinex.econetwork.bean.store;

import java.io.Serializable;

/**
 * A goods item of the store pages. The app reads no field of it yet.
 */
public class GoodsItemDetail implements Serializable {
}
