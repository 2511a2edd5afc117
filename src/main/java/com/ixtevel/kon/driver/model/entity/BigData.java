/*
 * Static slot sharing one TaskBase list process-wide; null until setList is called.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

public class BigData {
    private static List<TaskBase> list;

    public static List<TaskBase> getList() {
        return list;
    }

    public static void setList(List<TaskBase> list) {
        BigData.list = list;
    }
}
