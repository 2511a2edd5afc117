package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.GroupMember;

import java.util.List;

public interface GroupMemberLoadModel {
    /**
     * Members are listed for one groupId.
     */
    void load(OnLoadLifefulListener<List<GroupMember>> listener, long groupId);
}
