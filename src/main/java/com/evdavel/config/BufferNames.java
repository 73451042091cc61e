package com.evdavel.config;

/** Names of the private cache files of the list sections. */
public final class BufferNames {
	public static final String accountsBufferName = "buf-accounts";
	public static final String dashboardBufferName = "buf-dash-board";
	public static final String reservedAccountsBufferName = "buf-reserved-accounts";
	public static final String historyBufferName = "buf-history";
}
