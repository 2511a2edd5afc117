/*
 * Serializable photo entry pairing an image id with a HeadPicUrl of its URLs; the no-argument
 * constructor leaves both null.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

public class Photo implements Serializable {

    private static final long serialVersionUID = -3118616787838751999L;

    private String image_id;
    private HeadPicUrl urls;



    public Photo() {}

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
