/*
 * Serializable container for app configuration split into two sections: a global one of string
 * settings and a GPS one held as ConfigGPS. Both are plain get/set pairs with no validation, so
 * either section stays null until set.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

public class ConfigApp implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible changes to this
     * class.
     */
    private static final long serialVersionUID = -7102894611100584671L;

    private ConfigGlobal global;
    private ConfigGPS gps;

    public ConfigGPS getGps() {
        return gps;
    }

    public void setGps(ConfigGPS gps) {
        this.gps = gps;
    }

    public ConfigGlobal getGlobal() {
        return global;
    }

    public void setGlobal(ConfigGlobal global) {
        this.global = global;
    }

    /**
     * Static nested class, so it can be built and serialized without an outer ConfigApp. Every
     * field is a String, including debug, so callers must interpret the values themselves.
     */
    public static class ConfigGlobal implements Serializable {
        private String topDomain;
        private String revision;
        private String resPrefix;
        private String wwwPrefix;
        private String debug;
        private String locale;

        public String getTopDomain() {
            return topDomain;
        }

        public void setTopDomain(String topDomain) {
            this.topDomain = topDomain;
        }

        public String getRevision() {
            return revision;
        }

        public void setRevision(String revision) {
            this.revision = revision;
        }

        public String getResPrefix() {
            return resPrefix;
        }

        public void setResPrefix(String resPrefix) {
            this.resPrefix = resPrefix;
        }

        public String getWwwPrefix() {
            return wwwPrefix;
        }

        public void setWwwPrefix(String wwwPrefix) {
            this.wwwPrefix = wwwPrefix;
        }

        public String getDebug() {
            return debug;
        }

        public void setDebug(String debug) {
            this.debug = debug;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }
    }
}
