/*
 * Request codes passed when an Activity is started for a result; Android hands the same number
 * back with the result, so each code must differ from the others.
 */
package com.ixtevel.kon.driver.base;

/**
 * Activity 请求响应
 *
 */
public class ReqCode {

    // PHOTO ACTIVITY请求。
    public static final int TAKE_PICTURE = 1;
    public static final int SELECT_PICTURE = 2;
    public static final int UPLOAD_PICTURE = 3;
    public static final int REVIEW_PICTURE = 4;
    /**
     * SCAN is out of order: 23 sits among the photo codes, while 22 and 24 come further down. Each
     * number from 1 to 24 is used exactly once, so the next free code is 25.
     */
    public static final int SCAN = 23;

    // 交接单请求。
    public static final int HANDOVER = 5;
    /**
     *删除联系人
     */

    public static final int DELETE_CONTACT = 6;
    public static final int DELETE_GROUP = 7;
    public static final int SELECT_CONTACT = 8;
    public static final int SELECT_GROUP = 9;
    public static final int SINGLE_MOBILE = 10;
    public static final int SELECT_MOBILE = 11;

    // 任务请求。
    public static final int EVENT_EXECUTE = 12;
    public static final int EVENT_SKIP = 13;

    /**
     *
     *选择企业
     */
    public static final int SELECT_ENTERPRISE = 14;
    // 添加车牌
    public static final int ADD_PLATE = 15;

    // 编辑车牌。
    public static final int EDIT_PLATE = 16;
    // 选择车牌。
    public static final int SELECT_PLATE = 17;



    // 邀请联系人。
    public static final int INVITE_CONTACT = 18;

    // 联系人分组名。
    public static final int GROUP_NAME = 19;

    // 注册页
    public static final int REGISTER = 20;

    // 密码重置。
    public static final int RESET_PASSWORD = 21;

    // 返回工作模式。
    public static final int BACK_TO_WORK_MODE = 22;

    //任务共享
    public static final int TASK_SHARED_EDIT = 24;
}
