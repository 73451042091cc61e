package com.evdavel.config;

/** The scope of a test placed from the Testing section's account screen. */
public final class TestScope {
	public static final String account = ConditionScopes.wholeScope;
}
