package com.evdavel.net;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * sign is static, so no instance is needed to call it.
 */
public final class HmacSigner {
	
	/**
	 * Computes an HMAC-SHA256 signature of the supplied string.
	 * 
	 * @param data the string of data to compute the signature over
	 * @param pKey the key to use when generating the signature
	 * @return signature Base64 encoded string of signature
	 */
	public static String sign(String data, String pKey) throws SignatureException{
				
		// Construct the signing key from the byte representation of the key string
		SecretKeySpec signingKey = new SecretKeySpec(pKey.getBytes(), "HmacSHA256");
		
		// Now initialise the HMAC instance with the signing key
		Mac mac = null;
		// Both lookup failures are rethrown as SignatureException, so callers handle a single
		// checked type.
		try {
			mac = Mac.getInstance(signingKey.getAlgorithm());	
			mac.init(signingKey);
		} catch (NoSuchAlgorithmException e) {
			throw new SignatureException("error building signature, no such algorithm in device "+"HmacSHA256");
		} catch (InvalidKeyException e) {
			throw new SignatureException("error building signature, invalid key "+"HmacSHA256");
		}

		// getBytes uses the platform default charset for both data and key, so both sides must
		// encode the same way for non-ASCII input.
		byte[] rawHmac = mac.doFinal(data.getBytes());
				
		// Base64-encode the signature
		String signatureEncoded = Base64.encodeToString(rawHmac, Base64.DEFAULT);
		
		// With Base64.DEFAULT the output is line-wrapped and ends with a newline.
		return signatureEncoded;
	}
}
