/*
 * Named, keyed list of strings that can be merged with another array or reduced by one. Both
 * operations rebuild the array through a LinkedHashSet, so the result keeps first-seen order and
 * holds no duplicates.
 */
package com.elnolor.ngiot.techcloud.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StringListConfig {
    private String name;
    private String[] values;
    private String key;

    public StringListConfig(String name, String key, String[] values) {
        this.name = name;
        this.key = key;
        this.values = values;
    }

    /**
     * Appends the new values and then removes duplicates, for example [a, b] plus [b, c] gives [a,
     * b, c]; a null array on either side throws NullPointerException.
     */
    public void addValues(String[] values) {
        List<String> list = new ArrayList<>(Arrays.asList(this.values));
        List<String> newList = new ArrayList<>(Arrays.asList(values));
        list.addAll(newList);
        Set<String> set = new LinkedHashSet<>(list);
        setValues(set.toArray(new String[0]));
    }

    public String getName() {
        return name;
    }

    public String[] getValues() {
        return values;
    }

    public String getKey() {
        return key;
    }

    /**
     * removeAll drops every occurrence of each given value, and the set then removes leftover
     * duplicates, so [a, b, a, c] minus [c] gives [a, b].
     */
    public void removeValues(String[] values) {
        List<String> list = new ArrayList<>(Arrays.asList(this.values));
        List<String> newList = new ArrayList<>(Arrays.asList(values));
        list.removeAll(newList);
        Set<String> set = new LinkedHashSet<>(list);
        setValues(set.toArray(new String[0]));
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
