/*
 * Tags a list of Integer ids with an int type; type reads 0 and ids is null until their setters
 * run.
 */
package datasource.bean;

import java.util.List;

public class TypedIdList {

    private int type;
    private List<Integer> ids;

    public int getType() {
        return type;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
