package com.ixtevel.kon.driver.model.entity;

/**
 * 最新发送定位: time in milliseconds and the number of points sent.
 */
public class UploadTime {

    private long uploadTime;
    private int uploadNumber;

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getUploadNumber() {
        return uploadNumber;
    }

    public void setUploadNumber(int uploadNumber) {
        this.uploadNumber = uploadNumber;
    }
}
