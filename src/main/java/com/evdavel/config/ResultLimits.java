package com.evdavel.config;

/** Row limits of the server's replies. */
public final class ResultLimits {
	public static final int maxItems = 0;
}
