/*
 * Orders NameValuePair objects by name using the case-sensitive String.compareTo; an argument of
 * any other type fails the cast.
 */
package com.evdavel.net;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class ParamNameComparator implements Comparator {
	@Override
	public final int compare(Object x1, Object x2)
	{
		NameValuePair t1 = (NameValuePair) x1;
		NameValuePair t2 = (NameValuePair) x2;

		return t1.getName().compareTo(t2.getName());
	}
}
