/*
 * Holds the full URL of each server endpoint, built by appending a fixed path to the base returned
 * by ConfigUtil.configUrl(). These are not compile-time constants, so they are computed once when
 * ApiUrl is first used, and other classes read them from here rather than inlining them. A base
 * changed after that point does not reach them. TASK_TRAVEL_INFO is the only field that is not
 * public; its package-private access makes it visible only inside the utils package.
 */
package com.ixtevel.kon.driver.utils;

/**
 * Every field is a static final String, so the class holds values only; if configUrl() returned
 * null, Java string concatenation would produce paths such as "null/version/check".
 */
public class ApiUrl {
    /**
     * 版本更新
     */
    public static final String VERSION_CHECK = ConfigUtil.configUrl() + "/version/check";

    /**
     * 注册
     */
    public static final String USER_REG = ConfigUtil.configUrl() + "/auth/reg";

    /**
     * 获取注册验证码
     */
    public static final String USER_REG_CODE = ConfigUtil.configUrl() + "/auth/reg-code";

    /**
     * 找回密码
     */
    public static final String USER_RESET_PASSWORD = ConfigUtil.configUrl() + "/auth/reset-password";

    /**
     * 登录
     */
    public static final String USER_LOGIN = ConfigUtil.configUrl() + "/auth/signin";

    /**
     * umc登录
     */
    public static final String USER_LOGIN_UMC = ConfigUtil.configUrl() + "/auth/umc10086";

    /**
     * 获取个人信息
     */
    public static final String USER_BASE_INFO = ConfigUtil.configUrl() + "/user/profile";

    /**
     * 获取个人评分
     */
    public static final String USER_RATE = ConfigUtil.configUrl() + "/user/my-rate";

    /**
     * 获取个人通讯录信息
     */
    public static final String USER_CONTACT = ConfigUtil.configUrl() + "/contact/statistics";

    /**
     * 修改个人基本信息
     */
    public static final String USER_MODIFY = ConfigUtil.configUrl() + "/user/modify";

    /**
     * 修改密码
     */
    public static final String USER_UPDATE_PASSWORD = ConfigUtil.configUrl() + "/user/update-password";

    /**
     * 修改头像
     */
    public static final String USER_PHOTO = ConfigUtil.configUrl() + "/user/photo";

    /**
     * 计算当前用户的任务数量
     */
    public static final String MY_TASK_COUNT = ConfigUtil.configUrl() + "/schedule/my-task-count";

    /**
     * 计算各种日程状态全天内任务的数量
     */
    public static final String MY_TASK_STATISTICS = ConfigUtil.configUrl() + "/schedule/task-statistics";

    /**
     * 获取新的getToken
     */
    public static final String REFRESH_TOKEN = ConfigUtil.configUrl() + "/auth/refresh-token";

    /**
     * 退出登录
     */
    public static final String USER_LOGOUT = ConfigUtil.configUrl() + "/auth/logout";

    /**
     * 发送地址
     */
    public static final String SEND_LOCATION = ConfigUtil.configUrl() + "/gps/send-locations";

    /**
     * The outline and footprint-detail endpoints under /gps sit next to SEND_LOCATION; the
     * footprint start, stop and target endpoints come further down.
     */
    public static final String GPS_LOC_OUTLINE = ConfigUtil.configUrl() + "/gps/loc-outline";
    public static final String GPS_FOOTPRINT_DETAIL = ConfigUtil.configUrl() + "/gps/footprint-detail";
    /**
     * 获取我的任务列表
     */
    public static final String GET_TASK_LIST = ConfigUtil.configUrl() + "/schedule/my-task-list";


    /**
     * This path is /schedule/task-list, while GET_TASK_LIST above uses /schedule/my-task-list; the
     * two differ only by the my- prefix.
     */
    public static final String SEARCH_TASK_LIST = ConfigUtil.configUrl() + "/schedule/task-list";

    /**
     * The value is split over two lines only for width; it is a single concatenation like the
     * rest.
     */
    public static final String TASK_LIST_WITH_CUSTOM_EVENTS =
            ConfigUtil.configUrl() + "/schedule/task-list-with-custom-events";


    /**
     * 获取我的任务详情
     */
    public static final String GET_TASK_INFO = ConfigUtil.configUrl() + "/task/detail";

    /**
     * 获取司机当前参与的任务
     */
    public static final String GET_DRIVER_TASK = ConfigUtil.configUrl() + "/task/driver-task";

    /**
     * 获取任务运费信息
     */
    static final String TASK_TRAVEL_INFO=ConfigUtil.configUrl()+"/task/travel-info";

    /**
     * 获取货物信息
     */
    public static final String GOODS_INFO = ConfigUtil.configUrl() + "/goods/goods-info";

    /**
     * 获取货物领域
     */
    public static final String GOODS_TYPES = ConfigUtil.configUrl() + "/goods/goods-types";

    /**
     * 货物包装类型
     */
    public static final String GOODS_PACKAGE_TYPES = ConfigUtil.configUrl() + "/goods/goods-package-types";

