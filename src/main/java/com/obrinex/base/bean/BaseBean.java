/*
 * Empty Serializable parent, so data classes extending it are serializable.
 */
package com.obrinex.base.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
}
