/*
 * Groups the picture paths found in one phone folder with the folder's display name and path, plus
 * a selection flag set by the app.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * A folder of pictures on the phone: its name, path and picture paths.
 */
public class PhotoFolder {

    private String name;
    private String dirPath;
    /**
     * The setter keeps the given list without copying it, and the field is null until setList is
     * called.
     */
    private List<String> list;
    /**
     * Defaults to false. Its setter is named setIsSelected while its getter is isSelected().
     */
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
