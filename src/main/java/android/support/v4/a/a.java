package android.support.v4.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

/** The app's own small helpers: nonces, argument checks and form encoding. */
public final class a {

	private static final String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A random string of letters and digits of the given length (the request nonce). */
	public static String random(int length) {
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			builder.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
		}
		return builder.toString();
	}

	/** Returns its argument, which must not be null. */
	public static <T> T f(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

	/** Encodes a form or query value as UTF-8. */
	public static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
