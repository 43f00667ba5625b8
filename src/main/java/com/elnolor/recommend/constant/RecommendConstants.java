/*
 * Groups fixed values for the recommendation system: server data keys, a cap of 200 resources,
 * profile path pieces, accepted media extensions and string status codes.
 */
package com.elnolor.recommend.constant;

import java.util.ArrayList;

/**
 * 推荐管理常量类
 */
public class RecommendConstants {
    /**
     * 服务器数据key
     */
    public static final String LOC_DATA_KEY = "loc_data";
    public static final String LOC_ID_KEY = "loc_id";
    public static final int MAX_RESOURCE_COUNT = 200;

    /**
     * Path pieces for environment profiles: a root directory, the name of the file that picks the
     * active environment, a default config under assets, the asset URI root and the resource
     * subfolder each environment has.
     */
    public static class ProfilePaths {
        /**
         * 本地配置根目录
         */
        public static final String profileDirectory = "/elnolor/globalapp/profile/";

        /**
         * 启用哪个测试环境
         */
        public static final String activeProfileConf = "active.conf";

        /**
         * 默认环境配置
         */
        public static final String defaultProfileConf = "profile/default.conf";

        /**
         * asset目录下包含所有环境的根目录
         */
        public static final String assetProfileUri = "file:///android_asset/profile";

        /**
         * 资源目录，每个环境都会有resource目录
         */
        public static final String resourceDirectory = "resource";
    }

    public static class SupportedFormats {
        /**
         * svga动画文件的扩展名
         */
        public static final String svgaExtension = "svga";
        /**
         * mp4动画文件的扩展名
         */
        public static final String mp4Extension = "mp4";


        /**
         * Built with an anonymous ArrayList subclass whose initializer adds six lower-case
         * extensions without dots. It reuses the svga and mp4 constants so those two names live in
         * one place. The final field fixes the reference, not the list contents.
         */
        public static final ArrayList<String> supportedExtensions = new ArrayList<String>() {{
            add("jpg");
            add("jpeg");
            add("png");
            add("gif");
            add(svgaExtension);
            add(mp4Extension);
        }};
    }

    /**
     * The codes are Strings, not ints, to match ResponseHeader's result_code; only code0 is
     * documented, as success.
     */
    public static class StatusCode {
        /**
         * 请求成功
         */
        public static final String code0 = "0";

        public static final String code1 = "1";

        public static final String code2 = "2";
    }
}
