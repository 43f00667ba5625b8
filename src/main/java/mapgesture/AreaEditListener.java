package mapgesture;

import com.obrinex.k750.map.listener.WallCallback;

/**
 * The k750 map presenter's listener of its custom area views: an area drawn or deleted (the first
 * view's listener.AreaEditListener), and confirmed or cancelled (the selected view's WallCallback).
 */
public interface AreaEditListener extends listener.AreaEditListener, WallCallback {
}
