/*
 * Holds one day in a calendar grid: its day number and whether it is active and has a schedule.
 */
package com.drarino.mobile.beans;

public class DayCell {
	public int day;
	public boolean active;

	public DayCell(int day,boolean active,boolean hasSchedule) {
		super();
		this.day=day;
		this.active=active;
		this.hasSchedule = hasSchedule;
	}
	
	public boolean hasSchedule;

	@Override
	public String toString() {
		// Shows the day as plain digits, for example 7 becomes "7".
		return day+"";
	}

}
