package com.evdavel.config;

/** What is placed on test: the whole account, chosen conditions or chosen categories. */
public final class ConditionScopes {
	public static final String wholeScope = "account";
	public static final String conditionScope = "condition";
	public static final String categoryScope = "category";
}
