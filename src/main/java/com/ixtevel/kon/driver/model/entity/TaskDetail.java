/*
 * Carries the full detail of one task as a mutable bean: goods and route text, times as formatted
 * text, mode and status codes, a memo, enterprise data and two nested party records. Accessors
 * only store and return, with no parsing or checks, so an unset field reads null or 0. Unlike
 * TaskBase, its times are strings and it has no coordinates or task id, so it cannot become a
 * TaskBase without conversion and another source for those values. ShipperInfo and ConsigneeInfo
 * are static nested classes, built without a TaskDetail and held by reference.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 运单详情. Times are text ("yyyy-MM-dd HH:mm:ss"); type is the goods type id as text.
 */
public class TaskDetail {

    private String orderno;
    private String name;
    private String specification;
    /**
     * type keeps the id as text, so numeric use needs Long.parseLong, which throws
     * NumberFormatException on null or non-digit text; goods_id is a separate long field.
     */
    private String type;
    private long goods_id;
    private String quantity;
    private String weight;
    private String volume;
    /**
     * seller here and ShipperInfo.seller are separate copies; setting one leaves the other as it
     * was.
     */
    private String seller;
    private String start_city;
    private String end_city;
    private String pickup_address;
    private String delivery_address;
    /**
     * The four time strings follow the pattern in the class comment, so new
     * SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse reads them. That call throws ParseException on
     * text of any other shape and NullPointerException on null. To line one up with TaskBase
     * seconds, divide the resulting getTime() by 1000.
     */
    private String pickup_time;
    private String delivery_time;
    private String started_at;
    private String finished_at;
    /**
     * startmode, endmode and status are int codes like the same-named TaskBase fields, and read 0
     * when unset.
     */
    private int startmode;
    private int endmode;
    private int status;
    private String memo;
    private long enterprise_id;
    private String enterprise_name;
    private String enterprise_logo;
    /**
     * Both nested records are null until set, so chained calls such as getShipperInfo().getName()
     * throw NullPointerException when the detail came without them.
     */
    private ShipperInfo shipperInfo;
    private ConsigneeInfo consigneeInfo;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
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

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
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

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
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

    public String getStarted_at() {
        return started_at;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public String getFinished_at() {
        return finished_at;
    }

    public void setFinished_at(String finished_at) {
        this.finished_at = finished_at;
    }

    public int getStartmode() {
        return startmode;
    }

    public void setStartmode(int startmode) {
        this.startmode = startmode;
    }

    public int getEndmode() {
        return endmode;
    }

    public void setEndmode(int endmode) {
        this.endmode = endmode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(long enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getEnterprise_logo() {
        return enterprise_logo;
    }

    public void setEnterprise_logo(String enterprise_logo) {
        this.enterprise_logo = enterprise_logo;
    }

    /**
     * Returns the stored object itself, so setters called on it change this detail.
     */
    public ShipperInfo getShipperInfo() {
        return shipperInfo;
    }

    public void setShipperInfo(ShipperInfo shipperInfo) {
        this.shipperInfo = shipperInfo;
    }

    public ConsigneeInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public void setConsigneeInfo(ConsigneeInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    /**
     * Shipper party with its own id, and a photo_id kept as text like TaskBase.shipper_photo_id.
     */
    public static class ShipperInfo {

        private long id;
        private String seller;
        private String name;
        /**
         * shphone is text, so leading zeros or a plus sign survive exactly as given.
         */
        private String shphone;
        private String photo_id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSeller() {
            return seller;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShphone() {
            return shphone;
        }

        public void setShphone(String shphone) {
            this.shphone = shphone;
        }

        public String getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(String photo_id) {
            this.photo_id = photo_id;
        }
    }

    /**
     * Consignee party, the mirror of ShipperInfo with buyer in place of seller and cophone in
     * place of shphone. The two classes share no type, so code that handles both needs separate
     * paths.
     */
    public static class ConsigneeInfo {

        private long id;
        private String buyer;
        private String name;
        private String cophone;
        private String photo_id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getBuyer() {
            return buyer;
        }

        public void setBuyer(String buyer) {
            this.buyer = buyer;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCophone() {
            return cophone;
        }

        public void setCophone(String cophone) {
            this.cophone = cophone;
        }

        public String getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(String photo_id) {
            this.photo_id = photo_id;
        }
    }
}
