/*
 * Table-level operations over JSON: fetch all, query, delete by selection, clear, and insert a
 * batch.
 */
package com.obrinex.utils.dora.sqlite.core.lite;

import org.json.JSONObject;

public interface LiteStore {

    JSONObject fetchAll();

    boolean delete(String arg, String[] parts);

    JSONObject query(String arg, String[] part);

    boolean clear();

    boolean insert(JSONObject[] jsons);

}
