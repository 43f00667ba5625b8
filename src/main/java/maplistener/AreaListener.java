package maplistener;

import com.obrinex.basic_map_v2.listener.MapStateListener;

/** The k750 map presenter's name for the area view's listener (an area tapped, the count selected). */
public interface AreaListener extends MapStateListener {
}
