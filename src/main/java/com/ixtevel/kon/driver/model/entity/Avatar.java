/*
 * Plain holder pairing an image id string with a HeadPicUrl object; accessors get and set both
 * fields without checks, and both start null.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 用于user的头像
 */
public class Avatar {

    private String image_id;
    private HeadPicUrl urls;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public HeadPicUrl getUrls() {
        return urls;
    }

    public void setUrls(HeadPicUrl urls) {
        this.urls = urls;
    }
}
