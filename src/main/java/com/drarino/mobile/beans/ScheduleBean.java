package com.drarino.mobile.beans;

/**
 * <P><B>Description :</B><BR>
 * This is the pojo class for storing the schedule information 
 * </P>
 */
public class ScheduleBean {
	
	public String id;
	public String title;
	
	/**
	 * Both fields are stored as given, and null is not rejected.
	 */
	public ScheduleBean(String id,String title)
	{
		this.id=id;
		this.title=title;
	}
}
