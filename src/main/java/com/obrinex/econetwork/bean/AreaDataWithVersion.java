package com.obrinex.econetwork.bean;

/**
 * Pairs one AreaData root with a version string so the tree and its version travel together.
 * Nothing checks that the two belong to each other.
 */
public class AreaDataWithVersion {
    private AreaData areaData;
    private String version;

    public AreaData getAreaData() {
        return areaData;
    }

    public String getVersion() {
        return version;
    }

    public void setAreaData(AreaData areaData) {
        this.areaData = areaData;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
