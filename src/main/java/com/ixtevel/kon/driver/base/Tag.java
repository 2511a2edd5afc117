/*
 * Holds page tags as path-like strings, each under the common prefix "/in/androidD/" followed by a
 * feature folder and a page name. No two values here are equal, even where the last segment
 * repeats. For example, "confirmPickup" appears under the handover, shortcut and check folders,
 * and "scanQr" under handover, shortcut and help, so only the folder tells those tags apart.
 */
package com.ixtevel.kon.driver.base;

/**
 * 页面标签
 *
 */
public class Tag {

    public static final String COMPLETE_INFO = "/in/androidD/completeInfo"; //完善个人资料
    public static final String CHECK_TASK = "/in/androidD/check/task"; //晨检
    public static final String ENTERPRISE_CHOOSE = "/in/androidD/enterprise/choose";

    //检车图片上传 页面
    public static final String CHECK_UPLOAD_PHOTO = "/in/androidD/check/uploadPhoto";

    // 我的消息相关。
    public static final String MESSAGE = "/in/androidD/message";
    /**
     * These two values differ only in their last letter, "messageb" against "messagey", so a
     * one-letter slip selects the other tag.
     */
    public static final String MESSAGE_BUSINESS = "/in/androidD/message/messageb";
    public static final String MESSAGE_SYSTEM = "/in/androidD/message/messagey";
    public static final String MESSAGE_CHAT = "/in/androidD/message/conversation";

    public static final String CHECK_NODE = "/in/androidD/check/node";
    public static final String HOME = "/in/androidD/home";
    /**
     * The page name repeats its folder, as in "ad/ad"; contact/contact, flow/flow, about/about,
     * setting/setting and help/help follow the same pattern.
     */
    public static final String ADS = "/in/androidD/ad/ad";

    // 联系人页面
    public static final String CONTACT_LIST = "/in/androidD/contact/contact";
    public static final String CONTACT_GROUP = "/in/androidD/contact/group";
    public static final String CONTACT_IMPORT = "/in/androidD/contact/import";
    public static final String CONTACT_INFO = "/in/androidD/contact/info";
    public static final String CONTACT_ADD = "/in/androidD/contact/add";
    public static final String CONTACT_REMARK = "/in/androidD/contact/editMemo";
    public static final String CONTACT_CHECK  = "/in/androidD/contact/contactCheck";


    public static final String CONTACT_GROUP_EDIT = "/in/androidD/contact/groupEdit";
    public static final String CONTACT_INVITE = "/in/androidD/contact/inputInvite";
    public static final String CONTACT_MOBILE = "/in/androidD/contact/inputCellphoneNumber";
    public static final String CONTACT_RADIO = "/in/androidD/contact/contactRadio";
    public static final String CONTACT_FRIEND = "/in/androidD/contact/friend";
    /**
     * Shares its name with ReqCode.GROUP_NAME, which is an int request code; code that imports
     * both classes needs the class prefix.
     */
    public static final String GROUP_NAME = "/in/androidD/contact/inputGroupName";// 联系人组名

    public static final String TASK_INFO = "/in/androidD/task/info";
    public static final String TASK_SEARCH = "/in/androidD/task/search";
    public static final String TASK_MANAGE_PHOTO = "/in/androidD/task/managePhoto";
    public static final String TASK_UPLOAD_PHOTO = "/in/androidD/task/uploadPhoto";
    public static final String TASK_LOCUS = "/in/androidD/task/locus";//轨迹详情
    public static final String FLOW = "/in/androidD/flow/flow";
    public static final String TASK_HISTORY = "/in/androidD/task/history";//运单列表
    public static final String DAILY = "/in/androidD/daily";

    // 注册页
    public static final String REGISTER = "/in/androidD/regist";
    /**
     * The value is spelled "regist", which differs from the constant name; ReqCode.REGISTER shares
     * the name but is an int.
     */
    public static final String FORGET_PASS = "/in/androidD/forgetPass";//忘记密码页面
    public static final String LOGIN = "/in/androidD/login";
    /**
     * LOGIN is a prefix of this value, so startsWith(LOGIN) is also true for this tag. The same
     * holds for USER_PROFILE and the four user tags, and for MESSAGE and its three sub-tags.
     */
    public static final String LOGIN_PASS = "/in/androidD/login/passOnly";
    /**
     * The value lies in the "showTrack" folder, which no other tag here uses.
     */
    public static final String ONE_KEY = "/in/androidD/showTrack/track";

