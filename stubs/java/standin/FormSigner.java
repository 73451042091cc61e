// Stand-in for the dealer server (which can't be had): the request signature, computed the way the app's RequestSigner does.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signature of a form: drop authsignature, sort the (name, value) pairs by name with
 * String.compareTo (stable), encode each name and value like android.net.Uri.encode, escape '*'
 * in values as %2A, join "name=value" with '&', HMAC-SHA256 keyed by
 * enc(clientSecret) + "&" + enc(tokenSecret), Base64 with padding.
 */
public final class FormSigner {

    private FormSigner() {
    }

    /** Like android.net.Uri.encode: UTF-8, A-Z a-z 0-9 _ - ! . ~ ' ( ) * kept, upper-case hex. */
    public static String uriEncode(String s) {
        StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || "_-!.~'()*".indexOf(c) >= 0) {
                out.append((char) c);
            } else {
                out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
            }
        }
        return out.toString();
    }

    /** The signed text for these pairs ({name, value}), authsignature left out. */
    public static String baseString(List<String[]> params) {
        List<String[]> sorted = new ArrayList<>();
        for (String[] p : params) {
            if (!p[0].equals("authsignature")) {
                sorted.add(p);
            }
        }
        sorted.sort((x, y) -> x[0].compareTo(y[0]));
        StringBuilder sb = new StringBuilder();
        for (String[] p : sorted) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(uriEncode(p[0])).append('=').append(uriEncode(p[1]).replace("*", "%2A"));
        }
        return sb.toString();
    }

    /** The authsignature the app would send for these pairs. tokenSecret is "" at login. */
    public static String sign(List<String[]> params, String clientSecret, String tokenSecret) {
        try {
            String key = uriEncode(clientSecret) + "&" + uriEncode(tokenSecret == null ? "" : tokenSecret);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] raw = mac.doFinal(baseString(params).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(raw);
        } catch (Exception e) {
            throw new IllegalStateException("HMAC-SHA256 unavailable", e);
        }
    }
}
