/*
 * Supplies the JSON text of one language pack; empty or null text means it was not found.
 */
package com.obrinex.robot.multilang;

import android.content.Context;

public interface LangReader {
    String read(Context app, Language language);
}
