package com.drarino.mobile.beans;

public class DayCell {
	public int i;
	public boolean active;

	public DayCell(int i,boolean active,boolean hasSchedule) {
		super();
		this.i=i;
		this.active=active;
		this.hasSchedule = hasSchedule;
	}
	
	public boolean hasSchedule;

	@Override
	public String toString() {
		return i+"";
	}

}
