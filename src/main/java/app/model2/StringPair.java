/*
 * Mutable holder of two public string fields, with no behavior.
 */
package app.model2;

public class StringPair {
    public String first;
    public String second;
}
