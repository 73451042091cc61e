/*
 * Static fields that screens and listeners share instead of passing values to each other. A value
 * set by one screen stays, for the life of the process, until something overwrites it. String
 * fields start empty rather than null, object fields start null, and the lists start empty.
 * Nothing here clears itself, so a caller that depends on a value must set it first; the tests,
 * for example, reset address, latitude, longitude and returnCode before each case.
 */
package com.evdavel.state;

import java.util.ArrayList;

import android.location.Address;

import com.evdavel.model.AccountNote;
import com.evdavel.model.ConditionRecord;
import com.evdavel.model.EventItem;
import com.evdavel.model.Facility;
import com.evdavel.model.PhoneItem;
import com.evdavel.model.TestCondition;

/** In-memory state shared by the screens: what is selected, where to return, and pending work. */
public final class AppState {

	public static boolean accountDetailActive;
	public static int accountListScroll;
	/**
	 * The account the account data screen loads; it must be set before that screen starts.
	 */
	public static String accountNumber = "";
	public static boolean accountSearchPending;
	public static String accountSubName = "";
	public static boolean accountViewActive;
	public static String action = "";
	public static Address address;
	public static String alternateAccountType = "";
	public static String categoryValue = "";
	public static String conditionIds = "";
	public static int dashboardListPosition;
	public static boolean dashboardRequested;
	public static boolean dataVisible;
	public static boolean dialogVisible;
	public static String fullAddress = "";
	public static int historyListPosition;
	public static boolean historyLoadedOnce;
	public static boolean historyOpen;
	public static String introOrigin = "";
	public static boolean isNewNote;
	/**
	 * Latitude and longitude of the current location, held as strings; the map screen uses them as
	 * the start of its directions link, e.g. saddr=41.88,-87.63.
	 */
	public static String latitude = "";
	public static String loginFlag = "";
	public static int loginStatus;
	public static String longitude = "";
	public static int menuPosition;
	public static boolean menuVisible;
	public static ArrayList nearbyAccounts = new ArrayList();
	public static String nearbyReload = "";
	public static String pendingSelection = "";
	public static String pinLockStatus = "";
	public static String primaryPhone = "";
	public static boolean reservedAccountFlow;
	public static boolean reservedAccountsRefresh;
	public static int reservedListPosition;
	/**
	 * Where the account screen was opened from: ViewAccountClickListener stores
	 * DealerConfig.fromTesting here just before opening it.
	 */
	public static int returnCode;
	public static boolean returnToMenu;
	public static String scope = "";
	public static boolean searchRequested;
	public static ConditionRecord selectedAccount;
	public static int selectedAccountIndex;
	public static String selectedAccountNumber = "";
	public static ArrayList selectedCategories = new ArrayList();
	public static TestCondition selectedCondition;
	public static ArrayList selectedConditions = new ArrayList();
	public static EventItem selectedEvent;
	public static Facility selectedFacility;
	public static AccountNote selectedNote;
	public static PhoneItem selectedReservedAccount;
	public static int serverStatus;
	public static boolean showHistory;
	public static boolean showUpdateToast;
	public static boolean tempConditionsOnly;
	public static String testType = "";
	public static String timeZone = "";
	public static boolean twvTestEnabled;
	public static boolean uiVisible;
	public static boolean unauthorizedSeen;
}
