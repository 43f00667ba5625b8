package mapgesture;

import com.obrinex.k750.map.listener.WallCallback;

/** Hears the k750 custom area views: an area drawn or deleted, and confirmed or cancelled. */
public interface AreaEditListener extends WallCallback {
    void onAreaCreated();

    void onAreaDeleted();
}
