/*
 * Signs the user in off the main thread: the entered username, password and PIN go to
 * ApiClient.login, and the response is decoded into JSON with Code, Message and Data.
 * Success needs Code 200 plus a non-empty AccessToken and AccessTokenSecret. In that case the
 * login date, username, both tokens, and the UserLevel, UserLevelDisplay and DateExpires values
 * are each set and saved on the User application object; then AppState.loginFlag is set and
 * MainActivity is started. Any other outcome leaves the login screen open with an error dialog.
 */
package com.evdavel.dealer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;

import com.evdavel.net.ApiClient;
import com.evdavel.state.AppState;
import com.google.android.gms.c.b;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
final class LoginTask extends AsyncTask 
{
    private LoginActivity activity;

    LoginTask(LoginActivity a)
    {
        activity = a;
    }

    private byte[] requestLogin()
    {
        byte[] responseData = null;
        try
        {
        		responseData = ApiClient.login(activity.usernameField.getText().toString(), activity.passwordField.getText().toString(), activity.pinField.getText().toString());
        }
        catch (Exception e)
        {    
        		activity.runOnUiThread(() -> activity.showLoginError("Unknow Error 0-1"));
        }

        return responseData;
    }
    
    @Override
    public final Object doInBackground(Object... objects)
    {
        return requestLogin();
    }

    @Override
    public final void onPostExecute(Object data)
    {
    			    	    
    	byte[] responseData = (byte[])data;
    	
    	if(activity.progressDialog!=null){
    		activity.progressDialog.dismiss();
    	}

        if(responseData==null)
        {	
        			activity.showLoginError("No Data");
        }
        else
        {
        	String response;
             
            try
            {
            	    response = b.a(responseData);
            	    JSONObject reply = new JSONObject(response);
                    int resultCode = reply.getInt("Code");

                    // Message is read before the code is checked, so a reply without Message fails
                    // with error 1-0 even when Code is 200.
                    String resultMessage = reply.getString("Message");
                    
                    // HttpStatus.SC_OK is 200, so only that code counts as success; any other code
                    // shows the server's Message.
                    if(resultCode==HttpStatus.SC_OK){
    	                	JSONObject resultData = reply.getJSONObject("Data");
                    			String accessToken = resultData.getString("AccessToken");
                    			String accessTokenSecret = resultData.getString("AccessTokenSecret");
                    			
                    			String userLevel = resultData.getString("UserLevel");
    	                String userLevelDisplay = resultData.getString("UserLevelDisplay");
    	                // A missing UserLevel, UserLevelDisplay or DateExpires throws here and
    	                // ends in error 1-0, even with valid tokens.
    	                String dateExpires = resultData.getString("DateExpires");
    	                
    	                // Both tokens must be non-empty; MainActivity sends the user back here
    	                // when either stored token is empty.
    	                if(accessToken.length()>0 && accessTokenSecret.length()>0){
    	                	
    	                	Calendar calendar = Calendar.getInstance();
    	                	calendar.setTimeZone(TimeZone.getDefault());
                   			// Calendar.MONTH counts from 0, hence the +1 for the fallback date
                   			// string.
                   			int calendarMonth = calendar.get(Calendar.MONTH)+1;    	                	
                   			
                   			String loginDate; 
                   			try{
                   				Date curDate = new Date(); 
                          SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                          sdfDate.setTimeZone(TimeZone.getDefault());
                          loginDate = sdfDate.format(curDate);
                          
                          ((User) activity.getApplication()).setDateLogin(loginDate);
                          ((User) activity.getApplication()).saveDateLogin();
                          
                   			}catch(Exception e){    	                		
                   				// Used when formatting fails. Unlike yyyy-MM-dd it does not
                   				// zero-pad, so a single-digit month or day gives a shorter string.
                   				loginDate = calendar.get(Calendar.YEAR)+"-"+calendarMonth+"-"+calendar.get(Calendar.DAY_OF_MONTH);
                   				
                   				((User) activity.getApplication()).setDateLogin(loginDate);
                          ((User) activity.getApplication()).saveDateLogin();
                   				
                   			}
                   			    	                	
    	                	((User) activity.getApplication()).setDealerNumber(activity.usernameField.getText().toString());
    	                	((User) activity.getApplication()).saveDealerNumber();

    	                	((User) activity.getApplication()).setAccessToken(accessToken);
    	                	((User) activity.getApplication()).saveAccessToken();

    	                	((User) activity.getApplication()).setAccessTokenSecret(accessTokenSecret);
    	                	((User) activity.getApplication()).saveAccessTokenSecret();
    	                	
    	                	((User) activity.getApplication()).setUserLevel(userLevel);
    	                	((User) activity.getApplication()).saveUserLevel();
    	                	
    	                	((User) activity.getApplication()).setUserLevelDisplay(userLevelDisplay);
    	                	((User) activity.getApplication()).saveUserLevelDisplay();
    	                	
    	                	((User) activity.getApplication()).setDateExpires(dateExpires);
    	                	((User) activity.getApplication()).saveDateExpires();
    	                	
    	                	// MainActivity reads this flag on its next start, clears it and opens
    	                	// IntroductionActivity instead of the PIN check.
    	                	AppState.loginFlag = "yes";
    	                	 	                              
    	                	activity.startActivity(new Intent(activity, MainActivity.class));
                          // Finishing removes the login screen from the back stack.
                          activity.finish();
    	                }
    	                else
    	                {
    	                	activity.showLoginError(resultMessage);		
    	                }
    	            }
    	            else
    	            {
    	            		activity.showLoginError(resultMessage);
    	            }

            }
            catch(Exception e)
            {
            		// This catch covers bad JSON, missing keys and any failure while saving or
            		// starting MainActivity.
            		activity.showLoginError("Unknow Error 1-0");
            	}
        }
    }

    @Override
    public final void onPreExecute() 
    {
       	activity.progressDialog.setMessage("Loading...");
       	activity.progressDialog.show();
    }
}
