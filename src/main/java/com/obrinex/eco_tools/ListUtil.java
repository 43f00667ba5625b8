/*
 * Collection helpers. filterByField reads each item's named field by reflection, searching the
 * item's class and then each superclass, and keeps the items whose field value equals the given
 * value.
 */
package com.obrinex.eco_tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collection helpers. */
public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** The items whose field of the given name equals value; an item without it is left out. */
    public static <T> List<T> filterByField(String fieldName, Object value, List<T> list) {
        List<T> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        for (T item : list) {
            if (item == null) {
                continue;
            }
            try {
                Field field = findField(item.getClass(), fieldName);
                // This is needed for private fields, which getDeclaredField also returns.
                field.setAccessible(true);
                Object v = field.get(item);
                // The match is null-safe: a null value keeps the items whose field is null. Boxing
                // matters, so an int field holding 1 matches Integer 1 but not Long 1L.
                if (v == null ? value == null : v.equals(value)) {
                    out.add(item);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // not a match
            }
        }
        return out;
    }

    private static Field findField(Class<?> type, String fieldName) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // This is reached only after Object's declared fields were checked too, and filterByField
        // treats it as no match.
        throw new NoSuchFieldException(fieldName);
    }
}
