package com.ixtevel.kon.driver.model.entity;

/**
 * 广告来源渠道, 用来区分广告位来源
 */
public class SourceCode {
    /**
     * 个人中心广告来源
     */
    public static final String SOURCE_CODE_FOR_PROFILE_AD = "010632";
}
