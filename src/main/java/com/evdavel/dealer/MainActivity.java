/*
 * Routes each start of the app. It copies the stored login values from the User application object
 * into DealerConfig and builds device identification strings. It then sends the user to
 * LoginActivity when either stored token is empty, to IntroductionActivity right after a fresh
 * login, to a PIN dialog when PIN status is on, or straight to UIActivity. The PIN dialog's
 * listeners call back into openUi, showPinDialog and finish.
 */
package com.evdavel.dealer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.evdavel.IntroductionActivity;
import com.evdavel.config.DealerConfig;
import com.evdavel.state.AppState;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class MainActivity extends SherlockActivity {

	/**
	 * Holds the error text shown in the PIN dialog. It starts empty, and PinUnlockListener sets
	 * it to Invalid PIN before showing the dialog again.
	 */
	String pinErrorText;
	private Context context;
    
	public MainActivity()
	{
		context = this;
		pinErrorText = "";
	}
	
	final void openUi(){
		startActivity(new Intent(MainActivity.this, UIActivity.class));
        this.finish();
	}
	
	/**
	 * Returns the part before the first @ of the first Google account name, or null when there is
	 * no such account.
	 */
	private String getAccountUsername() {
	    AccountManager manager = AccountManager.get(this);
	    Account[] accounts = manager.getAccountsByType("com.google");
	    List<String> possibleEmails = new LinkedList<String>();

	    for (Account account : accounts) {
	        // TODO: Check possibleEmail against an email regex or treat
	        // account.name as an email address only for certain account.type values.
	        possibleEmails.add(account.name);
	    }

	    if(!possibleEmails.isEmpty() && possibleEmails.get(0) != null){
	    	
	        String email = possibleEmails.get(0);
	        String[] parts = email.split("@");

	        // A name without @ is returned whole. One starting with @ gives an empty string, which
	        // onCreate treats like null, and a bare @ splits into no parts and returns null.
	        if(parts.length > 0 && parts[0] != null)
	            return parts[0];
	        else
	            return null;
	    }
	    else
	        return null;
	}
	
	public final void showPinDialog()
    {	    	
    	LayoutInflater factory = LayoutInflater.from(context);
    	final View view = factory.inflate(R.layout.pindialog, null);
    	final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    	alertDialogBuilder.setView(view);
    	final EditText pinInput = (EditText)view.findViewById(R.id.dialogPin);
    	TextView pinErrorMessage = (TextView)view.findViewById(R.id.dialogPinErrorMessage);
    	
    	pinErrorMessage.setText(pinErrorText);
    	
    	alertDialogBuilder.setCancelable(false)
        .setPositiveButton("OK", new PinUnlockListener(MainActivity.this, pinInput))
        .setNegativeButton("Cancel", new PinCancelListener(MainActivity.this));

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		this.setTitle("");
		getSupportActionBar().setIcon(R.drawable.logo_actionbar);
		
		DealerConfig.dealerNumber = ((User) this.getApplication()).getDealerNumber();
	    DealerConfig.userLevel = ((User) this.getApplication()).getUserLevel();
	    DealerConfig.userLevelDisplay = ((User) this.getApplication()).getUserLevelDisplay();
	    DealerConfig.dateLogin = ((User) this.getApplication()).getDateLogin();
	    DealerConfig.dealerId = ((User) this.getApplication()).getDateExpires();
	    DealerConfig.accessToken = ((User) this.getApplication()).getAccessToken();
	    DealerConfig.accessTokenSecret = ((User) this.getApplication()).getAccessTokenSecret();
	    
	    String deviceModel  = Build.MODEL;
	    String manufacturer = Build.MANUFACTURER;
	    String deviceApi = "API-"+String.valueOf(Build.VERSION.SDK_INT);
	    
	    TelephonyManager tManager = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
	    String uuid = "";
	    String imeiString = "";
	    String simString = "";
	    String androidId = "";
	    String deviceUid = "";

	    
	    // Prefixing with "" turns a null result into the text null, so hashCode below never fails
	    // on a missing value.
	    imeiString = "" + tManager.getDeviceId();
  	    simString = "" + tManager.getSimSerialNumber();
  	    androidId = ""+Settings.Secure.getString(this.getContentResolver(),  Settings.Secure.ANDROID_ID);
  	    // The UUID's high half is the Android ID hash; the low half puts the IMEI hash in the top
  	    // 32 bits and ORs in the SIM serial hash.
  	    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)imeiString.hashCode() << 32) | simString.hashCode());
  	    uuid = deviceUuid.toString();
	    deviceUid = uuid;
	    
	    String deviceMake = deviceModel+"-"+manufacturer+"-"+deviceApi;
	    String deviceName = "";
	    
	    try{
	    	deviceName = this.getAccountUsername();	    	
	    }catch(Exception e){
	    	deviceName = "";
	    }
	    
	    // For example, account name abc with model M, maker X and SDK 21 gives abc-M-X-API-21.
	    // With no usable name, only M-X-API-21 is used.
	    if(deviceName!=null && !deviceName.equalsIgnoreCase("")){
	    	deviceName = deviceName+"-"+deviceMake;	    			
	    }else{
	    	deviceName = deviceMake;
	    }
	    	    
	    DealerConfig.deviceName = deviceName; 
	    DealerConfig.deviceUid = deviceUid;
	    
	    DealerConfig.loginDeviceToken = "";
	    
        // Either token being empty means there is no usable login, so the user is sent to sign in
        // and this activity ends.
        if (DealerConfig.accessToken.length() == 0 || DealerConfig.accessTokenSecret.length() == 0){	            
        	startActivity(new Intent(this, LoginActivity.class));
       	 	this.finish();
        }
        else
        {
        	// LoginTask sets this flag after a successful sign-in; clearing it here means
        	// IntroductionActivity is shown only once per login.
        	if(AppState.loginFlag.equalsIgnoreCase("yes")){
        		AppState.loginFlag = "";        		       		
        		startActivity(new Intent(this, IntroductionActivity.class));
           	 	this.finish();
        	}
        	else{	        		
        		AppState.pinLockStatus = (((User) this.getApplication()).getPinStatus());
	    		if(AppState.pinLockStatus!=null && AppState.pinLockStatus.equalsIgnoreCase("on")){
	    			showPinDialog();
	    		}else{
	    			openUi();
	    		}	        		
        	}       	  
       	
        }
    }
	
	@Override
	public void onStop()
	{	
		super.onStop();
		Log.e("MainActivity", "onStop");
	}
	
}
