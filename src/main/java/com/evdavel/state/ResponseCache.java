/*
 * Static holders for raw server reply strings, each empty until a reply is stored, so a screen can
 * show the last reply without asking again.
 */
package com.evdavel.state;

/** The last server replies, kept for the screens that show them. */
public final class ResponseCache {

	public static String accountsJson = "";
	public static String accountsResponse = "";
	public static String cachedResponse = "";
	public static String callerIdTraceJson = "";
	public static String categoriesResponse = "";
	public static String conditionsResponse = "";
	public static String dashboardResponse = "";
	public static String historyResponse = "";
	public static String removeResponse = "";
	public static String reservedAccountsJson = "";
	public static String testingResponse = "";
}
