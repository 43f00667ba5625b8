package com.obrinex.econetwork.bean.iot;

import java.io.Serializable;

/**
 * A group of questions of a product's help page. The app reads no field of it yet.
 */
public class FaqGroup implements Serializable {
}
