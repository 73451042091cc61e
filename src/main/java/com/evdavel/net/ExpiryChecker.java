package com.evdavel.net;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class ExpiryChecker {
	
	
	/**
	 * SimpleDateFormat is not thread-safe; these shared instances must not be used from several
	 * threads at once.
	 */
	private static SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat formatDateTimeShort = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private static String emptyValue = new String("");
	
	
	/** Checks whether the given start date, plus seconds * 1000 milliseconds,
	 *  lies in the past. An empty date string always counts as expired; a date
	 *  string that cannot be parsed counts as the current time.
	 *  @param startDateString start date formatted as "yyyy-MM-dd HH:mm:ss"
	 *  @param seconds offset added to the start date, multiplied by 1000 milliseconds
	 *  @return true || false 
	 */
	
	public static boolean isExpired(String startDateString, int seconds){
		
		 // Stays at the current time if parsing fails, so an unparseable non-empty string expires
		 // only after the offset.
		 Date startDate = new Date();
		 Date currentDate = new Date();
		    try {
		        startDate = formatDateTime.parse(startDateString);
		        
		    } catch (Exception e) {}
		   
		    Long startTime = startDate.getTime(); 
		    Long currentTime = currentDate.getTime();
		    
		    // The offset is seconds * 1000 ms, so 5 gives 5000 ms; the int product overflows
		    // above about 2,147,483.
		    Long expiredTime = startTime + (seconds*1000);
		    
		    // An empty string always returns true; a null string throws at equals.
		    return !startDateString.equals(emptyValue) ? currentTime > expiredTime : true; 
		
	}
}
