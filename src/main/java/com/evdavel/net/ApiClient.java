/*
 * Sends form-encoded, signed POST requests to dealer web endpoints and returns each response body
 * as a byte array; it also offers a separate check of whether the device has a connected network.
 * Each request method reads its endpoint URL and credentials from static DealerConfig fields at
 * call time and stamps the request with a GMT timestamp and a nonce. It lists its name/value pairs
 * starting with test=1, appKey and accessToken, signs those pairs through RequestSigner and
 * appends the result as authsignature. It then takes a fresh client from createHttpClient, applies
 * the configured timeouts and the shared userAgent, and blocks on the call. Every method except
 * login skips the network and returns null when accessToken or accessTokenSecret is empty, and any
 * exception raised during the send is logged and also yields null. No instance state exists; the
 * only shared values are userAgent and the DealerConfig fields.
 */
package com.evdavel.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.evdavel.config.DealerConfig;

/**
 * The lint warning silenced here is about building SimpleDateFormat without an explicit Locale.
 * Every formatter in this class is built that way, so the device's default locale governs how the
 * timestamp pattern is rendered.
 */
@SuppressLint("SimpleDateFormat")
public final class ApiClient {

    /**
     * Built once when the class initializes, so a later change to DealerConfig.apiVersion or to
     * the http.agent property is not picked up. If http.agent is unset, System.getProperty returns
     * null and string concatenation puts the word null between the parentheses. Each request
     * method sets this value on its client as the User-Agent header.
     */
    private static String  userAgent = "EM24 Dealer " + DealerConfig.apiVersion + " (" + System.getProperty("http.agent") + ")";

    /**
     * Builds a new client on every call; nothing is cached, so each request gets its own client
     * and connection manager. On success the client uses HTTP/1.1 with UTF-8 as the default
     * content charset and a registry holding only http and https. If any step of that setup
     * throws, it falls back to a plain DefaultHttpClient with library defaults.
     */
    private static DefaultHttpClient createHttpClient() {

        DefaultHttpClient ret;
        SSLSocketFactory sf;

        // Any exception thrown while setting up the socket factory, registry or manager lands in
        // the catch below. The caller still receives a usable client, only without the protocol
        // settings and scheme registry built here.
        try {
            // Platform trust store with the default hostname verification
            sf = SSLSocketFactory.getSocketFactory();

            // The same params object goes to both the connection manager and the client. Callers
            // later write timeouts and the user agent into the client's params, so those settings
            // sit alongside the version and charset set here.
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            /* Register the http and https schemes */
            SchemeRegistry registry = new SchemeRegistry();
            // The registry built here knows only the http and https schemes. A port given here is
            // used when the URL names none; for example, an https URL without a port connects to
            // 443.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // This manager pools connections and can serve several threads, but in this class each
            // client it backs makes only the one request of the method that created it.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            ret = new DefaultHttpClient(ccm, params);

        } catch (Exception e) {
            // Falls back to a client with the library's own defaults. The caller still applies
            // timeouts and the user agent afterwards, because those are set on whichever client
            // comes back.
            ret = new DefaultHttpClient();
        }

        return ret;
    }

