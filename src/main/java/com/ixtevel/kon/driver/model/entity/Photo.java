/*
 * Pairs an image_id string with a HeadPicUrl value in the field urls; both start null and are only
 * read and written through plain accessors.
 */
package com.ixtevel.kon.driver.model.entity;

public class Photo {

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
