/*
 * Holds one shared Gson instance so callers reuse it rather than building their own.
 */
package com.elnolor.ngiot.crypto;

import com.google.gson.Gson;

public class GsonHolder {

	public static final Gson GSON = new Gson();
}
