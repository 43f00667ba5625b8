/*
 * Path constants for robot web pages, plus two parsers for device id strings split on underscores.
 * Each parser accepts an id only if it has at least four segments with h as the third, and returns
 * null otherwise. parseRobotModel then returns the fourth segment, while resolveH5Path ignores
 * that segment and picks a root path from the product code.
 */
package app.config3;

import android.text.TextUtils;

//机器人路由
public class RobotH5Router {

    public static final String robotH5Root = "robot_h5";
    public static final String robotH5Path = "robot/h5";
    public static final String h5V2RobotPath = "h5_v2/robot";
    public static final String x1proH5Path = "x1proH5";
    public static final String t10H5Path = "t10H5";
    public static final String t10MorePath = "t10More";
    public static final String bruceMorePath = "bruceMore";
    public static final String t93DH5Path = "t93DH5";
    public static final String t10ThreeDMapPath = "robot/t10/3d_map";
    public static final String robot3dMapPath = "robot/3d_map";
    public static final String t9aivi3DH5Path = "t9aivi3DH5";
    public static final String t103DH5Path = "t103DH5";
    public static final String robotH5WinbotPath = "robot_h5/winbot";
    public static final String robotMorePath = "robot/h5/more";
    public static final String robotMoreDefaultPath = "robot/h5/more";
    public static final String pageNameKey = "pageName";
    public static final String subPageKey = "subPage";
    public static final String robotUrlKey = "robotUrl";

    //解析机器人型号（第四段）
    public static String parseRobotModel(String _did) {
        if (TextUtils.isEmpty(_did)) {
            return null;
        }
        if (!_did.contains("_")) {
            return null;
        }
        // For example, "a_b_h_M1_x" splits into five parts with h third, so M1 is returned and the
        // fifth part is ignored. "a_b_h_" loses its trailing empty part to split, leaving three
        // parts, so it yields null.
        String[] arr = _did.split("_");
        if (arr == null || arr.length < 4) {
            return null;
        }
        //第三段须为 h
        if (!"h".equals(arr[2])) {
            return null;
        }
        return arr[3];
    }

    //按产品解析H5路径
    public static String resolveH5Path(String _did, String productCode) {
        if (TextUtils.isEmpty(_did)) {
            return null;
        }
        if (!_did.contains("_")) {
            return null;
        }
        String[] arr = _did.split("_");
        if (arr == null || arr.length < 4) {
            return null;
        }
        //第三段须为 h
        if (!"h".equals(arr[2])) {
            return null;
        }

        // Any valid id gives robotH5WinbotPath when productCode is WINBOT in any letter case. Any
        // other code, including null, gives robotH5Root.
        if (("WINBOT").equalsIgnoreCase(productCode)) {
            return robotH5WinbotPath;
        } else {
            return robotH5Root;
        }
    }
}
