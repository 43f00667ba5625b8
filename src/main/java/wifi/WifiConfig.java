package wifi;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the robot_wificonfig.json asset, keyed by the product's logic id, with the voice
 * pack a robot gets after its Wi-Fi is configured.
 */
public class WifiConfig {
    @SerializedName("logic_id")
    public String logicId;

    @SerializedName("vc_id")
    public String vcId;

    @SerializedName("vc_version")
    public String vcVersion;
}
