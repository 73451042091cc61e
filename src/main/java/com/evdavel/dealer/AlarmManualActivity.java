/*
 * Shows alarm manuals in a WebView. onCreate posts a login form built from the application's User
 * dealer number and user level while a spinner is shown. DocsWebViewClient hides the spinner when
 * a page finishes, starts a one-minute timeout on each navigation and records PDF links in
 * downloadUrl. downloadReady decides whether onPrepareOptionsMenu adds a menu item, whose
 * DownloadOpenListener opens that link. Back walks the WebView history and returns to UIActivity
 * when there is no history or no network.
 */
package com.evdavel.dealer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.DealerConfig;
import com.evdavel.net.ApiClient;

import org.apache.http.util.EncodingUtils;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class AlarmManualActivity extends SherlockActivity {
	private WebView webView;
	ProgressDialog progressDialog;
	Handler timeoutHandler = new Handler();

	// Helper runnables use this field to build toasts from this activity.
	final Context context = this;
	// Both are cleared on back, so the download item disappears once the user leaves the page that
	// set them.
	String downloadUrl = "";
	boolean downloadReady = false;
	
	// Posts TimeoutDialogRunnable after 60 seconds. onPageFinished removes every pending callback on this
	// handler, so the runnable runs only if no page finishes within that minute.
	final void startTimeout() {
		//1min
		Log.e("Handler", "start");
		timeoutHandler.postDelayed(new TimeoutDialogRunnable(this), 60000);
	}

	final void returnToMenu() {
		timeoutHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, UIActivity.class);
        startActivity(intent);
        finish();
	}

	// "Yes" is handled by TimeoutBackListener. "Waiting" has no listener, so it only closes the
	// dialog and the load carries on. Any exception while building or showing the dialog is
	// swallowed.
	final void showTimeoutDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Request Timeout");
			builder.setMessage("Back to menu?");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setPositiveButton("Yes", new TimeoutBackListener(this));
			builder.setNegativeButton("Waiting", null);
			builder.create().show();
		} catch (Exception e) {}
	}
	
    // A fresh timeout starts and the download state is cleared before anything else, and
    // invalidateOptionsMenu rebuilds the menu without the item. The spinner is shown again only
    // when going back within the WebView history.
    @Override
    public void onBackPressed() {
		startTimeout();
		downloadUrl = "";
		downloadReady = false;
        invalidateOptionsMenu();
        progressDialog.dismiss();
		if(!ApiClient.isNetworkAvailable(this)) {
			returnToMenu();
		} else {
		    if(webView.canGoBack()) {
		        if((progressDialog != null) && !progressDialog.isShowing()) {
		        	progressDialog.show();
		        }
		    	webView.goBack();
		    } else {
		    	returnToMenu();
		    }
		}
    } 
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_manual_view);
		this.setTitle("Alarm Manuals");

		getSupportActionBar().setIcon(R.drawable.titlebar_actionbar_icon);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Dealer Center");
		progressDialog.setMessage("Loading...");

		webView = (WebView) findViewById(R.id.alarm_manual_text);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new DocsWebViewClient(this));

		String dealerNumber = ((User) getApplication()).getDealerNumber();
        String passcodeId = ((User) getApplication()).getUserLevel();
        // This value joins a fixed prefix with DealerConfig.deviceName.
        String name = "android" + DealerConfig.deviceName;

		// The form body is built as key=value pairs joined with "&".
		String postData = "dealernumber=" + android.support.v4.a.a.urlEncode(dealerNumber);
		postData += "&passcodeid=" + android.support.v4.a.a.urlEncode(passcodeId);
		postData += "&name=" + android.support.v4.a.a.urlEncode(name);
		postData += "&x=" + android.support.v4.a.a.urlEncode("YOUR_DOCS_ACCESS_KEY");

		// Without a network the page is never requested and the spinner is never shown. Instead, a
		// long centred toast is posted through CenterToastRunnable.
		if (ApiClient.isNetworkAvailable(this)) {
			Log.e("Alarm Manuals", "Network OK");
			progressDialog.show();
			webView.postUrl("https://docs.example/docsshare/user/logindealer", EncodingUtils.getBytes(postData, "BASE64"));
		} else {
			Log.e("Alarm Manuals", "Network DOWN");
			try {
           	    runOnUiThread(new CenterToastRunnable(this, "Cannot access to Internet, go back and try again"));
            } catch (Exception e) {}
		}
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow reuses the back logic, including the timeout and menu reset.
		case android.R.id.home:
			onBackPressed();
		break;
		default:
		break;
		}
		return super.onOptionsItemSelected(item);
	}
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared each time, so the item is present only while downloadReady is true.
        menu.clear();
        if(downloadReady) {
			menu.add(Menu.NONE, 100, Menu.NONE, "Menu").setIcon(R.drawable.menu_open).setOnMenuItemClickListener(new DownloadOpenListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
	}
}
