/*
 * The read-only type code and address set of one picture; ImagePagerActivity shows its large
 * address.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 任务的一张照片: 类型(1提货 2到货 3凭证 4车辆 7其他)和各尺寸地址
 */
public class PictureInfo implements Serializable {

    private int type;
    private HeadPicUrl picture_url;

    public int getType() {
        return type;
    }

    public HeadPicUrl getPicture_url() {
        return picture_url;
    }
}
