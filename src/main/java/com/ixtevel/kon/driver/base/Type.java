/*
 * Holds integer codes grouped by feature, such as upload states, task stages, picture kinds, list
 * item and footer types, bidding states and message types. Numbers are reused across groups and
 * sometimes within one group, so a value only has meaning when compared against the group it
 * belongs to.
 */
package com.ixtevel.kon.driver.base;

public class Type {

    // 通用状态码定义。
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_UPLOAD_SUCCESS = 2;
    public static final int STATUS_UPLOAD_FAIL = 3;
    /**
     * WAITING is 0 even though it is declared last, so the four upload states run from 0 to 3 in
     * the order waiting, uploading, success, fail.
     */
    public static final int STATUS_UPLOAD_WAITING = 0;

    // 0 PICKUP(10)，1 DELIVERY(20)，2 ONGOING(30)，3 FINISHED(40)。
    public static final int STATUS_FOR_PICKUP = 10;
    /**
     * By the comment above, index i maps to (i + 1) * 10; for example, index 2 gives 30, which is
     * STATUS_FOR_ONGOING.
     */
    public static final int STATUS_FOR_DELIVERY = 20;
    public static final int STATUS_FOR_ONGOING = 30;
    public static final int STATUS_FOR_FINISHED = 40;

    public static final int PICTURE_FOR_PICKUP = 1;
    public static final int PICTURE_FOR_DELIVERY = 2;
    public static final int PICTURE_FOR_RECEIPT = 3;
    public static final int PICTURE_FOR_CAR_CONDITION = 4;
    /**
     * The picture kinds skip 5 and 6.
     */
    public static final int PICTURE_FOR_OTHER = 7;

    public static final int ZERO = 0;

    // 登录类型。
    public static final int LOGIN = 0;
    public static final int LOGIN_UMC = 1;

    // 图片上传类型。
    public static final int TYPE_UPLOAD_AVATAR = 0;
    public static final int TYPE_SUBMIT_PICTURE_TASK = 1;
    public static final int TYPE_UPLOAD_PICTURE = 2;

    // 联系人类型。
    public static final int TYPE_CONTACTS = 0;
    public static final int TYPE_FRIENDS = 1;
    public static final int TYPE_CONTACTS_GROUP = 2;

    // 消息分类。
    public static final int TYPE_CONVERSATION = 0;
    /**
     * The message categories use only 0 and 2.
     */
    public static final int TYPE_SYSTEM = 2;

    // RecyclerView Item 类型。
    public static final int TYPE_HEADER = -2;
    /**
     * Header -2, only-one -1, normal 1 and footer 2 are all distinct, so the four can serve
     * together as item view types.
     */
    public static final int TYPE_FOOTER = 2;

    public static final int TYPE_ONLY_ONE = -1;
    public static final int TYPE_NORMAL = 1;

    public static final String TYPE_STR_HEADER = "header";
    public static final String TYPE_STR_FOOTER = "footer";

    // 列表底部状态。
    public static final int TYPE_FOOTER_LOAD = 1;
    public static final int TYPE_FOOTER_FULL = 2;
    public static final int TYPE_FOOTER_ERROR = 3;

    public static final int TYPE_ADDRESS = 0;
    public static final int TYPE_BUSINESS = 1;

    // 卖家 买家。
    public static final int TYPE_SELLER = 1;
    public static final int TYPE_BUYER = 2;

    public static final int TYPE_SHOW = 0;
    /**
     * TYPE_SHOW and TYPE_SEARCH_TASK are both 0.
     */
    public static final int TYPE_SEARCH_TASK = 0;

    // 车牌号。
    public static final int TYPE_FOR_PLATE_NUMBER_ADD = 1;
    /**
     * ADD and SHOW share 1, and SELECT and EDIT share 2. Java rejects duplicate case labels, so
     * one switch cannot list both members of a pair.
     */
    public static final int TYPE_FOR_PLATE_NUMBER_SHOW = 1;
    public static final int TYPE_FOR_PLATE_NUMBER_SELECT = 2;
    public static final int TYPE_FOR_PLATE_NUMBER_EDIT = 2;

