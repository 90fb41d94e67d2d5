/*
 * Extends SkillItemData with a list of child SkillItemData entries, giving one level of nesting.
 */
package com.calvatec.one.step.city.distribution.bean;

import java.util.List;

public class SkillData extends SkillItemData {

    private List<SkillItemData> _child;

    public List<SkillItemData> get_child() {
        return _child;
    }

    public void set_child(List<SkillItemData> _child) {
        this._child = _child;
    }


}
