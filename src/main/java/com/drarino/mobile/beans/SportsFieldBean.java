/*
 * Holds one sports field's address, coordinates, weather and status text as strings, set in a
 * single constructor call.
 */
package com.drarino.mobile.beans;

/**
 * <P><B>Description :</B><BR>
 * This is the pojo class for storing the sports field information 
 * </P>
 */
public class SportsFieldBean {
	
	public String name;
	public String addressLine;
	public String city;
	public String state;
	public String zipcode;
	public String lastUpdate;
	/**
	 * Longitude is named lng here, not lon as in LocationBean. Both are text and need parsing
	 * before numeric use.
	 */
	public String lat;
	public String lng;
	public String weather;
	public String status;
	public String message;
	
	
	/**
	 * The 11 arguments follow the field order exactly. There is no empty constructor, so every
	 * value is fixed when the object is built.
	 */
	public SportsFieldBean(String name, String addressLine,
			String city, String state, String zipcode, String lastUpdate,
			String lat, String lng, String weather,String status,String message){
		
		this.name=name;
		this.addressLine=addressLine;
		this.city=city;
		this.state=state;
		this.zipcode=zipcode;
		this.lastUpdate=lastUpdate;
		this.lat=lat;
		this.lng=lng;
		this.weather = weather;
		this.status = status;
		this.message = message;
		
	}

}
