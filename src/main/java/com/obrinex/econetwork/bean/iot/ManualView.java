package com.obrinex.econetwork.bean.iot;

import java.io.Serializable;

/**
 * A manual of a product's help page. The app reads no field of it yet.
 */
public class ManualView implements Serializable {
}
