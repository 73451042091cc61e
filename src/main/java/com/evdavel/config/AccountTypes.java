package com.evdavel.config;

/** Reads the account's Y/N flags (such as Nosign). */
public final class AccountTypes {

	public static boolean isAffirmative(String flag) {
		return flag != null && (flag.trim().equalsIgnoreCase("Y") || flag.trim().equalsIgnoreCase("yes") || flag.trim().equalsIgnoreCase("true"));
	}

	public static String toLabel(String flag) {
		return isAffirmative(flag) ? "Yes" : "No";
	}
}
