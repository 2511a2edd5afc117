/*
 * Serializable record of a traced route: first and last location times, raw location entries,
 * segment markers, stroke styles, transport details and start and end addresses. The accessors
 * store and return the same list objects they are given, so changes made through a returned list
 * show in this record.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;
import java.util.List;

public class LocationTracing implements Serializable {
    private static final long serialVersionUID = 4626549658483907881L;

    /**
     * Both times are longs whose unit is set by whoever fills them; nothing here orders first
     * before last.
     */
    private long lastLocTime;
    private long firstLocTime;
    /**
     * Each entry is a String array whose field layout is fixed by the code that builds it.
     */
    private List<String[]> locList;
    /**
     * 分段
     */
    private List<int[]> segSeperateList;

    /**
     * Line styles held as TrackStroke entries; nothing here ties their count to the location or
     * segment lists.
     */
    private List<TrackStroke> polyJumpList;

    private TransportFromTo transportInfo;

    private String startAddress;
    private String endAddress;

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


    public List<TrackStroke> getPolyJumpList() {
        return polyJumpList;
    }

    public void setPolyJumpList(List<TrackStroke> polyJumpList) {
        this.polyJumpList = polyJumpList;
    }

    public TransportFromTo getTransportInfo() {
        return transportInfo;
    }

    public void setTransportInfo(TransportFromTo transportInfo) {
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

    public List<int[]> getSegSeperateList() {
        return segSeperateList;
    }

    public void setSegSeperateList(List<int[]> segSeperateList) {
        this.segSeperateList = segSeperateList;
    }


}
