package com.obrinex.configuration;

import android.text.TextUtils;

/**
 * H5 URL utility class
 * Contains methods for handling H5 URL paths
 */
public class H5UrlUtils {
    // Path Constants
    public static final String ROBOT_H5_PATH = "robot/h5";
    public static final String WINBOT_H5_PATH = "robot_h5/winbot";
    public static final String ROBOT_H5_DEFAULT = "robot_h5";
    public static final String MORE_PATH = "robot/h5/more";
    public static final String MORE_PATH_ALT = "robot/h5/more";
    
    // Parameter Keys
    public static final String PAGE_NAME_KEY = "pageName";
    public static final String SUB_PAGE_KEY = "subPage";
    public static final String ROBOT_URL_KEY = "robotUrl";
    
    // H5 Pages
    public static final String MAP_3D_PATH = "robot/3d_map";
    public static final String T10_MAP_3D_PATH = "robot/t10/3d_map";
    public static final String H5_V2_ROBOT_PATH = "h5_v2/robot";
    public static final String BRUCE_MORE = "bruceMore";
    public static final String T10_H5 = "t10H5";
    public static final String T10_MORE = "t10More";
    public static final String X1PRO_H5 = "x1proH5";
    public static final String T93_3D_H5 = "t93DH5";
    public static final String T9AIVI_3D_H5 = "t9aivi3DH5";
    public static final String T103_3D_H5 = "t103DH5";
    
    /**
     * Parse page name from share URL
     *
     * Expects at least four "_"-separated segments, the third being "h".
     *
     * @param shareUrl Share URL to parse
     * @return Page name, or null if cannot be parsed
     */
    public static String getPageName(String shareUrl) {
        // Example: "a_b_h_more" splits into [a, b, h, more] and yields "more".
        if (TextUtils.isEmpty(shareUrl)) {
            return null;
        }
        if(!shareUrl.contains("_")){
            return null;
        }
        // String.split drops trailing empty segments, so "a_b_h_" has only three segments and
        // returns null.
        String[] split = shareUrl.split("_");
        if(split == null || split.length < 4){
            return null;
        }
        // Segments past the fourth are ignored; "a_b_h_p_q" still yields "p".
        if(!"h".equals(split[2])){
            return null;
        }
        // Page name is the 4th segment (index 3)
        return split[3];
    }
    
    /**
     * Get H5 path based on share URL and robot model
     * Returns H5 path based on the formatted share URL
     *
     * Expects at least four "_"-separated segments, the third being "h".
     *
     * @param shareUrl Share URL to parse
     * @param platform Robot model/platform (e.g., "WINBOT")
     * @return H5 path, or null if cannot be parsed
     */
    public static String getH5Path(String shareUrl, String platform) {
        if (TextUtils.isEmpty(shareUrl)) {
            return null;
        }
        if(!shareUrl.contains("_")){
            return null;
        }
        // Same format checks as getPageName; the page name segment itself is not used here.
        String[] split = shareUrl.split("_");
        if(split == null || split.length < 4){
            return null;
        }
        // Not an H5 page, return null
        if(!"h".equals(split[2])){
            return null;
        }
        // Return corresponding H5 path based on platform
        if ("WINBOT".equalsIgnoreCase(platform)) {
            return WINBOT_H5_PATH;
        } else {
            return ROBOT_H5_DEFAULT;
        }
    }
}
