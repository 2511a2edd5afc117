/*
 * Mutable static fields shared across screens for the session: token, user id, login flags and URL
 * prefixes. Callers read and write them directly, with no synchronization.
 */
package com.ixtevel.kon.driver.utils;

/**
 * 运行时共享的参数（旧版界面使用）
 */
public class StaticParams {
    /**
     * 0 正式环境，1 测试环境（注册、找回密码时把验证码填入输入框）
     */
    public static final int ENVIRONMENT_NUMBER = 0;
    public static String access_token;
    public static long USER_ID;
    /**
     * 登录页预填的手机号，用过即清空
     */
    public static String mobile;
    public static boolean isReg;
    public static boolean isPush;
    public static boolean isAction;
    /**
     * 网页地址前缀，版本检测后写入
     */
    public static String URL;
    public static String BASE_URL;
}
