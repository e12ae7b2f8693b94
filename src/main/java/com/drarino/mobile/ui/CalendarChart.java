/*
 * Builds the month grid and day schedule for a calendar screen from two shared static dates:
 * displayedDate picks the month and curDate the day. getAllDays and the string getters replace a
 * null date with the current time. The previous and next methods move a date by one month or one
 * day, then rebuild the grid or refetch the schedule through AppStorage.
 */
package com.drarino.mobile.ui;

import com.drarino.mobile.beans.DayCell;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class CalendarChart {
	
	public static Date displayedDate;
	public static Date curDate;
	
	public static ArrayList<DayCell> getAllDays() {
		if(displayedDate == null) {
			displayedDate = new Date();
		}
		if(curDate==null){
			curDate = new Date();
		}
		Calendar scheduleCal = Calendar.getInstance();
		scheduleCal.setTime(displayedDate);
		int month = (scheduleCal.get(Calendar.MONTH) + 1);
		int year = scheduleCal.get(Calendar.YEAR);
		ArrayList<String> scheduledDays = AppStorage.getMonthSchedule(month, year);
		
		ArrayList<DayCell> days = new ArrayList<DayCell>();
		Calendar cal = Calendar.getInstance();
		cal.setTime(displayedDate);
		// Starting from the 1st avoids day clamping when moving back and forth a month, and gives
		// the weekday on which the grid begins.
		cal.set(Calendar.DATE, 1);
		int day = cal.get(Calendar.DAY_OF_WEEK);
		cal.add(Calendar.MONTH, -1);
		int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		cal.add(Calendar.MONTH, 1);
		// Pads with the previous month's last days, inserted at the front so they end up
		// ascending; a month starting on Wednesday (DAY_OF_WEEK 4) after a 31-day month gets 29,
		// 30, 31.
		for(int i = 1; i < day; i++) {
			
			days.add(0, new DayCell(lastDay, false, false));
			lastDay = lastDay - 1;
		}
		lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for(int i = 1; i <= lastDay; i++) {
			boolean hasClass = false;
			// Scheduled days are matched as plain decimal strings, such as "5".
			if(scheduledDays.contains(""+i)) {
				hasClass = true;
			}
			days.add(new DayCell(i, true, hasClass));
		}
		cal.set(Calendar.DATE, lastDay);
		day = cal.get(Calendar.DAY_OF_WEEK);
		int counter = 1;
		// Pads up to Saturday (7) with 1, 2 and so on; a month ending on Friday gets one cell, so
		// the list always holds whole Sunday-to-Saturday weeks.
		for(int i = day+1; i <= 7; i++) {
			days.add(new DayCell(counter, false, false));
			counter = counter + 1;
		}
		System.out.println("printing from getAlldays " + days);
		return days;
	}
	
	public static ArrayList<DayCell> getPrevMonthDays() {
		Calendar cal = Calendar.getInstance();
		if(displayedDate == null) {
			displayedDate = new Date();
		}
		cal.setTime(displayedDate);
		// Calendar.add clamps the day, e.g. a displayed 31st moved into a 30-day month becomes the
		// 30th, but only the month is used afterwards.
		cal.add(Calendar.MONTH, -1);
		displayedDate = cal.getTime();
		return getAllDays();
	}
	
	public static ArrayList<DayCell> getNextMonthDays() {
		Calendar cal = Calendar.getInstance();
		if(displayedDate == null) {
			displayedDate = new Date();
		}
		cal.setTime(displayedDate);
		cal.add(Calendar.MONTH, 1);
		displayedDate = cal.getTime();
		return getAllDays();
	}
	
	public static String getDateString() {
		Calendar cal = Calendar.getInstance();
		if(displayedDate == null) {
			displayedDate = new Date();
		}
		cal.setTime(displayedDate);
		String[] monthNames = new String []{"January", "February", "March", 
		        "April", "May", "June", "July", "August", "September", 
		        "October", "November", "December"};
		// Calendar.MONTH is zero-based, matching the array index.
		String text = monthNames[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.YEAR);
		return text;
	}

	public static String getDayString() {
		if(curDate == null) {
			curDate = new Date(); 
		}
		
		SimpleDateFormat dF = new SimpleDateFormat("EEEE, MMM dd, yyyy");
		return dF.format(curDate);
	}
	
	public static ArrayList<Hashtable<String, Object>> getCurrentDaySchedule() {
		SimpleDateFormat dF = new SimpleDateFormat("yyyy-MM-dd");
		// curDate must already be set; getAllDays and getDayString fill it when null.
		ArrayList<Hashtable<String, Object>> schedule = AppStorage.getDaySchedule(dF.format(curDate));
		return schedule;
	}
	
	public static ArrayList<Hashtable<String, Object>> getPreviousDaySchedule() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(curDate);
		cal.add(Calendar.DATE, -1);
		curDate = cal.getTime();
		return getCurrentDaySchedule();
	}
	
	public static ArrayList<Hashtable<String, Object>> getNextDaySchedule() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(curDate);
		cal.add(Calendar.DATE, 1);
		curDate = cal.getTime();
		return getCurrentDaySchedule();
	}

}
