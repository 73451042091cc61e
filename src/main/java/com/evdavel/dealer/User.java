/*
 * Holds the signed-in dealer's session strings as app-wide state backed by the private
 * SharedPreferences file CURRENT_ACCOUNT. Every value follows one pattern: a setter changes only
 * the field in memory, a save method writes that field under its key with a synchronous commit,
 * and a getter reads the key back, overwrites the field and returns it. Callers must therefore
 * call the setter and then the save method. A set without a save is lost at the next get, and a
 * key that was never saved reads as an empty string.
 */
package com.evdavel.dealer;

import android.app.Application;
import android.content.SharedPreferences;


public class User extends Application {
	
	/**
	 * Each field is only a cache, since getters replace it from the preferences file on every
	 * call.
	 */
	private String pinStatus = "";
	
	private String pinNumber = "";
	
	private String accessToken = "";
	
	private String accessTokenSecret = "";
	
	private String userLevel = "";
	
	private String userLevelDisplay = "";
	
	private String dateLogin = "";
	
	private String dateExpires = "";
	
	private String dealerNumber = "";
	
	/**
	 * commit writes to disk before returning, so a getter called right after sees the new value.
	 */
	public final void savePinStatus() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("current_app_pin_status", pinStatus);
    	editor.commit();
	}
	
	/**
	 * Memory only; savePinStatus must follow for the value to persist.
	 */
	public final void setPinStatus(String value) {
		pinStatus = value;
	}
	
	/**
	 * Always reads the stored value, discarding any unsaved setPinStatus value, and defaults to an
	 * empty string.
	 */
	public final String getPinStatus() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
		pinStatus = preferences.getString("current_app_pin_status", "");
		return pinStatus;
	}
	
	/**
	 * Same as setPinStatus: the value stays in memory until savePinNumber runs.
	 */
	public final void setPinNumber(String value) {
		pinNumber = value;
	}
	
	public final void savePinNumber() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("current_app_pin_number", pinNumber);
    	editor.commit();
	}
	
	public final void setAccessToken(String value) {
		accessToken = value;
	}
	
	public final String getPinNumber() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
		pinNumber = preferences.getString("current_app_pin_number", "");
		return pinNumber;
	}
	
	public final void setAccessTokenSecret(String value) {
		accessTokenSecret = value;
	}
	
	/**
	 * The access token and its secret are saved separately, so each needs its own save call.
	 */
	public final void saveAccessToken() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("access_token", accessToken);
    	editor.commit();
	}
	
	public final void setUserLevel(String value) {
		userLevel = value;
	}
	
	/**
	 * Returns an empty string until saveAccessToken has run at least once.
	 */
	public final String getAccessToken() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
		accessToken = preferences.getString("access_token", "");
		return accessToken;
	}
	
	public final void setUserLevelDisplay(String value) {
		userLevelDisplay = value;
	}
	
	public final void saveAccessTokenSecret() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("access_token_secret", accessTokenSecret);
    	editor.commit();
	}
	
	public final void setDateLogin(String value) {
		dateLogin = value;
	}
	
	public final String getAccessTokenSecret() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
		accessTokenSecret = preferences.getString("access_token_secret", "");
		return accessTokenSecret;
	}
	
	public final void setDateExpires(String value) {
		dateExpires = value;
	}
	
	/**
	 * Keys are fixed strings; renaming one here makes values saved earlier unreadable through the
	 * matching getter.
	 */
	public final void saveUserLevel() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("user_level", userLevel);
    	editor.commit();
	}
	
	public final void setDealerNumber(String value) {
		dealerNumber = value;
	}
	
	public final String getUserLevel() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
		userLevel = preferences.getString("user_level", "");
		return userLevel;
	}
	
	public final void saveUserLevelDisplay() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("user_level_display", userLevelDisplay);
    	editor.commit();
	}
	
	public final String getUserLevelDisplay() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
		userLevelDisplay = preferences.getString("user_level_display", "");
		return userLevelDisplay;
	}
	
	public final void saveDateLogin() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("date_login", dateLogin);
    	editor.commit();
	}
	
	public final String getDateLogin() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
		dateLogin = preferences.getString("date_login", "");
		return dateLogin;
	}
	
	/**
	 * Stores the expiry date as the plain string given to setDateExpires, with no parsing or
	 * check.
	 */
	public final void saveDateExpires() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("date_expires", dateExpires);
    	editor.commit();
	}
	
	public final String getDateExpires() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
		dateExpires = preferences.getString("date_expires", "");
		return dateExpires;
	}
	
	public final void saveDealerNumber() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("dealer_number", dealerNumber);
    	editor.commit();
	}
	
	/**
	 * Rereads on every call, so a changed preference value shows up without restarting the app.
	 */
	public final String getDealerNumber() {
		SharedPreferences preferences = getSharedPreferences("CURRENT_ACCOUNT", MODE_PRIVATE);
		dealerNumber = preferences.getString("dealer_number", "");
		return dealerNumber;
	}
	
}
