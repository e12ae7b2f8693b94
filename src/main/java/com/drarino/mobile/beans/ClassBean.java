/*
 * Holds one class session as strings and turns its date plus start or end time into a Date. The
 * date and time are parsed afresh on each call, and nothing is cached in the object.
 */
package com.drarino.mobile.beans;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <P><B>Description :</B><BR>
 * This is the pojo class for storing the class information
 * </P>
 */

public class ClassBean {
	public String id;
	public String classId;
	public String instId;
	public String title;
	public String date;
	public String startTime;
	public String endTime;
	public String instructor;
	public String roomName;
	public String desc;
	public String choreographyLevel;
	public String programId;
	public String recType;
	public String recSubType;
	public String dispDate;
	public String dispDuration;
	public String dispWeekDay;

	/**
	 * The display fields dispDate, dispDuration and dispWeekDay are not set by either constructor
	 * and stay null until assigned directly.
	 */
	public ClassBean(String  id, String classId, String instId, String title,
			String date, String startTime, String endTime,
			String instructor, String roomName, String desc,
			String choreographyLevel, String programId, String recType,  String recSubType) {
		
		this.id=id;	
		this.classId = classId;
		this.instId = instId;
		this.title=title;
		this.date = date;
		this.startTime = startTime;		
		this.endTime = endTime;
		this.instructor = instructor;
		this.roomName = roomName;
		this.desc = desc;
		this.choreographyLevel = choreographyLevel;
		this.programId = programId;
		this.recType = recType;
		this.recSubType = recSubType;
	} 

	/**
	 * Short form for list entries: only id and title are set, so the date getters on such an
	 * object return null.
	 */
	public ClassBean(String id, String title) {
		this.id = id;
		this.title = title;
	}

	/**
	 * Lets the object be shown directly as text, for example in a list. It returns null when title
	 * was never set.
	 */
	public String toString() {
		return title;
	}

	//for start date with format yyyy-MM-dd
	public Date getStartDateObject() {
		Date dateTimeObj = null;
		SimpleDateFormat fmt = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
		try {
			// Joins the two parts with one space, so a date in yyyy-MM-dd form plus startTime
			// 07:30:00 yields "yyyy-MM-dd 07:30:00". A null part becomes the text "null", which
			// fails to parse. Parsing is lenient by default, so an hour of 25 rolls over into the
			// next day.
			dateTimeObj = fmt.parse(date+" "+startTime);
		} catch (ParseException e) {
			// On a parse failure the stack trace is printed and null is returned, so callers must
			// check for null.
			e.printStackTrace();
		}
		return dateTimeObj;
	}


	//for end date with format yyyy-MM-dd
	public Date getEndDateObject() {
		Date dateTimeObj = null;
		SimpleDateFormat fmt = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			// Same joining and parsing as the start time, using endTime. It uses the default time
			// zone, so both getters agree with each other.
			dateTimeObj = fmt.parse(date+" "+endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTimeObj;
	}
}
