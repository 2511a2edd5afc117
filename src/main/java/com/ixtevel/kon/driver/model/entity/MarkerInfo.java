/*
 * Serializable holder for one position fix, carrying two coordinate pairs with the suffixes gps
 * and baidu alongside spe, t, alt, acc, bea and type; the accessors only read and write fields,
 * except that getAddr substitutes an empty string for null.
 */
package com.ixtevel.kon.driver.model.entity;

import java.io.Serializable;

public class MarkerInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after the class
	 * changes, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -1983924302926146133L;
	
	private double spe; //速度  
	private long t;//定位时间  
	private String addr;//地址：用於显示  
	private double alt;// 海拔 
	private double acc;//精确度  
	private double bea;//航向 
	private double lng_gps;//GPS经度  
	private double lat_gps;//GPS纬度  
	private double lng_baidu;//百度经度  
	private double lat_baidu;//百度纬度  
	private int type;//类型
	
	public double getSpe() {
		return spe;
	}
	public void setSpe(double spe) {
		this.spe = spe;
	}
	public long getT() {
		return t;
	}
	public void setT(long t) {
		this.t = t;
	}
	public String getAddr() {
		// Never returns null: an unset or null addr comes back as "", so callers can display it
		// directly, while setAddr still stores null as given.
		return addr==null?"":addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public double getAlt() {
		return alt;
	}
	public void setAlt(double alt) {
		this.alt = alt;
	}
	public double getAcc() {
		return acc;
	}
	public void setAcc(double acc) {
		this.acc = acc;
	}
	public double getBea() {
		return bea;
	}
	public void setBea(double bea) {
		this.bea = bea;
	}
	public double getLng_gps() {
		return lng_gps;
	}
	public void setLng_gps(double lng_gps) {
		this.lng_gps = lng_gps;
	}
	public double getLat_gps() {
		return lat_gps;
	}
	public void setLat_gps(double lat_gps) {
		this.lat_gps = lat_gps;
	}
	public double getLng_baidu() {
		return lng_baidu;
	}
	public void setLng_baidu(double lng_baidu) {
		this.lng_baidu = lng_baidu;
	}
	public double getLat_baidu() {
		return lat_baidu;
	}
	public void setLat_baidu(double lat_baidu) {
		this.lat_baidu = lat_baidu;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
