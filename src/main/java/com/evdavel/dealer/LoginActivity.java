/*
 * Shows the login form and hands the sign-in click to LoginTask. That task reads the username,
 * password and PIN fields and the progress dialog directly from this activity, and it reports
 * failures through showLoginError.
 */
package com.evdavel.dealer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;

public class LoginActivity extends SherlockActivity
{
    private Button loginButton;
    EditText usernameField;
	EditText passwordField;
	EditText pinField;
    
	/**
	 * Created in onCreate; LoginTask.onPreExecute shows it without a null check, so a task must
	 * not start before onCreate has run.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * The dialog has only an OK button that closes it; the form keeps what was typed so the user
	 * can retry.
	 */
	public final void showLoginError(String message)
    {		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
		
		alertDialog.setTitle("Login Failed");
		alertDialog.setMessage(message);
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.setNegativeButton("OK", null);
		alertDialog.show();
    }
			
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.login_view);
        
        getSupportActionBar().hide();
        
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Acme Monitoring");
		        
        usernameField = (EditText)findViewById(R.id.username);
        passwordField = (EditText)findViewById(R.id.password);
        pinField = (EditText)findViewById(R.id.pin); 
        
        loginButton = (Button)findViewById(R.id.sign_in_btn);
        loginButton.setOnClickListener(new LoginButtonListener(this));
    }
}
