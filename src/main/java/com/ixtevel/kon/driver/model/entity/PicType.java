package com.ixtevel.kon.driver.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of one type of a task (name set for the custom types).
 */
public class PicType {

    private List<PictureDetail> list = new ArrayList<>();
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PictureDetail> getList() {
        return list;
    }
}
