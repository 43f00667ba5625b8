/*
 * Wraps a single list of Integer ids, which is null until setIds stores a caller's list.
 */
package datasource.bean;

import java.util.List;

public class IdList {

    private List<Integer> ids = null;

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

}
