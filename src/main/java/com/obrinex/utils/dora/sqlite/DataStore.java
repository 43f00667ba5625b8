/*
 * JSON record store contract: save one object, clear everything, and delete or fetch rows by a
 * selection with its arguments.
 */
package com.obrinex.utils.dora.sqlite;

import android.content.Context;

import org.json.JSONObject;

public interface DataStore {

    boolean save(Context context, JSONObject data);

    boolean clear(Context context);

    boolean delete(Context context, String arg, String[] parts);

    JSONObject fetch(Context context, String arg, String[] parts);

}
