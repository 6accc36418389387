/*
 * Scene with its ordered list of actions. Name, icon, link flag and actions can be edited, while
 * id, familyId and createTime have only getters.
 */
package com.velrivik.tsmart.cloud.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景。pic 为图标序号（数字字符串），isLink 为 1 时场景可被联动调用；新建时为默认值。
 */
public class SceneEntity {
    private String id;
    private String familyId;
    private String sceneName;
    /**
     * Field initializers run for any instance made with the no-arg constructor, so a new scene
     * starts with these values until they are changed.
     */
    private String pic = "1";
    private int isLink = 1;
    private String createTime;
    /**
     * Starts as an empty list, so getSceneActions returns a list and not null unless
     * setSceneActions or parsed data puts null here. The getter returns this same list, so a
     * caller that edits it changes the scene directly.
     */
    private List<SceneActionEntity> sceneActions = new ArrayList<>();
    /**
     * 列表中是否被选中，仅本地使用。
     */
    private transient boolean isSelected;

    public String getId() {
        return id;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIsLink() {
        return isLink;
    }

    public void setIsLink(int isLink) {
        this.isLink = isLink;
    }

    /**
     * 创建时间，格式 yyyy-MM-dd HH:mm:ss。
     */
    public String getCreateTime() {
        return createTime;
    }

    public List<SceneActionEntity> getSceneActions() {
        return sceneActions;
    }

    public void setSceneActions(List<SceneActionEntity> sceneActions) {
        this.sceneActions = sceneActions;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
