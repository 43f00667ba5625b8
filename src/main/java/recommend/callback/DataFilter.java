package recommend.callback;

import com.elnolor.recommend2.data.Data;

import java.util.List;

/**
 * Looks at the ads a request for several locations brought back; true records them as seen.
 */
public interface DataFilter {
    boolean filter(List<Data> data);
}
