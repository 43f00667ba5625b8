package listener;

import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

/**
 * Hears the areas tapped on a map: the area (selected or let go), the count selected after a
 * selection (progress) or after one is let go (status), and errors.
 */
public interface AreaListener {
    void onStatus(int status);

    void onSubsetSelected(MapSubSet subSet);

    void onProgress(int progress);

    void onError(int errorCode, String error);
}