    // 用户
    public static final String USER_PROFILE = "/in/androidD/user";
    public static final String USER_EDIT = "/in/androidD/user/infoEdit";
    public static final String USER_CHANGE_PWD = "/in/androidD/user/changePassword";
    public static final String USER_QRCODE = "/in/androidD/user/qr";
    public static final String USER_TREASURE = "/in/androidD/user/treasure";

    public static final String PHOTO_VIEW = "/in/androidD/photo/view";
    public static final String PHOTO_CHOOSE = "/in/androidD/photo/choose";

    /**
     * 我的分享列表
     */
    public static final String SHARE_MY = "/in/androidD/share/my";
    /**
     * 编辑我的分享
     */
    public static final String SHARE_EDIT = "/in/androidD/share/edit";

    /**
     * 选择车牌号列表
     */
    public static final String PLATE_SELECT = "/in/androidD/plateNumber/choose";
    /**
     * 车牌号列表
     */
    public static final String PLATE_LIST = "/in/androidD/plateNumber/list";
    /**
     * 添加车牌号
     */
    public static final String PLATE_ADD = "/in/androidD/plateNumber/input";


    // 关于页面相关。
    public static final String ABOUT = "/in/androidD/about/about";
    /**
     * This value ends in "/about/help" and is a different tag from HELP, which is "/help/help".
     */
    public static final String ABOUT_HELP = "/in/androidD/about/help";
    public static final String ABOUT_CONTACT = "/in/androidD/about/contact";
    public static final String ABOUT_INTRO = "/in/androidD/about/intro";

    // 交接单。
    public static final String HANDOVER_LIST = "/in/androidD/handover/list";
    public static final String HANDOVER_MAP = "/in/androidD/handover/map";
    public static final String HANDOVER_DELIVER = "/in/androidD/handover/deliver";
    /**
     * Differs from HANDOVER_DELIVER only by the "Qr" suffix, so HANDOVER_DELIVER is a prefix of
     * this value.
     */
    public static final String HANDOVER_DELIVER_QRCODE = "/in/androidD/handover/deliverQr";
    public static final String HANDOVER_PICKUP = "/in/androidD/handover/pickup";
    /**
     * Type.HANDOVER_SCAN shares this constant name but is an int.
     */
    public static final String HANDOVER_SCAN = "/in/androidD/handover/scanQr";
    public static final String HANDOVER_CONFIRM_PICKUP = "/in/androidD/handover/confirmPickup";
    public static final String HANDOVER_CONFIRM_DELIVER = "/in/androidD/handover/confirmDeliver";

    // 快捷。
    public static final String SHORTCUT_PHOTO_TYPE = "/in/androidD/shortcut/photoTypeChoose";
    public static final String SHORTCUT_SCAN = "/in/androidD/shortcut/scanQr";
    public static final String SHORTCUT_PICKUP = "/in/androidD/shortcut/confirmPickup";
    public static final String SHORTCUT_TASK_RELATE = "/in/androidD/shortcut/taskRelate";

    public static final String CHECK_CHECK = "/in/androidD/check/check";

    // 晨检相关。
    public static final String CHECK_CHECK_PICKUP = "/in/androidD/check/confirmPickup";
    /**
     * These reuse the page names of the handover confirm tags under the check folder.
     */
    public static final String CHECK_CHECK_DELIVERY = "/in/androidD/check/confirmDeliver";
    public static final String CHECK_REPORT = "/in/androidD/check/report"; //晨检报告跳转页面

    // 设置。
    public static final String SETTING = "/in/androidD/setting/setting";

    // 帮助。
    public static final String HELP_SCAN = "/in/androidD/help/scanQr";
    /**
     * Path.HELP_SCAN shares this name but holds a server .html path; this one is a page tag.
     */
    public static final String HELP_BID = "/in/androidD/help/bid";
    public static final String HELP_TRACK = "/in/androidD/help/track";
    public static final String HELP_GUIDE = "/in/androidD/help/guide";
    public static final String HELP = "/in/androidD/help/help";

    //竞价相关
    public static final String BIDDING_CURRENT = "/in/androidD/bid/current";
    /**
     * The page names do not follow the constant names here: DETAIL maps to "inquirySheet" and
     * ATTEND maps to "enroll".
     */
    public static final String BIDDING_DETAIL = "/in/androidD/bid/inquirySheet";
    public static final String BIDDING_ATTEND = "/in/androidD/bid/enroll";
    public static final String BIDDING_SUCCESS = "/in/androidD/bid/success";
    public static final String BIDDING_FAILURE = "/in/androidD/bid/failure";
}
