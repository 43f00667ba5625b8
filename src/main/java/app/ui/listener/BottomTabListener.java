/*
 * Receives clicks on a bottom tab, with the clicked view, position and tab view.
 */
package app.ui.listener;

import androidx.annotation.NonNull;

import android.view.View;

import com.brironia.app.main.view.bottomtabview.BottomTabView;

public interface BottomTabListener {
    boolean onItemClick(@NonNull View view, int position, @NonNull BottomTabView tabView);
}