    /**
     * 包装材料
     */
    public static final String GOODS_PACKAGE_MATERIALS = ConfigUtil.configUrl() + "/goods/goods-package-materials";

    /**
     * 防护措施
     */
    public static final String GOODS_PROTECTIONS = ConfigUtil.configUrl() + "/goods/goods-protections";


    /**
     * 拒绝任务
     */
    public static final String SCHEDULE_TASK_REFUSE = ConfigUtil.configUrl() + "/schedule/task-refuse";

    /**
     * 接受任务(按消息id)
     */
    public static final String SCHEDULE_TASK_ACCEPT = ConfigUtil.configUrl() + "/schedule/task-accept";

    /**
     * 完成运输
     */
    public static final String SCHEDULE_TASK_FINISH = ConfigUtil.configUrl() + "/schedule/task-finish";

    /**
     * 检查系统的时间
     */
    public static final String GPS_TIME = ConfigUtil.configUrl() + "/gps/time";

    /**
     * 检查当前定位诊断信息
     */
    public static final String GPS_DIAGNOSIS = ConfigUtil.configUrl() + "/gps/diagnosis";

    /**
     * 添加转交
     */
    public static final String ADD_HANDOVER = ConfigUtil.configUrl() + "/handover/add-handover";
    /**
     * The handover endpoints from ADD_HANDOVER to REAL_HANDOVER_TASK share the /handover prefix.
     */
    public static final String ADD_HANDOVER_BATCH = ConfigUtil.configUrl() + "/handover/add-handover-batch";

    public static final String HAND_QRCODE = ConfigUtil.configUrl() + "/handover/handover-qrcode";

    public static final String REAL_HANDOVER_TASK = ConfigUtil.configUrl() + "/handover/real-handover-task";


    /**
     * 上传任务图片
     */
    public static final String UPLOAD_TASK_PICTURE = ConfigUtil.configUrl() + "/task/upload-task-pictures";

    /**
     * 获取任务图片
     */
    public static final String TASK_PICTURES = ConfigUtil.configUrl() + "/task/task-pictures";

    /**
     * Shares /task with UPLOAD_TASK_PICTURE, TASK_PICTURES and, further down, TASK_PICTURE_LEFT.
     */
    public static final String DELETE_TASK_PICTURE = ConfigUtil.configUrl() + "/task/delete-task-picture";

    public static final String USER_STATS = ConfigUtil.configUrl() + "/user/stats";

    /**
     * 共享订单
     */
    public static final String BATCH_TASK_SHARE = ConfigUtil.configUrl() + "/business/add-batch-task-share";

    /**
     * The contact endpoints from here to CONTACT_ADD all sit under /contact, apart from
     * EMPLOYEE_ACCEPT_INVITATION, which is under /employee.
     */
    public static final String CONTACT_INCREMENT_LIST = ConfigUtil.configUrl() + "/contact/increment-list";
    public static final String CONTACT_GROUP_TAG = ConfigUtil.configUrl() + "/contact/group-tag";
    public static final String CONTACT_ADD_GROUP_TAG = ConfigUtil.configUrl() + "/contact/add-group-tag";
    public static final String CONTACT_UPDATE_GROUP_TAG = ConfigUtil.configUrl() + "/contact/update-group-tag";
    public static final String CONTACT_DELETE_GROUP_TAG = ConfigUtil.configUrl() + "/contact/delete-group-tag";
    public static final String CONTACT_ADD_TAG_TO_CONTACTS = ConfigUtil.configUrl() + "/contact/add-tag-to-contacts";
    public static final String CONTACT_DELETE_CONTACT_TAG = ConfigUtil.configUrl() + "/contact/delete-contact-tag";
    public static final String CONTACT_GROUP_MEMBERS = ConfigUtil.configUrl() + "/contact/group-members";
    public static final String DELETE_CONTACT = ConfigUtil.configUrl() + "/contact/delete";

    public static final String CONTACT_ADD_CONFIRM = ConfigUtil.configUrl() + "/contact/add-confirm";

    public static final String EMPLOYEE_ACCEPT_INVITATION = ConfigUtil.configUrl() + "/employee/accept-invitation";
    public static final String CONTACT_ADD_ENTERPRISE_CONFIRM = ConfigUtil.configUrl() + "/contact/confirm-enterprise-contact";
    public static final String CONTACT_INVITE = ConfigUtil.configUrl() + "/contact/invite";
    public static final String CONTACT_ADD = ConfigUtil.configUrl() + "/contact/add";
    /**
     * CITY_WEATHER is the only constant under /location.
     */
    public static final String CITY_WEATHER = ConfigUtil.configUrl() + "/location/city-weather-forecast";

    /**
     * 上报任务状态
     */
    public static final String TASK_STATUS = ConfigUtil.configUrl() + "/task/task-status";

    /**
     * 获取日程列表
     */
    public static final String SCHEDULE_CALENDAR = ConfigUtil.configUrl() + "/schedule/calendars";

