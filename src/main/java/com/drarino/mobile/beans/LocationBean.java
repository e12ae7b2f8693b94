/*
 * Holds one branch location, with address, contact and social links, coordinates, and five
 * per-section status values. All of these are plain strings set in one constructor call. There is
 * no empty constructor, so every value must be supplied when the object is created.
 */
package com.drarino.mobile.beans;

/**
 * <P><B>Description :</B><BR>
 * This is the pojo class for storing the Location table information 
 * </P>
 */
public class LocationBean {
	
	public String branchId;
	public String branchName;
	/**
	 * Coordinates are kept as text, so callers must parse lat and lon before any numeric or map
	 * use, and a malformed value only fails at that point.
	 */
	public String lat;
	public String lon;
	public String assocId;
	public String addressLine;
	public String city;
	public String state;
	public String contactNo;
	public String timings;
	public String website;
	public String emailId;
	public String zipCode;
	public String checkIn;
	public String fbUrl;
	public String twtUrl;
	public String donateUrl;
	public String staffContact;
	
	/**
	 * These five status strings are stored exactly as given. This class does not interpret them.
	 */
	public String scheduleStatus;
	public String faciltyStatus;
	public String programStatus;
	public String eventStatus;
	public String campsStatus;
	
	/**
	 * Takes 23 strings in the same order as the fields are declared: 18 location details, then the
	 * five statuses. Since all are strings, a misordered argument still compiles.
	 */
	public LocationBean(String branchId,String branchName,String lat,String lon,
			String assocId,String addressLine,String city,String state,
			String contactNo,String timings,String website,String emailId,
			String zipCode,String checkIn,String fbUrl,String twtUrl,
			String donateUrl,String staffContact,
			String scheduleStatus,
			String faciltyStatus,
			String programStatus,
			String eventStatus,
			String campsStatus){
		
		this.branchId=branchId;
		this.branchName=branchName;
		this.lat=lat;
		this.lon=lon;
		this.assocId=assocId;
		this.addressLine=addressLine;
		this.city=city;
		this.state=state;
		this.contactNo=contactNo;
		this.timings=timings;
		this.website=website;
		this.emailId=emailId;
		this.zipCode=zipCode;
		this.checkIn=checkIn;
		this.fbUrl = fbUrl;
		this.twtUrl = twtUrl;
		this.donateUrl = donateUrl;
		this.staffContact = staffContact;
		
		this.scheduleStatus=scheduleStatus;
		this.faciltyStatus=faciltyStatus;
		this.programStatus=programStatus;
		this.eventStatus=eventStatus;
		this.campsStatus=campsStatus;
		
		
		
	}

}
