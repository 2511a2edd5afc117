/*
 * Holds one page of business messages: the smallest message id on the page and a list of Data
 * items. Each Data has its ids, type and status codes and a timestamp, plus a MessageMeta with
 * task and cargo fields and an Opponent for the sender. MessageMeta in turn nests FromEnterprise
 * for the sending company's name and RfqOrderInfo for the quote of a bidding message. Every class
 * only stores values, and the accessors keep the fields' underscore spelling, for example
 * getMin_message_id.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 一页业务消息; min_message_id is the oldest message id of the page.
 */
public class MsgBusiness {

    /**
     * The page's lowest message id; a page holding ids 57, 52 and 50 gives 50. As a primitive, it
     * reads 0 when never set.
     */
    private long min_message_id;
    /**
     * Null rather than empty when it was never set.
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
     * One message of the page. id, business_id and timestamp are long, and message_type,
     * process_status and status are int, so any of them that is unset reads 0; message_meta and
     * opponent read null when absent.
     */
    public static class Data {

        private long id;
        private int message_type;
        private long business_id;
        private int process_status;
        private int status;
        private long timestamp;
        private MessageMeta message_meta;
        private Opponent opponent;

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

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public MessageMeta getMessage_meta() {
            return message_meta;
        }

        public void setMessage_meta(MessageMeta message_meta) {
            this.message_meta = message_meta;
        }

        public Opponent getOpponent() {
            return opponent;
        }

        public void setOpponent(Opponent opponent) {
            this.opponent = opponent;
        }

        /**
         * Task fields of the message; a bidding message (type 1500101) carries rfq_order_info.
         */
        public static class MessageMeta {

            /**
             * A primitive long, so a meta without a task reads 0 rather than null.
             */
            private long driver_task_id;
            /**
             * Weight, volume and quantity are Strings, not numbers, so they keep the text as
             * received and need parsing before any arithmetic; RfqOrderInfo holds the same three
             * as Strings as well.
             */
            private String weight;
            private String volume;
            private String quantity;
            private String goods_name;
            private String start_city;
            private String end_city;
            /**
             * Pickup and delivery times are plain strings, and no date parsing or format check
             * happens here.
             */
            private String pickup_time;
            private String delivery_time;
            private String plate_number;
            private String scno;
            /**
             * A nested object holding only the sender's name, unlike RfqOrderInfo.fromEnterprise,
             * which is a plain String.
             */
            private FromEnterprise from_enterprise;
            /**
             * Stays null when the message carries no quote object, so readers must null-check it
             * before use.
             */
            private RfqOrderInfo rfq_order_info;

            public long getDriver_task_id() {
                return driver_task_id;
            }

            public void setDriver_task_id(long driver_task_id) {
                this.driver_task_id = driver_task_id;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getStart_city() {
                return start_city;
            }

            public void setStart_city(String start_city) {
                this.start_city = start_city;
            }

            public String getEnd_city() {
                return end_city;
            }

            public void setEnd_city(String end_city) {
                this.end_city = end_city;
            }

            public String getPickup_time() {
                return pickup_time;
            }

            public void setPickup_time(String pickup_time) {
                this.pickup_time = pickup_time;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public void setDelivery_time(String delivery_time) {
                this.delivery_time = delivery_time;
            }

            public String getPlate_number() {
                return plate_number;
            }

            public void setPlate_number(String plate_number) {
                this.plate_number = plate_number;
            }

            public String getScno() {
                return scno;
            }

            public void setScno(String scno) {
                this.scno = scno;
            }

            public FromEnterprise getFrom_enterprise() {
                return from_enterprise;
            }

            public void setFrom_enterprise(FromEnterprise from_enterprise) {
                this.from_enterprise = from_enterprise;
            }

            public RfqOrderInfo getRfq_order_info() {
                return rfq_order_info;
            }

            public void setRfq_order_info(RfqOrderInfo rfq_order_info) {
                this.rfq_order_info = rfq_order_info;
            }
        }

        /**
         * A one-field wrapper, so the company name is reached through
         * getFrom_enterprise().getName(), and either step can yield null.
         */
        public static class FromEnterprise {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Quote details: weight, volume, quantity, price and type as strings, the enterprise as a
         * flat string, and the goods names as a list, whereas MessageMeta holds goods_name as a
         * single string.
         */
        public static class RfqOrderInfo {

            private String weight;
            private String volume;
            private String quantity;
            /**
             * A String, so a value such as "1200.50" keeps its text form and has to be converted
             * before it is compared or summed.
             */
            private String price;
            private String type;
            /**
             * The only camelCase field among its snake_case neighbours, and its accessors follow
             * that spelling.
             */
            private String fromEnterprise;
            /**
             * A list of names, where MessageMeta.goods_name is one string; it stays null when
             * never set.
             */
            private List<String> goods_name;

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getFromEnterprise() {
                return fromEnterprise;
            }

            public void setFromEnterprise(String fromEnterprise) {
                this.fromEnterprise = fromEnterprise;
            }

            public List<String> getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(List<String> goods_name) {
                this.goods_name = goods_name;
            }
        }

        /**
         * The user the message comes from.
         */
        public static class Opponent {

            /**
             * The sender's user id; as a primitive, an absent id reads 0.
             */
            private long id;
            private String real_name;
            /**
             * real_name and nickname are separate strings, and nothing here chooses between them
             * for display.
             */
            private String nickname;
            private String mobile;
            /**
             * A single avatar URL string, unlike HeadPicUrl, which holds three sizes.
             */
            private String avatar_url;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }
        }
    }
}
