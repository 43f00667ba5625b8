/*
 * Splits a query string of key=value pairs joined by & into a map. An underscore before & or =
 * marks that character as literal text. Escaped sequences are first swapped for marker strings
 * absent from the input, then the text is split. Finally the markers are turned back into plain &
 * and = in each key and value.
 */
package com.obrinex.push.convert;

import java.util.HashMap;
import java.util.Map;

/**
 * URL Query String转HashMap
 */
public class QueryStringParser {

    private static final String ESCAPE = "_";
    private static final String PAIR_SEP = "&";
    private static final String KEY_SEP = "=";
    private static final String PAIR_ESCAPE = "_&";
    private static final String KEY_ESCAPE = "_=";

    /**
     * 将查询参数转成HashMap对象
     *
     * @param queryStr
     * @return HashMap
     */
    public static Map<String, String> parse(String queryStr) {
        // The marker grows one @ at a time until it no longer occurs in the input; if the input
        // already holds _@@, the marker becomes _@@@.
        String newSep = ESCAPE + "@@";
        while (queryStr.contains(newSep)) {
            newSep += "@";
        }
        String keySepReplaced = ESCAPE + "##";
        while (queryStr.contains(keySepReplaced)) {
            keySepReplaced += "#";
        }
        // replaceAll takes regular expressions, but these patterns and markers contain no special
        // characters, so they match literally.
        queryStr = queryStr.replaceAll(PAIR_ESCAPE, newSep);
        queryStr = queryStr.replaceAll(KEY_ESCAPE, keySepReplaced);

        String[] pairs = queryStr.split(PAIR_SEP);
        Map<String, String> deeplinkParams = new HashMap<String, String>();
        for (String pair : pairs) {
            if (pair != null && pair.length() > 0) {
                // Only the first = splits a pair, so a=b=c maps a to b=c. A pair with no =, an
                // empty key or an empty value is dropped, and a repeated key keeps its last value.
                int index = pair.indexOf(KEY_SEP);
                if (index > 0) {
                    String key = pair.substring(0, index);
                    String value = pair.substring(index + 1);
                    if (value.length() > 0) {
                        key = key.replaceAll(newSep, PAIR_SEP).replaceAll(keySepReplaced, KEY_SEP);
                        value = value.replaceAll(newSep, PAIR_SEP).replaceAll(keySepReplaced, KEY_SEP);
                        deeplinkParams.put(key, value);
                    }
                }
            }
        }
        return deeplinkParams;
    }

    /**
     * Prints a sample query and its parsed map. The sample contains escapes and text that already
     * looks like the markers.
     */
    public static void selfTest(String[] args) {
        String query = "pId=123456&t=消息标题_&_=十个汉字以内&a=1&msgId=123456&m=000000&i=http://www.vendor.example/_&pid_=hd-108._@@_##html[37]";
        System.out.println(query);
        System.out.println(parse(query));
    }

}
