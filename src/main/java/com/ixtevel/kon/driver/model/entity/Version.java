/*
 * Holds a version-check result and the app configuration, with plain accessors and no comparison
 * logic.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 版本检查: newest version, its code, description and download url, plus the app configuration.
 */
public class Version {

    private String version;
    /**
     * ver_code compares as an int while version compares as text: 12 > 9, yet
     * "1.12".compareTo("1.9") is negative because '1' sorts before '9'.
     */
    private int ver_code;
    private String ver_desc;
    private String url;
    /**
     * configs is null until set.
     */
    private ConfigApp configs;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVer_code() {
        return ver_code;
    }

    public void setVer_code(int ver_code) {
        this.ver_code = ver_code;
    }

    public String getVer_desc() {
        return ver_desc;
    }

    public void setVer_desc(String ver_desc) {
        this.ver_desc = ver_desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ConfigApp getConfigs() {
        return configs;
    }

    public void setConfigs(ConfigApp configs) {
        this.configs = configs;
    }
}
