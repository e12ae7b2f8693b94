package com.drarino.mobile.util;

import com.drarino.mobile.beans.ClassBean;

import java.util.Comparator;

/**
 * Orders classes by their start time, then their end time, then their title.
 */
public class ClassBeanComparator implements Comparator<ClassBean> {

	@Override
	public int compare(ClassBean first, ClassBean second) {
		// All three fields are compared with compareTo, so none may be null. A tie on all three
		// gives 0.
		int order = first.startTime.compareTo(second.startTime);
		if (order == 0) {
			order = first.endTime.compareTo(second.endTime);
		}
		return order != 0 ? order : first.title.compareTo(second.title);
	}
}