    //会话发送消息
    public static final String CONTACT_SEND_MESSAGE = ConfigUtil.configUrl() + "/contact/send-message";

    /**
     * SET_REMARK_NAME is under /contact, even though it sits among the conversation constants.
     */
    public static final String SET_REMARK_NAME = ConfigUtil.configUrl() + "/contact/remark-name";

    /**
     * The conversation endpoints are split up: this one is here, while the list, detail,
     * mark-as-read and hide endpoints follow the business share group.
     */
    public static final String CONVERSATION_SYSTEM_MESSAGE = ConfigUtil.configUrl() + "/conversation/system-detail";

    /**
     * 获取自定义事件
     */

    public static final String TASK_CUSTOM_EVENTS = ConfigUtil.configUrl() + "/task/custom-events";


    /**
     * 响应事件
     */
    public static final String TASK_DO_CUSTOM_EVENTS = ConfigUtil.configUrl() + "/task/do-custom-event";

    /**
     * The task-share endpoints sit under /business, together with BATCH_TASK_SHARE above.
     */
    public static final String DELETE_TASK_SHARE = ConfigUtil.configUrl() + "/business/delete-task-share";

    public static final String TASK_SHARE_LIST = ConfigUtil.configUrl() + "/business/task-share-list";

    public static final String TASK_SHARE_INFO = ConfigUtil.configUrl() + "/business/task-share-info";

    public static final String DELETE_MEMBER_FROM_BUSINESS_SHARE = ConfigUtil.configUrl() + "/business/delete-member-from-task-share";

    public static final String CONVERSATION_LIST = ConfigUtil.configUrl() + "/conversation/list";

    public static final String CONVERSATION_MESSAGE = ConfigUtil.configUrl() + "/conversation/detail";

    public static final String CONVERSATION_MAKE_AS_READ = ConfigUtil.configUrl() + "/conversation/mark-as-read";

    public static final String CONVERSATION_HIDE = ConfigUtil.configUrl() + "/conversation/hide";

    /**
     * The footprint status, start, stop and target endpoints all sit under /gps, like
     * SEND_LOCATION and the outline endpoints.
     */
    public static final String FOOTPRINT_STATUS = ConfigUtil.configUrl() + "/gps/footprint-status";


    public static final String FOOTPRINT_START = ConfigUtil.configUrl() + "/gps/start-footprint";

    public static final String FOOTPRINT_STOP = ConfigUtil.configUrl() + "/gps/stop-footprint";

    public static final String FOOTPRINT_TARGET_ADD = ConfigUtil.configUrl() + "/gps/add-footprint-target";

    public static final String FOOTPRINT_TARGET_REMOVE = ConfigUtil.configUrl() + "/gps/remove-footprint-target";

    /**
     * 作为司机绑定的企业以及各种信息
     */
    public static final String DRIVER_COMPANY = ConfigUtil.configUrl() + "/user/as-driver-company-list";

    /**
     * 竞单列表
     */
    public static final String BIDDING_LIST = ConfigUtil.configUrl() + "/servlet/rfq/order/v-list";
    /**
     * 竞单详情
     */
    public static final String BIDDING_DETAIL = ConfigUtil.configUrl() + "/servlet/rfq/order/v-detail";

    /**
     * The four BIDDING_ constants are the only ones under /servlet/rfq/order instead of directly
     * below the base.
     */
    public static final String BIDDING_ATTEND = ConfigUtil.configUrl() + "/servlet/rfq/order/v-participate";

    /**
     * 竞单统计
     */
    public static final String BIDDING_COUNT = ConfigUtil.configUrl() + "/servlet/rfq/order/v-driver-participant-stat";

    /**
     * 企业信息
     */
    public static final String ENTERPRISE_INFO = ConfigUtil.configUrl() + "/enterprise/info";

    /**
     * 授权码登录
     */
    public static final String AUTHCODE_LOGIN = ConfigUtil.configUrl() + "/auth/authcode-signin";

    /**
     * 最新位置
     */
    public static final String GET_LATEST_LOCATION = ConfigUtil.configUrl() + "/gps/latest-location";

    /**
     * 待接受的任务
     */
    public static final String GET_PENDING_TASK = ConfigUtil.configUrl() + "/schedule/pending-task-list";

    /**
     * 任务的货物详情(按taskid)
     */
    public static final String GET_TASK_DETAIL = ConfigUtil.configUrl() + "/schedule/task-detail";

    /**
     * 任务的调度信息(按taskid)
     */
    public static final String GET_SCHEDULE_INFO = ConfigUtil.configUrl() + "/schedule/schedule-info";

    /**
     * 快速创建足迹任务
     */
    public static final String GPS_QUICK_TASK = ConfigUtil.configUrl() + "/gps/quick-task";

    /**
     * 任务还需上传的图片数
     */
    public static final String TASK_PICTURE_LEFT = ConfigUtil.configUrl() + "/task/task-picture-left";
}
