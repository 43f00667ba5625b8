package areaselect;

import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

/**
 * The area view's selection listener (MapStateListener) under the control screen's names: the
 * count of areas after one is selected, after one is let go, and the area tapped.
 */
public interface AreaListener extends MapStateListener {
    void onSelectedCountChanged(int count);

    void onCheckedCountChanged(int count);

    void onAreaClicked(MapSubSet mapSubSet);

    @Override
    default void onProgressChanged(int progress) {
        onSelectedCountChanged(progress);
    }

    @Override
    default void onModeChanged(int mode) {
        onCheckedCountChanged(mode);
    }

    @Override
    default void onSubSetSelected(MapSubSet subSet) {
        onAreaClicked(subSet);
    }
}
