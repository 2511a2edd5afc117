/*
 * Describes one location-sharing session and its receivers as a plain data holder. The outer
 * object keeps the status, duration, stop time and title, and the nested Share class describes
 * each receiver. Nothing is computed here; values come in through the setters or field mapping and
 * are read back through the getters.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 一键共享位置: status, how long it runs (phase in seconds, 0 never ends), when it stops, the
 * title (plate number) and who it is shared with.
 */
public class OneKeyBase {

    private int status;
    /**
     * Seconds, stored as a long. Because 0 means the sharing never ends, code that derives an end
     * time as start plus phase must handle 0 on its own; otherwise a never-ending share would seem
     * to stop at its start.
     */
    private long phase;
    /**
     * Holds 0 when absent, since it is a primitive long, so a missing value cannot be told from 0.
     */
    private long stop_at;
    private String share_title;
    /**
     * Null until set. The setter keeps the list it is given without copying it, so later changes
     * to that list show through getShare_list.
     */
    private List<Share> share_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPhase() {
        return phase;
    }

    public void setPhase(long phase) {
        this.phase = phase;
    }

    public long getStop_at() {
        return stop_at;
    }

    public void setStop_at(long stop_at) {
        this.stop_at = stop_at;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public List<Share> getShare_list() {
        return share_list;
    }

    public void setShare_list(List<Share> share_list) {
        this.share_list = share_list;
    }

    /**
     * A receiver: type 1 a user, 2 an enterprise.
     */
    public static class Share {

        private String eTypeName;
        private long id;
        /**
         * Only 1 and 2 are named by the class comment. Code that branches on type needs a path for
         * any other value, including 0 when the key is missing.
         */
        private int type;
        private String mobile;
        private String show_name;
        private String avatar_url;
        private String eno;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getEno() {
            return eno;
        }

        public void setEno(String eno) {
            this.eno = eno;
        }

        public String geteTypeName() {
            return eTypeName;
        }

        public void seteTypeName(String eTypeName) {
            this.eTypeName = eTypeName;
        }
    }
}
