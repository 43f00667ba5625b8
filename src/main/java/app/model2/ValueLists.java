/*
 * Plain holder pairing a list of integers with a list of strings.
 */
package app.model2;

import java.util.List;

public class ValueLists {
    public List<Integer> numbers;
    public List<String> names;
}
