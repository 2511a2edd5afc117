/*
 * Action strings for app broadcasts and intents, each prefixed with the app package so they stay
 * distinct from other apps' actions. Sender and receiver must use the identical string, since
 * action matching is exact and case-sensitive.
 */
package com.ixtevel.kon.driver.base;

public class IntentAction {

    public static final String ACTION_CHECK_VERSION = "com.ixtevel.kon.driver.checkVersion";

    public static final String ACTION_RESTART = "com.ixtevel.kon.driver.restart";

    /**
     * Unlike the others, it carries a ".service" segment, and matching relies on this exact text.
     */
    public static final String ACTION_ONE_KEY_SUCCESS = "com.ixtevel.kon.driver.service.OneKeySuccess";

    public static final String ACTION_KILL_LOCATION = "com.ixtevel.kon.driver.killlocation";

    /**
     * Differs from ACTION_UPLOADING_PICTURE and ACTION_UPLOAD_PICTURE_COMPLETE only by its text,
     * so each is a separate action.
     */
    public static final String ACTION_UPLOAD_PICTURE = "com.ixtevel.kon.driver.UploadPicture";

    public static final String ACTION_LOCATION_CHECK_SUCCESS = "com.ixtevel.kon.driver.LocationCheckSuccess";

    public static final String ACTION_LOCATION_CHECK_ERROR = "com.ixtevel.kon.driver.LocationCheckError";

    public static final String ACTION_LOCATION_CHECKING = "com.ixtevel.kon.driver.LocationChecking";

    public static final String ACTION_ONE_KEY_HANDOVER = "com.ixtevel.kon.driver.OneKeyHandover";

    /**
     * All lower case, unlike ACTION_UPLOAD_PICTURE; case matters when filters match it.
     */
    public static final String ACTION_UPLOAD_PICTURE_COMPLETE = "com.ixtevel.kon.driver.uploadpicturecomplete";

    public static final String ACTION_UPLOADING_PICTURE = "com.ixtevel.kon.driver.UploadingPicture";

    public static final String ACTION_SCHEDULE_NOTI = "com.ixtevel.kon.driver.ScheduleNotification";

    public static final String ACTION_OPEN_SCHEDULE_DIALOG = "com.ixtevel.kon.driver.OpenScheduleDialog";

    public static final String ACTION_NOTIFICATION_CHAT = "com.ixtevel.kon.driver.notification.chat";

    /**
     * These three and USER_UPDATE_PROFILE drop the ACTION_ name prefix, but their values follow
     * the same package-prefixed form.
     */
    public static final String CONTACT_ADD = "com.ixtevel.kon.driver.contact.add";

    public static final String CONTACT_DELETE = "com.ixtevel.kon.driver.contact.delete";

    public static final String CONTACT_EDIT = "com.ixtevel.kon.driver.contact.edit";

    public static final String USER_UPDATE_PROFILE = "com.ixtevel.kon.driver.user.update.profile";

    //全量更新所有聊天列表
    public static final String ACTION_UPDATE_CONVERSATION = "com.ixtevel.kon.driver.update.conversation";
    //全量更新系统聊天列表
    public static final String ACTION_UPDATE_CONVERSATION_SYSTEM = "com.ixtevel.kon.driver.update.conversation.system";
    //全量更新业务聊天列表
    public static final String ACTION_UPDATE_CONVERSATION_BUSINESS = "com.ixtevel.kon.driver.update.conversation.business";
    //全量更新普通聊天列表
    public static final String ACTION_UPDATE_CONVERSATION_CHAT = "com.ixtevel.kon.driver.update.conversation.chat";
    //全量更新聊天输入框
    public static final String ACTION_UPDATE_CONVERSATION_CHAT_INPUT = "com.ixtevel.kon.driver.update.conversation.chat.input";
    //全量更新邀请聊天列表
    public static final String ACTION_UPDATE_CONVERSATION_INVITE = "com.ixtevel.kon.driver.update.conversation.invite";
}
