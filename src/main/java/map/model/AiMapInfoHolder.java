/*
 * Keeps a single AIMapInfo behind a getter and setter; onMapChanged has an empty body, so map
 * changes leave the stored info untouched.
 */
package map.model;

import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.k750.robotdata.ecoprotocol.map.AIMapInfo;

public class AiMapInfoHolder {

    private AIMapInfo aiMapInfo;

    public AIMapInfo getAiMapInfo() {
        return aiMapInfo;
    }

    public void onMapChanged(MapDataConverter mapDrawModel) {
    }

    public void setAiMapInfo(AIMapInfo aiMapInfo) {
        this.aiMapInfo = aiMapInfo;
    }
}
