/*
 * Holds one page of chat messages parsed from the server's JSON: the outer object carries the list
 * of Data items and a long id bounding the page, and each Data item is one message. Field names
 * follow the JSON keys, which Gson's default mapping matches by name, so renaming a field would
 * leave it unfilled.
 */
package com.ixtevel.kon.driver.model.entity;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * 一页聊天消息; min_message_id is the oldest message id of the page.
 */
public class MsgChat {

    /**
     * A primitive long, so it stays 0 when the key is missing; 0 cannot be told apart from a real
     * id of 0.
     */
    private long min_message_id;
    /**
     * Null, not empty, when the server sends no data key, so callers must check before iterating.
     */
    private List<Data> data;

    public long getMin_message_id() {
        return min_message_id;
    }

    public void setMin_message_id(long min_message_id) {
        this.min_message_id = min_message_id;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * message_meta is kept as parsed JSON (JsonNull when the server sends null).
     */
    public static class Data {

        private long id;
        /**
         * This and the other int fields read as 0 when their key is absent, so 0 cannot show
         * whether a value was sent.
         */
        private int message_type;
        private long business_id;
        private int process_status;
        private int status;
        private int direction;
        private long timestamp;
        /**
         * JsonElement lets each message type carry its own meta shape without a fixed class.
         * Readers must check isJsonObject or isJsonNull before reading fields from it.
         */
        private JsonElement message_meta;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getMessage_type() {
            return message_type;
        }

        public void setMessage_type(int message_type) {
            this.message_type = message_type;
        }

        public long getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(long business_id) {
            this.business_id = business_id;
        }

        public int getProcess_status() {
            return process_status;
        }

        public void setProcess_status(int process_status) {
            this.process_status = process_status;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public JsonElement getMessage_meta() {
            return message_meta;
        }

        public void setMessage_meta(JsonElement message_meta) {
            this.message_meta = message_meta;
        }
    }
}
