/*
 * Records one scene entry as a scene type, a group id, a scene index and a list of member ids.
 */
package datasource.bean;

import java.util.List;

public class SceneConfig {

    /**
     * The scalar fields are Integer, not int, so each is null until set, and code that unboxes one
     * without a check throws NullPointerException.
     */
    private Integer sceneType;
    private Integer groupId;
    private List<Integer> memberIds = null;
    private Integer sceneIndex;

    public Integer getGroupId() {
        return groupId;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public List<Integer> getMemberIds() {
        return memberIds;
    }

    public Integer getSceneIndex() {
        return sceneIndex;
    }

    public void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setMemberIds(List<Integer> memberIds) {
        this.memberIds = memberIds;
    }

    public void setSceneIndex(Integer sceneIndex) {
        this.sceneIndex = sceneIndex;
    }
}
