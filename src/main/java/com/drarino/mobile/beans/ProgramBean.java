/*
 * Holds one program record as public strings, filled by the full constructor or field by field
 * after the empty one.
 */
package com.drarino.mobile.beans;

public class ProgramBean {

	public String id;
	public String branchId;
	public String desc;
	public String startTime;
	public String endTime;
	public String item;
	public String title;
	public String subTitle;
	public String isImage;
	public String regTime;
	public String isOlRegUrl;
	public String olRegUrl;
	
	/**
	 * Here the argument order matches the field order, with isOlRegUrl before olRegUrl, the same
	 * argument order as CampBean.
	 */
	public ProgramBean(String id,String branchId,String desc,
			String startTime,String endTime,String item,String title,
			String subTitle,String isImage,String regTime,String isOlRegUrl,
			String olRegUrl){
		
	this.id=id;
	this.branchId=branchId;
	this.desc=desc;
	this.startTime=startTime;
	this.endTime=endTime;
	this.item=item;
	this.title=title;
	this.subTitle=subTitle;
	this.isImage=isImage;
	this.regTime= regTime;
	this.isOlRegUrl=isOlRegUrl;
	this.olRegUrl=olRegUrl;
	
	}

	/**
	 * All fields stay null until assigned.
	 */
	public ProgramBean() {
	}
	
	
	
}
