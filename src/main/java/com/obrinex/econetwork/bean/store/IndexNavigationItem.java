package com.obrinex.econetwork.bean.store;

import java.io.Serializable;

/**
 * One entry of the store index navigation. The app reads no field of it yet.
 */
public class IndexNavigationItem implements Serializable {
}
