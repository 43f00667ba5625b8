/*
 * Keeps a list of custom rectangular areas with modified, selected, visible and enabled flags, and
 * converts each area's two map corners into four view points. The list starts as the inherited
 * areas list. setCustomDataList swaps in a new list and also passes it to setAreas, so both
 * references point to the same object.
 */
package map.model;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.k750.module.map.bean.CustomData;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;

public class CustomAreaModel extends com.obrinex.k750.module.map.viewmodel.CustomAreaModel {
    /**
     * Starts as the very same list object as the inherited areas, so clearing or editing it before
     * any replacement changes areas too.
     */
    public ArrayList<CustomData> customDataList = areas;

    private boolean modified;

    private boolean selected = false;

    private boolean visible = false;
    private boolean enabled = false;

    public void clearCustomData() {
        customDataList.clear();
    }

    public ArrayList<CustomData> getCustomDataList() {
        return customDataList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void updatePhonePoints(MapDataConverter mapDrawModel) {
        if (customDataList.size() == 0) return;
        for (CustomData data : customDataList) {
            if (data == null) continue;
            // Only entries with exactly two points are treated as opposite corners; skipped
            // entries keep whatever phone points they had.
            if (data.customPoints == null || data.customPoints.size() != 2) continue;
            SinglePos pointDown = data.customPoints.get(0);
            SinglePos pointUp = data.customPoints.get(1);
            data.customEreaPhonePoints.clear();
            // Corners are added in the order (down.x, down.y), (down.x, up.y), (up.x, up.y),
            // (up.x, down.y). Map corners (10,20) and (30,40) give view points for (10,20),
            // (10,40), (30,40) and (30,20). Coordinates are cut to int before mapping and cast to
            // int again after it.
            data.customEreaPhonePoints.add(new PhonePosition((int) mapDrawModel.mapXToView(pointDown.getX().intValue()), (int) mapDrawModel.mapYToView(pointDown.getY().intValue())));
            data.customEreaPhonePoints.add(new PhonePosition((int) mapDrawModel.mapXToView(pointDown.getX().intValue()), (int) mapDrawModel.mapYToView(pointUp.getY().intValue())));
            data.customEreaPhonePoints.add(new PhonePosition((int) mapDrawModel.mapXToView(pointUp.getX().intValue()), (int) mapDrawModel.mapYToView(pointUp.getY().intValue())));
            data.customEreaPhonePoints.add(new PhonePosition((int) mapDrawModel.mapXToView(pointUp.getX().intValue()), (int) mapDrawModel.mapYToView(pointDown.getY().intValue())));
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCustomDataList(ArrayList<CustomData> customDataList) {
        this.customDataList = customDataList;
        setAreas(customDataList);
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
