package com.calvatec.one.step.city.distribution.bean;

/**
 * One skill of the skill sheet. selected is the local check-box state, false until set.
 */
public class SkillItemData {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
