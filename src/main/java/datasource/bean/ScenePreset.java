/*
 * Holds a preset's sort order and remark, along with lists of group ids, scene ids, nicknames and
 * tags; each list is read and replaced whole through its accessors.
 */
package datasource.bean;

import java.util.List;

public class ScenePreset {
    /**
     * sortOrder is an Integer, so it is null until set, and any comparison that unboxes it must
     * handle that case.
     */
    private Integer sortOrder;
    /**
     * Nothing here ties the lists' lengths together; each is set on its own and may be null.
     */
    private List<Integer> groupIds = null;
    private List<Integer> sceneIds = null;
    private List<String> nicknames = null;
    private List<String> tags = null;
    private String remark = null;

    public List<Integer> getSceneIds() {
        return sceneIds;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Integer> getGroupIds() {
        return groupIds;
    }

    public List<String> getNicknames() {
        return nicknames;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public String getRemark() {
        return remark;
    }

    public void setSceneIds(List<Integer> sceneIds) {
        this.sceneIds = sceneIds;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setGroupIds(List<Integer> groupIds) {
        this.groupIds = groupIds;
    }

    public void setNicknames(List<String> nicknames) {
        this.nicknames = nicknames;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
