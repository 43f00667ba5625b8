package areainfo;

import android.graphics.Path;

import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.module.appointment_v1.bean.MapState2;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The schedules' area map state (appointment v1) under the names its presenter and area views use:
 * MapState2's selection, flags and caches, with the choices of how areas are picked.
 */
public class AreaInfoModel extends MapState2 {
    /** The chosen areas' ids: one list, the preset ones added to it before the map arrives. */
    public ArrayList<String> selectedAreas = selectedNames;
    public ArrayList<String> selectedAreaIds = selectedNames;
    /** The area last picked in single selection. */
    public MapSubSet selectedSubSet;
    private boolean singleSelect;
    private boolean showSelection;
    private boolean autoSelect;
    private boolean useAreaIcons;

    public HashMap<String, List<MapPoint>> getVertexCache() {
        return getAreaInfos();
    }

    public HashMap<String, Path> getPathCache() {
        return getPathMap();
    }

    public boolean isAreaTypeMode() {
        return isTypeSelect();
    }

    public String[] getPresetAreas() {
        return getNames();
    }

    public void setPresetAreas(String[] ids) {
        setNames(ids);
    }

    public boolean isSelectable() {
        return isSelecting();
    }

    public void setSelectable(boolean selectable) {
        setSelecting(selectable);
    }

    public void setAreasVisible(boolean visible) {
        setVisible(visible);
    }

    public boolean isCleaningMode() {
        return isAreaCleaning();
    }

    public void setCleaningMode(boolean cleaning) {
        setAreaCleaning(cleaning);
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setUseAreaIcons(boolean useAreaIcons) {
        this.useAreaIcons = useAreaIcons;
    }

    @Override
    public void reset() {
        super.reset();
        selectedSubSet = null;
    }
}
