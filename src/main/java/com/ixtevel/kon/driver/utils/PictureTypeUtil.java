/*
 * Maps a numeric photo-type code to what the photo screens show for it: a short label, a longer
 * label, a check-screen drawable, an upload-screen drawable and a guidance line. Each of the five
 * static methods switches on the same codes 1, 2, 3, 4 and 7. Any other code falls into the same
 * branch as 7, so every input gives a non-null result. A new type needs a matching case in every
 * method, or that code shows the code-7 entries everywhere.
 */
package com.ixtevel.kon.driver.utils;

import com.ixtevel.kon.driver.R;

public class PictureTypeUtil {

    /**
     * Returns the short label; code 7 and every unlisted code, such as 0 or 5, share one label.
     */
    public static String getPicType(int i) {
        String title = null;
        switch (i) {
            case 1:
                title = "提货";
                break;
            case 2:
                title = "到货";
                break;
            case 3:
                title = "回单";
                break;
            case 4:
                title = "车况";
                break;
            case 7:
                title = "其它";
                break;
            default:
                title = "其它";
                break;
        }
        return title;
    }

    /**
     * Uses the same code mapping as getPicType but returns a longer label per type, so the two
     * methods must change together when codes change.
     */
    public static String getLongPicType(int i) {
        String title = null;
        switch (i) {
            case 1:
                title = "提货照片";
                break;
            case 2:
                title = "到货照片";
                break;
            case 3:
                title = "回单照片";
                break;
            case 4:
                title = "车况照片";
                break;
            case 7:
                title = "其它照片";
                break;
            default:
                title = "其它照片";
                break;
        }
        return title;
    }

    /**
     * Returns a drawable resource id from R and never 0, because the default branch always
     * overwrites the initial value.
     */
    public static int getPicTypeImage(int i) {
        int title = 0;
        switch (i) {
            case 1:
                title = R.drawable.photocheck_label_delivery;
                break;
            case 2:
                title = R.drawable.photocheck_label_arrival;
                break;
            case 3:
                title = R.drawable.photocheck_label_receipt;
                break;
            case 4:
                title = R.drawable.photocheck_label_truck;
                break;
            case 7:
                title = R.drawable.photocheck_label_other;
                break;
            default:
                title = R.drawable.photocheck_label_other;
                break;
        }
        return title;
    }

    /**
     * Returns the upload-screen drawable id for the code, using the same code-to-type pairing as
     * getPicTypeImage.
     */
    public static int getUploadPicTypeImage(int i) {
        int title = 0;
        switch (i) {
            case 1:
                title = R.drawable.index_photo_delivery;
                break;
            case 2:
                title = R.drawable.index_photo_arrival;
                break;
            case 3:
                title = R.drawable.index_photo_receipt;
                break;
            case 4:
                title = R.drawable.index_photo_truck;
                break;
            case 7:
                title = R.drawable.index_photo_other;
                break;
            default:
                title = R.drawable.index_photo_other;
                break;
        }
        return title;
    }

    /**
     * 不同类型的图片上传时有不同详细描述介绍
     */
    public static String getMark(int i) {
        // No initial value is needed here, since every switch path, default included, assigns
        // title before the return.
        String title;
        switch (i) {
            case 1:
                title = "记录装货现场规范，拍摄疑似货损进行留证";
                break;
            case 2:
                title = "记录卸货现场规范，拍摄摆放和疑似货损照";
                break;
            case 3:
                title = "拍摄现场签收的各类回单";
                break;
            case 4:
                title = "展现车辆的外观，及停靠和防护等规范操作";
                break;
            case 7:
                title = "拍摄堵车、故障现场，及规定要留存的照片";
                break;
            default:
                title = "拍摄堵车、故障现场，及规定要留存的照片";
                break;
        }
        return title;
    }
}