    public static final int TYPE_FOR_PLATE_NUMBER_DELETE = 3;

    public static final int TYPE_FOR_PLATE_NUMBER_DEFAULT = 4;

    // 分组。
    public static final int TYPE_FOR_GROUP_SHOW = 0;
    public static final int TYPE_FOR_GROUP_SELECT = 1;

    // 图片 展开模式。
    public static final int TYPE_FOR_IMAGE_SAVE = 0;
    public static final int TYPE_FOR_IMAGE_DELETE = 1;

    // 图片预览来源。
    public static final int TYPE_FOR_REVIEW_UPLOAD_PICTURE = 1;
    public static final int TYPE_FOR_REVIEW_SELECT_PICTURE = 2;

    //Task
    public static final int TYPE_EVENT_TASK = 2;

    // 竞价状态
    public static final int TYPE_FOR_BIDDING_PUBLISHED = 10;
    /**
     * Bidding codes use two scales: 10, 20, 30 and 40, where PUBLISHED and PRICE_MUST are both 10
     * and PRICE_NOT and INVALID are both 20; and 1, 2 and 3 for ongoing, failed and succeeded.
     */
    public static final int TYPE_FOR_BIDDING_PRICE_MUST = 10;
    public static final int TYPE_FOR_BIDDING_ONGOING = 1;
    public static final int TYPE_FOR_BIDDING_FAILED = 2;
    public static final int TYPE_FOR_BIDDING_SUCCESSED = 3;
    public static final int TYPE_FOR_BIDDING_SCHEDULED = 30;

    public static final int TYPE_FOR_BIDDING_PRICE_NOT = 20;
    public static final int TYPE_FOR_BIDDING_INVALID = 20;
    public static final int TYPE_FOR_BIDDING_FINISHED = 40;

    //扫码类型
    public static final int TYPE_SCAN_QRCODE= 1 ;
    /**
     * Equal to TYPE_SCAN_QRCODE; Tag.HANDOVER_SCAN shares this name but is a string.
     */
    public static final int HANDOVER_SCAN = 1;

    //协议确认类型
    public static final int TYPE_RESULT_ERROR = 0;
    public static final int TYPE_RESULT_SUCCESS = 1;
    // 发货，交接,代办，自动通过协议
    public static final int TYPE_FOR_PICKUP = 1;
    public static final int TYPE_FOR_DELIVERY = 2;
    public static final int TYPE_SCHEDULE = 3;
    public static final int TYPE_ORDER = 4;
    /**
     * Equal to TYPE_FOR_PICKUP, since both are 1.
     */
    public static final int TYPE_FOR_AUTO_HANDOVER = 1;

    // 信息类型
    public static final int MESSAGE_TYPE_RECEIVED = 0;
    public static final int MESSAGE_TYPE_SENT = 1;
    public static final int MESSAGE_TYPE_USER_SENT = 100;
    public static final int MESSAGE_TYPE_TASK_HEADER = -100;
    public static final int MESSAGE_TYPE_BIDDING = 1500101;

    // 自定义透传消息类型
    public static final int MESSAGE_TYPE_ADD_CONTACT = 200;
    /**
     * Each custom type, from 200 to 605, appears only once, and none of them equals the message
     * type values above.
     */
    public static final int MESSAGE_TYPE_ADD_CONTACT_CONFIRM = 202;
    public static final int MESSAGE_TYPE_ADD_ENTERPRISE_CONTACT = 210;
    public static final int MESSAGE_TYPE_INVITE_AS_EMPLOYEE = 250;

    public static final int MESSAGE_TYPE_TASK_EDIT = 301;


    public static final int MESSAGE_TYPE_QUICK_TASK = 501;

    public static final int MESSAGE_TYPE_DISPATCH = 600;

    public static final int MESSAGE_TYPE_DISPATCH_EDIT = 604;
    public static final int MESSAGE_TYPE_TASK_CANCEL = 605;



}
