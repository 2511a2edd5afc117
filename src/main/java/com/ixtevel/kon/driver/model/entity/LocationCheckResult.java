package com.ixtevel.kon.driver.model.entity;

/**
 * One finding of the location check; status tells which problem it is (1-4 have a fix the row's
 * button opens) and needSet shows that button.
 */
public class LocationCheckResult {

    private int status;
    private String title;
    private String message;
    private boolean needSet;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isNeedSet() {
        return needSet;
    }

    public void setNeedSet(boolean needSet) {
        this.needSet = needSet;
    }

    public LocationCheckResult(int status, String title, String message, boolean needSet) {
        this.status = status;
        this.title = title;
        this.message = message;
        this.needSet = needSet;
    }
}
