/*
 * Maps each service region to an index and a region id string, plus one extra constant,
 * DYNAMIC_REGION, whose index and id can be overwritten at run time to add a custom region.
 * Lookups by id scan the constants in declaration order, so a custom id can only be found after
 * createExtendRegionType has filled it in.
 */
package com.aliyun.alink.business.devicecenter.api.add;

import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.DeviceCenterLog;

public enum RegionType {
    SHANGHAI(0, "cn-shanghai"),
    SINGAPORE(1, "ap-southeast-1"),
    JAPAN(2, "ap-northeast-1"),
    AMERICA(3, "us-east-1"),
    GERMANY(4, "eu-central-1"),
    DYNAMIC_REGION(0xff, null),
    ;

    private static final String TAG = "RegionType";

    /**
     * Region 索引标记。默认为初始值：-1
     */
    private int regionIndex = -1;
    /**
     * 对应region的域名Id。
     */
    private String regionName = null;

    RegionType(int index, String name) {
        this.regionIndex = index;
        this.regionName = name;
    }

    /**
     * 自定义扩展RegionType
     * @param id 自定义索引标记
     * @param name 自定义域名Id
     * @return 返回使用的RegionType。null，则注册出错。
     */
    public static RegionType createExtendRegionType(int id, String name) {
        DeviceCenterLog.info(TAG, "createExtendRegionType() called with: id = [" + id + "], name = [" + name + "]");
        // values() holds six constants, so the limit is 5 and the fixed indexes 0 to 4 are
        // rejected: for example, id 3 fails and id 5 passes.
        if (id < 0 || id < RegionType.values().length - 1) {
            // 负数，或与已有的值重复
            DeviceCenterLog.warn(TAG, "id should not be same with defines regions.");
        }
        else if (TextUtils.isEmpty(name)) {
            DeviceCenterLog.warn(TAG, "region name could not be null.");
        }
        else {
            // Each successful call overwrites the one shared DYNAMIC_REGION, so a later
            // registration replaces the earlier one for every holder of this constant.
            RegionType.DYNAMIC_REGION.regionIndex = id;
            RegionType.DYNAMIC_REGION.regionName = name;
            return RegionType.DYNAMIC_REGION;
        }
        return null;
    }

    public String getRegionId() {
        return regionName;
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    public static RegionType getRegionTypeByRegionId(String regionId) {
        if (TextUtils.isEmpty(regionId)) {
            return null;
        }
        for (RegionType regionType : RegionType.values()) {
            // DYNAMIC_REGION's id is null until it is registered, so it cannot match before then,
            // and the first constant with an equal id wins.
            if (regionType != null && regionId.equals(regionType.getRegionId())) {
                return regionType;
            }
        }
        return null;
    }
}
