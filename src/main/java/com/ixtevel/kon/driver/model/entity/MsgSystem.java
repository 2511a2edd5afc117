package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 一页系统消息. Each item has the fields of a stored SystemMessage.
 */
public class MsgSystem {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data extends SystemMessage {
    }
}
