/*
 * Shared keys and limits: location keys, a count cap, supported media file extensions, result code
 * strings and profile file paths.
 */
package com.elnolor.recommend.common;

import java.util.ArrayList;

public class CommonConstants {

    public static final String LOC_ID = "loc_id";
    public static final String LOC_DATA = "loc_data";

    public static final int MAX_COUNT = 200;


    public static class MediaTypes {
        /**
         * Built by double-brace initialization and still mutable. Entries are lowercase, and
         * contains is case-sensitive, so "JPG" does not match.
         */
        public static final ArrayList<String> SUPPORTED = new ArrayList<String>() {{
            add("jpg");
            add("jpeg");
            add("png");
            add("gif");
            add("svga");
            add("mp4");
        }};
        public static final String SVGA = "svga";
        public static final String MP4 = "mp4";
    }



    public static class ResultCodes {
        public static final String CODE_0 = "0";
        public static final String CODE_1 = "1";
        public static final String CODE_2 = "2";
    }

    public static class ProfilePaths {
        public static final String BASE_PATH = "/elnolor/globalapp/profile/";
        public static final String RESOURCE_DIR = "resource";
        /**
         * Asset URL form of the profile folder.
         */
        public static final String ASSET_PATH = "file:///android_asset/profile";
        /**
         * Path relative to the assets root, unlike the file URL above.
         */
        public static final String DEFAULT_CONFIG = "profile/default.conf";
        public static final String ACTIVE_CONFIG = "active.conf";
    }
}
