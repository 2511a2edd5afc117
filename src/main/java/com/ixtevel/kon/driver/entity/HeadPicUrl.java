/*
 * A read-only pair of image addresses, thumb and large; the pager screen loads the large one.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 一张图片的各尺寸地址 (随 PictureInfo 一起序列化传给看图页)
 */
public class HeadPicUrl implements Serializable {

    private String thumb;
    private String large;

    public String getThumb() {
        return thumb;
    }

    public String getLarge() {
        return large;
    }
}
