package com.evdavel.net;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Stateless helper; its only method is static.
 */
public final class RequestSigner {
	
	// Sort list of NameValuePairs alphabetically by name
	private static Comparator comparator = new ParamNameComparator();
	
	/**
	 * Signs a request. The parameters are sorted by name, URL-encoded and joined
	 * with '&'; the result is signed with HMAC-SHA256, keyed by the encoded
	 * client secret and token secret joined with '&'.
	 * 
	 * @param  clientSecret the application's client secret.
	 * @param  tokenSecret the access token secret.
	 * @param  params a list of NameValuePair parameters to sign
	 * @return signature a Base64 string of the signature, or an empty string if signing failed
	 */
	public static String buildSignedQuery(String clientSecret, String tokenSecret, List params) {
				
		String signedQueryString = "";
				
		// Build param list	
		List paramStringList = new ArrayList();
							
		// Sort according to parameter name
	    Collections.sort(params, comparator);
        
		// Each name and value is encoded separately, so '=' or '&' inside them cannot be confused
		// with the separators added below.
		for (Iterator i = params.iterator(); i.hasNext(); ) {
			NameValuePair t = (NameValuePair) i.next();
			String tupleName = Uri.encode(t.getName());
			String tupleValue = Uri.encode(t.getValue());
						
			// Uri.encode leaves '*' as it is; only values get it percent-escaped here, names do
			// not.
			tupleValue = tupleValue.replace("*", "%2A");
			
			String tupleString = tupleName+"="+tupleValue;
			paramStringList.add(tupleString);
		}
		
		// Joins with '&' and no trailing separator; an empty list gives "". Example: a=1 and b=2
		// give "a=1&b=2".
		for (int j = 0; j < paramStringList.toArray().length; j++) {
			if (j == (paramStringList.toArray().length -1)) {
				signedQueryString += paramStringList.get(j);
			} else {
				signedQueryString += paramStringList.get(j)+"&";
			}			
		}
				
		// Now encode the client secret and the token secret
		String encodedClientSecret = Uri.encode(clientSecret);
		String encodedTokenSecret = Uri.encode(tokenSecret);
		// This string goes in as the key argument of sign, and the query string as the data.
		String signingKey = encodedClientSecret+"&"+encodedTokenSecret;
		
		String sig = "";
		// Any failure leaves sig as "", so callers must treat an empty result as unsigned.
		try {
			sig = HmacSigner.sign(signedQueryString, signingKey);
		} catch (Exception e) {
					
		}
				
		return sig;
	}
	
}
