/*
 * Holds one page of shared tasks: paging counters and rows of Data, each a TaskBase plus photos
 * and the members the task is shared with. Every accessor only stores or returns a reference, so
 * lists are neither copied nor checked.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 一页共享的运单.
 */
public class TaskShare {

    private int current_page;
    private int last_page;
    private int total;
    /**
     * data is null until set, and each Data inside keeps its own members list.
     */
    private List<Data> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * A shared task with the members it is shared with; the task fields are those of TaskBase.
     */
    public static class Data extends TaskBase {

        /**
         * shipper_photo and consignee_photo are separate from the inherited shipper_photo_id and
         * consignee_photo_id; setting one pair leaves the other unchanged.
         */
        private String shipper_photo;
        private String consignee_photo;
        /**
         * total_members is its own field and is not derived from members, so it can differ from
         * members.size(): a row may list 3 members and report 5. members is null until set, so
         * calling size() on it then throws.
         */
        private int total_members;
        private List<Member> members;

        public String getShipper_photo() {
            return shipper_photo;
        }

        public void setShipper_photo(String shipper_photo) {
            this.shipper_photo = shipper_photo;
        }

        public String getConsignee_photo() {
            return consignee_photo;
        }

        public void setConsignee_photo(String consignee_photo) {
            this.consignee_photo = consignee_photo;
        }

        public int getTotal_members() {
            return total_members;
        }

        public void setTotal_members(int total_members) {
            this.total_members = total_members;
        }

        public List<Member> getMembers() {
            return members;
        }

        public void setMembers(List<Member> members) {
            this.members = members;
        }

        /**
         * member_type as the share's receiver type.
         */
        public static class Member {

            private long id;
            /**
             * member_type is an int code, 0 when unset; mobile and photo are text.
             */
            private int member_type;
            private String mobile;
            private String photo;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getMember_type() {
                return member_type;
            }

            public void setMember_type(int member_type) {
                this.member_type = member_type;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}
