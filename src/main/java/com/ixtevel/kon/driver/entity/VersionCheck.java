/*
 * The read-only result of a version check: version name, numeric version code, description,
 * download address and a nested config object.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 版本检测的结果: 最新版本、说明、下载地址和配置
 */
public class VersionCheck implements Serializable {

    private String version;
    private int ver_code;
    private String ver_desc;
    private String url;
    private ConfigApp configs;

    public String getVersion() {
        return version;
    }

    public int getVer_code() {
        return ver_code;
    }

    public String getVer_desc() {
        return ver_desc;
    }

    public String getUrl() {
        return url;
    }

    public ConfigApp getConfigs() {
        return configs;
    }
}
