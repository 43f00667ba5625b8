package bottomtab;

import android.view.View;

import app.ui.listener.DataChangeListener;

import com.brironia.app.main.view.bottomtabview.BottomTabView;

/**
 * Supplies the tabs of a BottomTabView: how many there are and the view of each. The tab view
 * registers itself to be told when the data changes.
 */
public interface TabAdapter<T> {
    int count();

    View createView(int position, BottomTabView parent);

    void register(DataChangeListener listener);
}
