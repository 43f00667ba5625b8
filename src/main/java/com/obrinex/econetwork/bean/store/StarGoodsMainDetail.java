package com.obrinex.econetwork.bean.store;

import java.io.Serializable;

/**
 * The main goods item of the store's star module. The app reads no field of it yet.
 */
public class StarGoodsMainDetail implements Serializable {
}
