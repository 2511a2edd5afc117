/*
 * Pages through system messages by pageNo and pageSize and yields the nested MsgSystem.Data items
 * as a list.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.MsgSystem;

import java.util.List;

public interface MsgSystemLoadModel {
    void load(OnLoadLifefulListener<List<MsgSystem.Data>> listener, int pageNo, int pageSize);
}
