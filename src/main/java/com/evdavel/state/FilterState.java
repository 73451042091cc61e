/*
 * Static filter and search settings that outlive the dialogs and lists that edit them, so
 * reopening a panel restores the last choice. Strings start empty, and the history filter treats
 * an empty start or end date as unset.
 */
package com.evdavel.state;

/** Search terms, filters and periods chosen in the list sections and their panels. */
public final class FilterState {

	public static String accountFilter = "";
	public static String accountSearch = "";
	public static String addressSearch = "";
	public static boolean callFilter1;
	public static boolean callFilter2;
	public static boolean callFilter3;
	public static String cityFilter = "";
	public static String dateFilter = "";
	public static String duration = "";
	public static int durationRadioId;
	public static String endDate = "";
	public static int flagSelectionId;
	public static String flagValue = "";
	public static String formatAccountSearch = "";
	public static String formatSearch = "";
	public static String nameFilter = "";
	public static String nameSearch = "";
	public static String period = "";
	/**
	 * Zero means no period was ever chosen; the history filter then selects 8h and saves it.
	 */
	public static int periodId;
	public static String phoneSearch = "";
	public static String savedTraceNumber = "";
	public static String searchText = "";
	public static String sortKey = "";
	public static int sortSelectionId;
	public static String startDate = "";
}
