package query;

import java.util.List;

/**
 * The reflected members or annotations a lookup found: a list, as the deprecated List-returning
 * forms give, that the Query-returning forms hand out.
 */
public interface Query<T> extends List<T> {
}
