/*
 * Empty base whose only effect is to make subclasses implement Serializable.
 */
package com.obrinex.econetwork.core;

import java.io.Serializable;

public class BaseBean implements Serializable {


}
