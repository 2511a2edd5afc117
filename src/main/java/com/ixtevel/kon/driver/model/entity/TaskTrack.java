/*
 * Carries a task's track as a mutable bean: raw location points as string arrays, time segments as
 * long pairs, jump strokes, a TransportInfo block, the two end addresses and a list of Log
 * entries. Accessors store and return references with no parsing, so readers convert each point's
 * text themselves. TransportInfo and Log are static nested classes, usable without a TaskTrack.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 运单轨迹: points ("lng", "lat", address, time, provider), segments [start, end] in seconds, jump
 * strokes, transport info and the task's logs.
 */
public class TaskTrack {

    /**
     * firstLocTime and lastLocTime are separate longs, and nothing here checks that first does not
     * come after last.
     */
    private long lastLocTime;
    private long firstLocTime;
    /**
     * Each point is a String array indexed as the class comment lists, longitude first. For
     * {"116.4", "39.9", ...}, Double.parseDouble(p[1]) gives latitude 39.9 and p[0] gives
     * longitude 116.4. A shorter array throws ArrayIndexOutOfBoundsException on a missing index.
     */
    private List<String[]> locList;
    /**
     * Each long[] is {start, end} in seconds, so {100, 250} spans 250 - 100 = 150 seconds; nothing
     * enforces length 2 or start <= end.
     */
    private List<long[]> segSeperateList;
    private List<TrackStroke> polyJumpList;
    /**
     * transportInfo is null until set, so reads through it need a check.
     */
    private TransportInfo transportInfo;
    private String startAddress;
    private String endAddress;
    /**
     * logs is null until set and keeps whatever order the setter was given; nothing here sorts the
     * entries by time.
     */
    private List<Log> logs;

    public long getLastLocTime() {
        return lastLocTime;
    }

    public void setLastLocTime(long lastLocTime) {
        this.lastLocTime = lastLocTime;
    }

    public long getFirstLocTime() {
        return firstLocTime;
    }

    public void setFirstLocTime(long firstLocTime) {
        this.firstLocTime = firstLocTime;
    }

    public List<String[]> getLocList() {
        return locList;
    }

    public void setLocList(List<String[]> locList) {
        this.locList = locList;
    }

    public List<long[]> getSegSeperateList() {
        return segSeperateList;
    }

    public void setSegSeperateList(List<long[]> segSeperateList) {
        this.segSeperateList = segSeperateList;
    }

    public List<TrackStroke> getPolyJumpList() {
        return polyJumpList;
    }

    public void setPolyJumpList(List<TrackStroke> polyJumpList) {
        this.polyJumpList = polyJumpList;
    }

    public TransportInfo getTransportInfo() {
        return transportInfo;
    }

    public void setTransportInfo(TransportInfo transportInfo) {
        this.transportInfo = transportInfo;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public void setLogs(List<Log> logs) {
        this.logs = logs;
    }

    /**
     * Planned and real times (seconds), driver, truck, the two ends and the transit stations.
     */
    public static class TransportInfo {

        /**
         * The planned times and their real_ counterparts are all seconds, so Date needs them
         * multiplied by 1000; an unset real_ time reads 0.
         */
        private long pickup_time;
        private long delivery_time;
        private long real_pickup_time;
        private long real_delivery_time;
        private String driver_name;
        private String driver_mobile;
        private String driver_photo;
        private String plate_number;
        /**
         * The ends are double pairs, 0.0 when unset, and are held apart from the string pairs in
         * locList.
         */
        private double start_lat_baidu;
        private double start_lng_baidu;
        private double end_lat_baidu;
        private double end_lng_baidu;
        /**
         * transit_station is null until set.
         */
        private List<TransitStation> transit_station;

        public long getPickup_time() {
            return pickup_time;
        }

        public void setPickup_time(long pickup_time) {
            this.pickup_time = pickup_time;
        }

        public long getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(long delivery_time) {
            this.delivery_time = delivery_time;
        }

        public long getReal_pickup_time() {
            return real_pickup_time;
        }

        public void setReal_pickup_time(long real_pickup_time) {
            this.real_pickup_time = real_pickup_time;
        }

        public long getReal_delivery_time() {
            return real_delivery_time;
        }

        public void setReal_delivery_time(long real_delivery_time) {
            this.real_delivery_time = real_delivery_time;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public String getDriver_mobile() {
            return driver_mobile;
        }

        public void setDriver_mobile(String driver_mobile) {
            this.driver_mobile = driver_mobile;
        }

        public String getDriver_photo() {
            return driver_photo;
        }

        public void setDriver_photo(String driver_photo) {
            this.driver_photo = driver_photo;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public double getStart_lat_baidu() {
            return start_lat_baidu;
        }

        public void setStart_lat_baidu(double start_lat_baidu) {
            this.start_lat_baidu = start_lat_baidu;
        }

        public double getStart_lng_baidu() {
            return start_lng_baidu;
        }

        public void setStart_lng_baidu(double start_lng_baidu) {
            this.start_lng_baidu = start_lng_baidu;
        }

        public double getEnd_lat_baidu() {
            return end_lat_baidu;
        }

        public void setEnd_lat_baidu(double end_lat_baidu) {
            this.end_lat_baidu = end_lat_baidu;
        }

        public double getEnd_lng_baidu() {
            return end_lng_baidu;
        }

        public void setEnd_lng_baidu(double end_lng_baidu) {
            this.end_lng_baidu = end_lng_baidu;
        }

        public List<TransitStation> getTransit_station() {
            return transit_station;
        }

        public void setTransit_station(List<TransitStation> transit_station) {
            this.transit_station = transit_station;
        }
    }

    /**
     * A log of the task; type is the event code, time in seconds, title and content what the
     * timeline shows.
     */
    public static class Log {

        /**
         * type is an int event code, and it is the only field of Log with a setter.
         */
        private int type;
        private long time;
        private String title;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * time, title and content have getters but no setters, so code outside this class can read
         * them but not fill them; a Log built in code keeps 0 and null for them.
         */
        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
