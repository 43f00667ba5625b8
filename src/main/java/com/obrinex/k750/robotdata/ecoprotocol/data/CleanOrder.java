/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class CleanOrder implements Serializable {

}
