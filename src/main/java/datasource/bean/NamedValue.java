/*
 * Holds a single name string, null until setName is called.
 */
package datasource.bean;

public class NamedValue {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
