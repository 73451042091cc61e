/*
 * Keeps AlarmManualActivity's spinner, timeout and download state in step with the WebView's page
 * loads.
 */
package com.evdavel.dealer;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
final class DocsWebViewClient extends WebViewClient {
	private AlarmManualActivity activity;

    DocsWebViewClient(final AlarmManualActivity activity) {
    	this.activity = activity;
    }

    /**
     * A finished load hides the spinner and removes every pending callback on timeoutHandler,
     * including timeouts queued by earlier navigations. Any exception is swallowed.
     */
    @Override
    public final void onPageFinished(final WebView view, final String url) {
    	super.onPageFinished(view, url);
    	try {
        	activity.progressDialog.dismiss();
    		if(activity.timeoutHandler != null) {
    			activity.timeoutHandler.removeCallbacksAndMessages(null);
    			Log.e("Handler", "removeCallbacksAndMessages");
    		}
    	} catch (Exception e) {}
    }
    
    /**
     * A failed load only hides the spinner. The pending timeout is left in place, so it can still
     * fire.
     */
    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
    	try {
        	activity.progressDialog.dismiss();
        } catch (Exception e) {}
    }
    
    /**
     * Each navigation shows the spinner and starts another one-minute timeout before loading. A
     * URL containing ".pdf?" is stored as downloadUrl, turns on the menu item and is loaded
     * through a viewer page with the PDF URL appended as its query. Any other URL is loaded
     * unchanged. Returning true keeps the WebView from loading the tapped URL itself as well.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
    	activity.progressDialog.show();
    	activity.startTimeout();
    	Log.e("Url", url);
        if(url.contains(".pdf?")) {
        	activity.downloadUrl = url;
        	activity.downloadReady = true;
        	activity.invalidateOptionsMenu();
        	view.loadUrl("https://docs.example/android/webview/docs?" + android.support.v4.a.a.urlEncode(url));
        } else {
        	Map<String, String> extraHeaders = new HashMap<String, String>();
        	extraHeaders.put("header", "1");
        	view.loadUrl(url);
        }
	    return true;
    }
}
