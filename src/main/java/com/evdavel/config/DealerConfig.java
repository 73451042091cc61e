package com.evdavel.config;

/**
 * Static configuration and the login values copied in by MainActivity. Every server URL is built
 * from one server address, which the system property dealer.server sets (default: the stand-in
 * server on this machine). Strings start as "" so that nothing reads null.
 */
public final class DealerConfig {

	public static String server = System.getProperty("dealer.server", "http://localhost:" + System.getProperty("dealer.port", "8765"));

	public static String apiVersion = "1.0";
	public static String applicationId = "dealer-app";
	public static String clientSecret = "stand-in-client-secret";
	public static int connectTimeoutMs = 15000;
	public static int readTimeoutMs = 30000;

	public static String loginUrl = server + "/api/login";
	public static String logoutUrl = server + "/api/logout";
	public static String dashboardUrl = server + "/api/dashboard";
	public static String accountsUrl = server + "/api/accounts";
	public static String accountsNearbyUrl = server + "/api/accountsNearby";
	public static String accountsOnTestUrl = server + "/api/accountsOnTest";
	public static String accountUrl = server + "/api/account";
	public static String accountProgramDataUrl = server + "/api/accountProgramData";
	public static String accountNotesUrl = server + "/api/accountNotes";
	public static String saveAccountNoteUrl = server + "/api/saveAccountNote";
	public static String deleteAccountNoteUrl = server + "/api/deleteAccountNote";
	public static String conditionsUrl = server + "/api/conditions";
	public static String conditionCategoriesUrl = server + "/api/conditionCategories";
	public static String placeAccountConditionsOnTestUrl = server + "/api/placeAccountConditionsOnTest";
	public static String placeAccountConditionCategoriesOnTestUrl = server + "/api/placeAccountConditionCategoriesOnTest";
	public static String checkAccountConditionsOnTestUrl = server + "/api/checkAccountConditionsOnTest";
	public static String checkAccountConditionCategoriesOnTestUrl = server + "/api/checkAccountConditionCategoriesOnTest";
	public static String removeAccountConditionsFromTestUrl = server + "/api/removeAccountConditionsFromTest";
	public static String reservedAccountsUrl = server + "/api/reservedAccounts";
	public static String historyUrl = server + "/api/history";
	public static String callerIdTraceUrl = server + "/api/callerIdTrace";

	// Login values, set by MainActivity from User on every start.
	public static String dealerNumber = "";
	public static String userLevel = "";
	public static String userLevelDisplay = "";
	public static String dateLogin = "";
	public static String dealerId = "";
	/** The AccessToken, posted as accessToken. */
	public static String accessToken = "";
	/** The AccessTokenSecret, second half of the signing key. */
	public static String accessTokenSecret = "";
	/** Device name, posted at login as deviceName. */
	public static String deviceName = "";
	/** Device UUID, posted at login as deviceUID. */
	public static String deviceUid = "";
	/** Posted at login as deviceToken. */
	public static String loginDeviceToken = "";

	// Section ids: the main menu's list positions (Dashboard is 0).
	public static final int menuAccounts = 1;
	public static final int menuNearby = 2;
	public static final int menuTesting = 3;
	public static final int menuHistory = 4;
	public static final int menuReserved = 5;
	public static final int menuTools = 6;
	public static final int menuSettings = 7;

	// Where a screen was opened from: 0 none.
	public static final int fromHistory = 1;
	public static final int fromTesting = 2;
}
