/*
 * Shows the progress and then the outcome of placing an account on test or removing it from test.
 * onCreate copies the account number, the check method and the condition or category from
 * AppState. It draws the processing state with showStatus(0), shows a spinner dialog and posts a
 * PreCheckRunnable ten seconds later. Further checks are queued on the same handler by the three
 * schedule methods. parseResultCount turns a JSON reply into a count or a negative error code, and
 * showStatus redraws the single result screen for steps 0 to 4. The back key is consumed so the
 * check sequence cannot be left with it.
 */
package com.evdavel.dealer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.evdavel.config.ConditionScopes;
import com.evdavel.config.DealerConfig;
import com.evdavel.state.AppState;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountTestResultActivity extends SherlockActivity {
	/**
	 * These two drawables are shared: every success step (1) uses the first and every failure step
	 * (2 to 4) uses the second.
	 */
	private static int successIcon = R.drawable.fg_button_ok;
	private static int failureIcon = R.drawable.fg_button_cross;
	private ImageView statusIcon;
	private TextView statusText;
	private TextView hintText;
	private Button actionButton;
	private ProgressDialog progressDialog;
	Handler handler = new Handler();
	/**
	 * It starts empty rather than null, so the equalsIgnoreCase checks in showStatus don't throw
	 * before onCreate copies the real value in. Any value other than "place" or "remove" falls to
	 * the generic branches.
	 */
	String checkMethod = "";
	String accountNumber;
	/**
	 * It is set in onCreate from the scope, but the messages include it only for the condition and
	 * category scopes of a placement.
	 */
	String conditionOrCategory;
	/**
	 * These three fields are written only by parseResultCount on a Code 200 reply, and they keep
	 * the last values it parsed.
	 */
	private String account;
	private int count;
	private String conditions;
	
	/**
	 * Returns Data.Count when Code is 200, -401 or -503 for those two codes, and -1 for any other
	 * code or for text that isn't JSON or lacks a key it reads. For example,
	 * {"Code":200,"Data":{"Account":"1","Count":2,"Conditions":"x"}} gives 2, and {"Code":503}
	 * gives -503.
	 */
	final int parseResultCount(final String response) {
        int resultCount = -1;
        try {
        	JSONObject jsonResponse = new JSONObject(response);
        	int code = jsonResponse.getInt("Code");
        	// Error codes are returned negated so callers can tell them apart from the count
        	// branch by sign.
        	if(code == 401) {
        		resultCount = -401;
        	} else if(code == 503) {
        		resultCount = -503;
        	} else if(code == 200) {
        		JSONObject data = jsonResponse.getJSONObject("Data");
        		// The fields are assigned one by one. If Count or Conditions is missing, the
        		// JSONException leaves resultCount at -1 while account may already have been
        		// updated.
        		account = data.getString("Account");
        		count = data.getInt("Count");
        		conditions = data.getString("Conditions");


            	Log.e("GetCheckResultCount:", account + " - " + count + " - " + conditions);

        		resultCount = count;
        	}
		} catch (JSONException e) {
		}

        return resultCount;
	}
	
    /**
     * Redraws the screen for one step: 0 processing, 1 confirmed, 2 could not confirm, 3 service
     * request failed, 4 place or remove failed. acct goes into the messages, and any step outside
     * 0 to 4 changes nothing. Steps 1 to 4 dismiss the progress dialog first.
     */
    final void showStatus(final int step, final String acct) {
    	String message = "";
    	switch(step) {
	    	// Step 0 hides the icon and the action button, so nothing can be pressed while a check
	    	// is pending.
	    	case 0:
	    		Log.e("STEP 0", checkMethod);
	    		setTitle("");
	    		message = "Processing...";
	    		statusText.setText(message);
	    		statusText.setTextColor(Color.rgb(122,185,0));
	    		hintText.setText("");
	    		statusIcon.setVisibility(View.GONE);
	    		actionButton.setVisibility(View.GONE);
	    	break;
	    	case 1:
	    		Log.e("STEP 1", checkMethod);
	    		if(progressDialog != null) {
	    			progressDialog.dismiss();
	    		}
	    		// The default sentence is set first and the scope checks then replace it, so an
	    		// unrecognised scope keeps the plain text. With condition scope and
	    		// conditionOrCategory "A", the result is "Account 123 condition A was successfully
	    		// placed on test."
	    		if(checkMethod.equalsIgnoreCase("place")) {
		    		setTitle("Placed on Test");
	    			message = "Account " + acct + " was successfully placed on test.";
    				if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
    					message = "Entire Account " + acct + " was successfully placed on test.";
    				} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
    					message = "Account " + acct + " condition " + conditionOrCategory + " was successfully placed on test.";
    				} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
    					message = "Account " + acct + " categories " + conditionOrCategory + " was successfully placed on test.";
    				}
	    		} else if(checkMethod.equalsIgnoreCase("remove")) {
		    		setTitle("Removed from Test");
	    			message = "Account " + acct + " was successfully removed from test.";
	    		} else {
	    			Log.e("AccountTestResultActivity", "no check method found");
	    			message = "unknown error occurred: " + "Testing Check - 1-3";
	    		}
	    		statusIcon.setImageResource(successIcon);
	    		statusIcon.setVisibility(View.VISIBLE);
	    		actionButton.setVisibility(View.VISIBLE);
	    		statusText.setTextColor(Color.rgb(122,185,0));
	    		statusText.setText(message);
	    		hintText.setText("");
	    	break;
	    	case 2:
	    		Log.e("STEP 2", checkMethod);
	    		if(progressDialog != null) {
	    			progressDialog.dismiss();
	    		}
	    		// Step 2 uses failure styling, but the hint tells the user to check Testing again
	    		// after a few minutes.
	    		if(checkMethod.equalsIgnoreCase("place")) {
		    		setTitle("Could Not Confirm");
	    			message = "Could not confirm placement on test for account " + acct;
	    			if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
	    				message = "Could not confirm placement on test for entire account " + acct;
	    			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
	    				message = "Could not confirm placement on test for account " + acct + " condition " + conditionOrCategory;
	    			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
	    				message = "Could not confirm placement on test for account " + acct + " categories " + conditionOrCategory;
	    			}
	    		} else if(checkMethod.equalsIgnoreCase("remove")) {
		    		setTitle("Could Not Confirm");
	    			message = "Could not confirm removal from test for account " + acct;
	    		} else {
	    			message = "Could not confirm";
	    		}
	    		statusIcon.setImageResource(failureIcon);
	    		statusIcon.setVisibility(View.VISIBLE);
	    		actionButton.setVisibility(View.VISIBLE);
	    		statusText.setTextColor(Color.rgb(208,85,50));
	    		statusText.setText(message);
	    		hintText.setText("Please wait 2-5 minutes and View Testing.\nIf not there, try again.");
	    	break;
	    	// Step 3 doesn't look at checkMethod, so it always shows the same title, message and
	    	// hint.
	    	case 3:
	    		Log.e("STEP 3", checkMethod);
	    		if(progressDialog != null) {
	    			progressDialog.dismiss();
	    		}

	    		setTitle("Service Request Failed");
	    		message = "Sorry, last request failed...";
    			String hint_message = "Please view Testing or call 800-555-0100";
	    		statusIcon.setImageResource(failureIcon);
	    		statusIcon.setVisibility(View.VISIBLE);
	    		actionButton.setVisibility(View.VISIBLE);
	    		statusText.setTextColor(Color.rgb(208,85,50));
	    		statusText.setText(message);
	    		hintText.setText(hint_message);
	    	break;
	    	case 4:
	    		Log.e("STEP 4", checkMethod);
	    		if(progressDialog != null) {
	    			progressDialog.dismiss();
	    		}

	    		// Every branch below replaces this title with "Request Failed".
	    		setTitle("Service Request Failed");
	    		if(checkMethod.equalsIgnoreCase("place")) {
		    		setTitle("Request Failed");
	    			message = "Could not place account " + acct + " on test.";
		    		statusIcon.setImageResource(failureIcon);
		    		statusIcon.setVisibility(View.VISIBLE);
		    		actionButton.setVisibility(View.VISIBLE);
		    		statusText.setTextColor(Color.rgb(208,85,50));
		    		statusText.setText(message);
	    			message = "Please wait 2-5 minutes and View Testing.\nIf not there, try again.";
		    		hintText.setText(message);
	    		} else if(checkMethod.equalsIgnoreCase("remove")) {
		    		setTitle("Request Failed");
	    			message = "Could not remove account " + acct + " from test.";
		    		statusIcon.setImageResource(failureIcon);
		    		statusIcon.setVisibility(View.VISIBLE);
		    		actionButton.setVisibility(View.VISIBLE);
		    		statusText.setTextColor(Color.rgb(208,85,50));
		    		statusText.setText(message);
	    			message = "Please wait 2-5 minutes and View Testing.\nIf not there, try again.";
		    		hintText.setText(message);
	    		} else {
		    		setTitle("Request Failed");
		    		statusIcon.setImageResource(failureIcon);
		    		statusIcon.setVisibility(View.VISIBLE);
		    		actionButton.setVisibility(View.VISIBLE);
		    		statusText.setTextColor(Color.rgb(208,85,50));
		    		statusText.setText(message);
		    		message = "Please wait 2-5 minutes and View Testing.\nIf not there, try again.";
		    		hintText.setText(message);
	    		}
	    	break;
    	}
    }	

    /**
     * All three schedulers post their runnable on the one handler after 10, 15 or 10 seconds. The
     * handler was created with the activity, so the runnables run on the main thread and can
     * update the views.
     */
    final void scheduleResultCheck() {
        handler.postDelayed(new RefreshStep1Runnable(this), 10000);
    }

    final void scheduleLongDelayCheck() {
        handler.postDelayed(new RefreshStep2Runnable(this), 15000);
    }

    /**
     * menuPosition is set before UIActivity starts so that screen knows which menu to show. finish()
     * then removes this screen.
     */
    final void returnToMenu() {
        AppState.menuPosition = DealerConfig.menuTesting;
        Intent intent = new Intent(this, UIActivity.class);
        startActivity(intent);
        finish();
    }

    final void scheduleFollowUpCheck() {
        handler.postDelayed(new RefreshStep3Runnable(this), 10000);
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_test_result_view);
        
        // The spinner is shown at the end of onCreate and dismissed by steps 1 to 4 of showStatus.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Processing...");

		getSupportActionBar().setIcon(R.drawable.test_result_icon);

        statusIcon = (ImageView) findViewById(R.id.result_image);
        statusText = (TextView) findViewById(R.id.result_header);
    	hintText = (TextView) findViewById(R.id.result_text);
    	actionButton = (Button) findViewById(R.id.result_return);
    	actionButton.setOnClickListener(new ResultClickListener(this));

        // These values are copied once. showStatus still reads AppState.scope live each time
        // it runs.
        accountNumber = AppState.accountNumber;
        checkMethod = AppState.action;

    	// If the scope matches none of the three, conditionOrCategory stays null.
    	if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
        	// whole
    		conditionOrCategory = AppState.conditionIds;
    	} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
        	// condition
            conditionOrCategory = AppState.conditionIds;
    	} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
        	// category
    		conditionOrCategory = AppState.categoryValue;
    	}

        // A removal always uses the condition value, overriding any category chosen above.
        if(checkMethod.equalsIgnoreCase("remove")) {
        	conditionOrCategory = AppState.conditionIds;
        }

        // The processing state is drawn before the first delayed check, which runs ten seconds
        // later.
        showStatus(0, accountNumber);
        
        handler.postDelayed(new PreCheckRunnable(this), 10000);
        progressDialog.setMessage("Please wait...");
		progressDialog.show();
	}

    // A recreated screen posts its own check, so this one's pending checks and dialog end here.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the back key is consumed; every other key keeps its default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
}