    // Network Functions
    public static boolean isNetworkAvailable(final Context context) {
        // Returns false when the system gives no ConnectivityManager or there is no active
        // network; otherwise it returns the active network's connected flag. The context must not
        // be null. None of the request methods here call it: they attempt the send regardless and
        // return null if it fails.
        boolean result;
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            result = false;
        } else {
            // getActiveNetworkInfo returns null when no default network exists, which is why this
            // second null check comes before isConnected is read.
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                result = false;
            } else {
                result = networkInfo.isConnected();
            }
        }
        return result;
    }

    public static byte[] logout(String dealerpublicId) {

        // Stays null unless the signed request is sent and its body is read. Null therefore covers
        // both an empty accessToken or accessTokenSecret and a failed send.
        byte[] result = null;

        // Read at call time, so assigning a new DealerConfig.logoutUrl takes effect on the next
        // call.
        String url = DealerConfig.logoutUrl;

        // Creates a new formatter per call, with pattern yyyy-MM-dd HH:mm:ss in GMT. HH is the
        // 24-hour clock, so 2:05:09 PM UTC renders its time part as 14:05:09, with no zone suffix
        // or milliseconds. The same three lines open every request method below.
        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        // The value returned by android.support.v4.a.a.random(32) is sent, trimmed, under the
        // nonce key. Nothing here compares it with values from earlier calls.
        String randomString = android.support.v4.a.a.random(32);

        // The request object is created before the token check, so when that check fails it is
        // discarded without ever being executed.
        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        // test=1 is the first pair in every request this class builds, ahead of the credentials
        // and the method arguments.
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        // Stored credential values such as accessToken and applicationId are added untrimmed,
        // while the timestamp, nonce and dealer id are trimmed.
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        // A null dealerpublicId throws NullPointerException here. This is outside the try block,
        // so the exception reaches the caller instead of being logged.
        postData.add(new BasicNameValuePair("dealer", dealerpublicId.trim()));

        // Signing and sending only happen when both accessToken and accessTokenSecret are non-empty.
        // Otherwise the method returns null without any network access. A null accessToken or
        // accessTokenSecret throws here.
        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing of the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            // Appended only after the signature is computed, so the signer receives every other
            // pair but not authsignature itself. Moving this add above the signing call would
            // change the data that gets signed.
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                // The body is application/x-www-form-urlencoded, with pairs written in list order.
                // If the charset name were rejected, the exception raised here would be caught and
                // logged below.
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));

                // Takes a fresh client from createHttpClient and uses it for this one request
                // only.
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                // Connection and socket-read timeouts come from DealerConfig and are in
                // milliseconds. In this HttpClient a value of zero means waiting without limit.
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                // Sets the header from the static userAgent built when the class loaded.
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                // getParams returned the client's own params object, so setParams hands that same
                // object back after the timeouts and user agent were written into it.
                httpClient.setParams(httpParams);
                // Blocks the calling thread until the response arrives or a timeout fires. The
                // status code is never inspected, so an error response's body is returned the same
                // way as a success body. The body is decoded with the charset the response
                // declares (or the library default) and then re-encoded with the platform default
                // charset.
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                // Any failure from building the entity through reading the body is logged at info
                // level under the NetworkUtils tag and leaves result null.
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends page as pagenumber and size as pagesize, both trimmed. The values stay strings and are
     * not checked as numbers here.
     */
    public static byte[] fetchAccountsOnTest(String page, String size) {

        byte[] result = null;

        String url = DealerConfig.accountsOnTestUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("pagenumber", page.trim()));
        postData.add(new BasicNameValuePair("pagesize", size.trim()));

        // equalsIgnoreCase("") matches only the empty string. A token made only of spaces
        // therefore counts as present, and the request is signed and sent with it.
        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing of the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                // If this or any later step in the try throws, the catch logs it and the method
                // returns null; the signature already computed is simply dropped.
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));

                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                // Only the body comes back from this send. The status line is ignored, so any
                // error reported by the server can be seen only in the returned bytes.
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                // Logged at info level; the caller sees only the null return.
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends the dealer id, password and phone together with device fields from DealerConfig.
     * Unlike every other request method here, it signs and sends without first checking the stored
     * tokens. Returns the response body bytes, or null when the send fails.
     */
    public static byte[] login(String dealerPublicId, String password, String phone) {

        byte[] result = null;

        String url = DealerConfig.loginUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        // The device fields are filled from DealerConfig.deviceName, deviceUid and loginDeviceToken
        // as named here. The callers' values do not reach these keys.
        String deviceName = DealerConfig.deviceName;
        String deviceUid = DealerConfig.deviceUid;
        String deviceToken = DealerConfig.loginDeviceToken;
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        // The accessToken key is always sent as an empty string on login, whatever
        // DealerConfig.accessToken currently holds.
        postData.add(new BasicNameValuePair("accessToken", ""));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        // A null dealerPublicId, password or phone throws NullPointerException at its trim call,
        // before any network access and outside the try block.
        postData.add(new BasicNameValuePair("dealer", dealerPublicId.trim()));
        // Trimming means that leading or trailing spaces in the password or phone never reach the
        // server.
        postData.add(new BasicNameValuePair("password", password.trim()));
        postData.add(new BasicNameValuePair("phone", phone.trim()));
        // deviceName, deviceUid and deviceToken are trimmed too, so a null value in any of those
        // DealerConfig fields also throws at these lines.
        postData.add(new BasicNameValuePair("deviceName", deviceName.trim()));
        postData.add(new BasicNameValuePair("deviceUID", deviceUid.trim()));
        postData.add(new BasicNameValuePair("deviceToken", deviceToken.trim()));

        // Signing of the request
        String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
        // No token guard comes before this step. Login therefore signs with whatever
        // DealerConfig.accessTokenSecret holds, empty included, and always goes on to the network
        // call.
        postData.add(new BasicNameValuePair("authsignature", signature.trim()));

        // The try sits directly in the method body here rather than inside a token check, so any
        // failure during the send returns null the same way as in the guarded methods.
        try {
            request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
            DefaultHttpClient httpClient = createHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
            HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
            httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
            httpClient.setParams(httpParams);
            HttpResponse response = httpClient.execute(request);
            // Get the response
            result = EntityUtils.toString(response.getEntity()).getBytes();
        } catch (Exception ex) {
            // Logged at error level, unlike the info level used by most of the other request
            // methods.
            Log.e("NetworkUtils", ex.toString());
        }

        return result;
    }

    /**
     * Saves one note. noteId is sent as id and dateTimeUtc as dateUtc, together with account and
     * note, all trimmed. Returns the body bytes or null.
     */
    public static byte[] saveAccountNote(String noteId, String account, String dateTimeUtc, String note) {

        byte[] result = null;

        String url = DealerConfig.saveAccountNoteUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("id", noteId.trim()));
        postData.add(new BasicNameValuePair("account", account.trim()));
        // The date string is passed through as given apart from trimming; nothing here parses it
        // or checks its format.
        postData.add(new BasicNameValuePair("dateUtc", dateTimeUtc.trim()));
        // Trimming drops leading and trailing whitespace, including newlines, from the note text.
        // Line breaks inside the text are kept and percent-encoded by the form entity.
        postData.add(new BasicNameValuePair("note", note.trim()));

        // Without both tokens the note is never sent, and the null return looks the same as the
        // one for a failed send.
        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing of the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));

                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Each argument goes under the key of its name; size and page go under pagesize and
     * pagenumber.
     */
    public static byte[] fetchReservedAccounts(String account, String format, String radio, String page, String size) {

        // Null unless both tokens are present and the send succeeds.
        byte[] result = null;

        String url = DealerConfig.reservedAccountsUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        postData.add(new BasicNameValuePair("format", format.trim()));
        postData.add(new BasicNameValuePair("radio", radio.trim()));
        // pagesize is added before pagenumber here, the reverse of fetchAccountsOnTest. Both the
        // signer and the encoded body receive this list order.
        postData.add(new BasicNameValuePair("pagesize", size.trim()));
        postData.add(new BasicNameValuePair("pagenumber", page.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing of the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));

                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends account, passcode, a condition list, start and end times and a two-way video flag to
     * the place-on-test endpoint. Returns the body bytes or null.
     */
    public static byte[] placeConditionsOnTest(String account, String passCode, String categories, String iso8601StartTime, String iso8601EndTime, String twoWayVideo) {

        byte[] result = null;

        String url = DealerConfig.placeAccountConditionsOnTestUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        // passCode goes under the lowercase key passcode.
        postData.add(new BasicNameValuePair("passcode", passCode.trim()));
        // The categories argument is sent under the key conditions. placeCategoriesOnTest sends
        // the same argument under categories to a different URL.
        postData.add(new BasicNameValuePair("conditions", categories.trim()));
        // Start and end times are trimmed strings. Nothing here parses them or checks that the
        // start comes before the end.
        postData.add(new BasicNameValuePair("startDateTime", iso8601StartTime.trim()));
        postData.add(new BasicNameValuePair("endDateTime", iso8601EndTime.trim()));
        // twoWayVideo is the only argument in this method that is not trimmed, so any whitespace
        // in it is sent as is. Unlike the trimmed arguments, a null value does not throw at this
        // line.
        postData.add(new BasicNameValuePair("twvTest", twoWayVideo));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing of the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));

                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Each argument goes under the key of its name; pageNumber and pageSize go under pagenumber
     * and pagesize.
     */
    public static byte[] searchAccounts(String account, String name, String address, String phone, String suspend, String sort, String pageNumber, String pageSize) {

        byte[] result = null;

        String url = DealerConfig.accountsUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        // name is added between timestamp and nonce, so the pair order here does not follow the
        // argument order. The signer and the encoded body both receive the pairs in this order.
        postData.add(new BasicNameValuePair("name", name.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("account", account.trim()));
        postData.add(new BasicNameValuePair("address", address.trim()));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        // pageSize comes before pageNumber in this list, and phone, sort and suspend follow them.
        postData.add(new BasicNameValuePair("pagesize", pageSize.trim()));
        postData.add(new BasicNameValuePair("pagenumber", pageNumber.trim()));
        postData.add(new BasicNameValuePair("phone", phone.trim()));
        postData.add(new BasicNameValuePair("sort", sort.trim()));
        // suspend is sent as the trimmed string the caller passes; no set of allowed values is
        // checked here.
        postData.add(new BasicNameValuePair("suspend", suspend.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing of the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));

                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Adds only the refresh argument to the common pairs and returns the response body bytes or
     * null.
     */
    public static byte[] fetchDashboard(String refresh) {

        byte[] result = null;

        String url = DealerConfig.dashboardUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        // refresh is trimmed, so a null refresh throws before any network access.
        postData.add(new BasicNameValuePair("refresh", refresh.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing of the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                // Logged at error level, as in login, rather than at the info level of the other
                // methods.
                Log.e("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * noteId is sent as id and account as account. The request goes to
     * DealerConfig.deleteAccountNoteUrl.
     */
    public static byte[] deleteAccountNote(String noteId, String account) {

        byte[] result = null;

        String url = DealerConfig.deleteAccountNoteUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("id", noteId.trim()));
        postData.add(new BasicNameValuePair("account", account.trim()));

        // A delete attempted with an empty token returns null without contacting the server. A
        // null result alone therefore does not tell the caller whether the note was removed.
        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing of the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));

                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends account plus two paging values: first goes under pagenumber and last under pagesize.
     */
    public static byte[] fetchConditions(String account, String first, String last) {

        byte[] result = null;

        String url = DealerConfig.conditionsUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();

        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        // first and last reach the paging keys as given apart from trimming; nothing here converts
        // them to numbers or checks them as a range.
        postData.add(new BasicNameValuePair("pagenumber", first.trim()));
        postData.add(new BasicNameValuePair("pagesize", last.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends a distance and a position: distance goes as distanceMiles, latitude as lat and
     * longitude as lon, together with pagenumber and pagesize.
     */
    public static byte[] findNearby(String distance, String latitude, String longitude, String page, String size) {

        byte[] result = null;

        String url = DealerConfig.accountsNearbyUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        // These values stay strings. A latitude of 45.25, for example, is sent as the text 45.25
        // with no range check.
        postData.add(new BasicNameValuePair("distanceMiles", distance.trim()));
        postData.add(new BasicNameValuePair("pagenumber", page.trim()));
        postData.add(new BasicNameValuePair("pagesize", size.trim()));
        postData.add(new BasicNameValuePair("lat", latitude.trim()));
        postData.add(new BasicNameValuePair("lon", longitude.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * This mirrors placeConditionsOnTest, but sends categories under the key categories and posts to
     * a different URL.
     */
    public static byte[] placeCategoriesOnTest(String account, String passCode, String categories, String iso8601StartTime, String iso8601EndTime, String twoWayVideo) {

        // Null unless both tokens are present and the send succeeds.
        byte[] result = null;

        String url =  DealerConfig.placeAccountConditionCategoriesOnTestUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        postData.add(new BasicNameValuePair("passcode", passCode.trim()));
        postData.add(new BasicNameValuePair("categories", categories.trim()));
        postData.add(new BasicNameValuePair("startDateTime", iso8601StartTime.trim()));
        postData.add(new BasicNameValuePair("endDateTime", iso8601EndTime.trim()));
        // As in placeConditionsOnTest, the two-way video flag is the one argument added untrimmed.
        postData.add(new BasicNameValuePair("twvTest", twoWayVideo));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Signing the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Requests a single account's record. Returns the body bytes or null.
     */
    public static byte[] getAccount(String account) {

        byte[] result = null;

        String url = DealerConfig.accountUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        // Unlike the other request methods, account is not trimmed here. Surrounding spaces reach
        // the server, and a null account does not throw at this line.
        postData.add(new BasicNameValuePair("account", account));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Sign the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends an account and a conditions string to the remove-from-test endpoint and returns the
     * body bytes or null.
     */
    public static byte[] removeConditionsFromTest(String account, String conditions) {

        byte[] result = null;

        String url = DealerConfig.removeAccountConditionsFromTestUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        // conditions is trimmed only at its ends; whatever separators it contains are passed
        // through untouched.
        postData.add(new BasicNameValuePair("conditions", conditions.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            // Sign the request
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends account, with first as pagenumber and last as pagesize, the same mapping
     * fetchConditions uses.
     */
    public static byte[] fetchAccountNotes(String account, String first, String last) {

        byte[] result = null;

        String url = DealerConfig.accountNotesUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        postData.add(new BasicNameValuePair("pagenumber", first.trim()));
        postData.add(new BasicNameValuePair("pagesize", last.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends account, filters, a date range and paging: fromDate as dateFrom, toDate as dateTo,
     * first as pagenumber and last as pagesize.
     */
    public static byte[] fetchHistory(String account, String filters, String fromDate, String toDate, String first, String last) {

        byte[] result = null;

        String url = DealerConfig.historyUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        postData.add(new BasicNameValuePair("pagenumber", first.trim()));
        postData.add(new BasicNameValuePair("pagesize", last.trim()));
        // The filter and date pairs follow the paging pairs in the list. All are trimmed strings,
        // and none is parsed here.
        postData.add(new BasicNameValuePair("filters", filters.trim()));
        postData.add(new BasicNameValuePair("dateFrom", fromDate.trim()));
        postData.add(new BasicNameValuePair("dateTo", toDate.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Requests the condition categories for one account; only account is added to the common
     * pairs.
     */
    public static byte[] fetchConditionCategories(String account) {

        byte[] result = null;

        String url = DealerConfig.conditionCategoriesUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends categories under the key conditions, the same key placeConditionsOnTest uses;
     * checkCategoriesOnTest sends it under categories instead.
     */
    public static byte[] checkConditionsOnTest(String account, String categories) {

        byte[] result = null;

        String url = DealerConfig.checkAccountConditionsOnTestUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        postData.add(new BasicNameValuePair("conditions", categories.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Sends account, with from as dateFrom and to as dateTo, the same date keys fetchHistory uses.
     */
    public static byte[] callerIdTrace(String account, String from, String to) {

        byte[] result = null;

        String url = DealerConfig.callerIdTraceUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        postData.add(new BasicNameValuePair("dateFrom", from.trim()));
        postData.add(new BasicNameValuePair("dateTo", to.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * Only account is added to the common pairs before the guarded send.
     */
    public static byte[] fetchAccountProgramData(String account) {

        byte[] result = null;

        String url = DealerConfig.accountProgramDataUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        return result;
    }

    /**
     * categories goes under the key categories, matching placeCategoriesOnTest rather than the
     * conditions key of checkConditionsOnTest.
     */
    public static byte[] checkCategoriesOnTest(String account, String categories) {

        byte[] result = null;

        String url  = DealerConfig.checkAccountConditionCategoriesOnTestUrl;

        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = gmtFormat.format(new Date());
        String randomString = android.support.v4.a.a.random(32);

        HttpPost request = new HttpPost(url);
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("test", "1"));
        postData.add(new BasicNameValuePair("timestamp", timestamp.trim()));
        postData.add(new BasicNameValuePair("nonce", randomString.trim()));
        postData.add(new BasicNameValuePair("accessToken", DealerConfig.accessToken));
        postData.add(new BasicNameValuePair("appKey", DealerConfig.applicationId));
        postData.add(new BasicNameValuePair("account", account.trim()));
        postData.add(new BasicNameValuePair("categories", categories.trim()));

        if(!DealerConfig.accessToken.equalsIgnoreCase("") && !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
            String signature = RequestSigner.buildSignedQuery(DealerConfig.clientSecret, DealerConfig.accessTokenSecret, postData);
            postData.add(new BasicNameValuePair("authsignature", signature.trim()));

            try {
                request.setEntity(new UrlEncodedFormEntity(postData, "utf8"));
                DefaultHttpClient httpClient = createHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DealerConfig.connectTimeoutMs);
                HttpConnectionParams.setSoTimeout(httpParams, DealerConfig.readTimeoutMs);
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
                httpClient.setParams(httpParams);
                HttpResponse response = httpClient.execute(request);
                // Get the response
                result = EntityUtils.toString(response.getEntity()).getBytes();
            } catch (Exception ex) {
                Log.i("NetworkUtils", ex.toString());
            }
        }

        // The result stays null both when a token is empty and when the send fails, so the return
        // value alone cannot tell these cases apart.
        return result;
    }
}
