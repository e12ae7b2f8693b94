package com.drarino.mobile.fscheckin;

/**
 * A Foursquare venue near the user: its distance from the searched point in
 * metres and the number of people checked in there now.
 */
public class FsqVenue {
	public String id;
	public String name;
	public String address;
	/**
	 * Both are 0 when the venue's answer lacks location or hereNow.
	 */
	public int distance;
	public int herenow;
}
