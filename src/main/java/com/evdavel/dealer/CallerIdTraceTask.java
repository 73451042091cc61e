/*
 * Loads caller ID trace data off the main thread for CallerIDTraceActivity. onPreExecute shows the
 * activity's progress dialog, and doInBackground fetches history for the activity's trace number
 * over the period chosen in FilterState. onPostExecute dismisses the dialog, then either alerts on
 * failure or stores the decoded text in ResponseCache and swaps in the trace layout with an
 * AccountLookupFragment.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.evdavel.net.ApiClient;
import com.evdavel.dealer.fragments.calleridtrace.AccountLookupFragment;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;
import com.evdavel.state.ResponseCache;
import com.google.android.gms.c.b;

final class CallerIdTraceTask extends AsyncTask
{
	private CallerIDTraceActivity activity;
	
	CallerIdTraceTask(CallerIDTraceActivity a)
	{
		activity = a;
	}
	
	private byte[] loadTraceData() {
		byte[] traceData = null;
		String startDate = "";
    	String endDate = "";
    	// A custom range uses both filter dates; any other nonzero period sends periodValue alone;
    	// period 0 falls back to "48h" with no end date.
    	if(FilterState.durationRadioId==R.id.daterange_daterange_radio){
    		startDate = FilterState.startDate;
    		endDate = FilterState.endDate;
    	}else{
    		if(FilterState.durationRadioId != 0){
    			startDate = FilterState.duration;
    			endDate = "";
    		}else{
    			startDate = "48h";
    			endDate = "";
    		}
    	}
		try{
			traceData = ApiClient.callerIdTrace(activity.traceNumber, startDate, endDate);
            
			String cacheKey = "caller-id-trace-"+AppState.selectedAccountNumber;
			b.a(activity.context, cacheKey, traceData); 
		}catch(Exception e){
			// This runs on the background thread, so the dialog is shown on the UI thread.
			activity.runOnUiThread(() -> activity.showAlertDialog("Get Caller ID Trace Error 0-1"));
		}
		return traceData;
	}
	
	@Override
	public final Object doInBackground(Object... objects)
	{
		return loadTraceData();
	}
	
	@Override
	public final void onPostExecute(Object data)
	{	
		byte[] responseData = (byte[])data;
		
		if(activity.progressDialog!=null)activity.progressDialog.dismiss();
		
		if(responseData==null){
			activity.showAlertDialog("Get Caller ID Trace Error 1-1");			
		}else{
			try{
				// Set before the fragment is created, so the text is already in place when
				// AccountLookupFragment is added.
				ResponseCache.callerIdTraceJson = b.a(responseData);
	        	activity.setContentView(R.layout.calleridtrace_view);			
				
	        	FragmentManager fragmentManager = activity.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				AccountLookupFragment newFragment = new AccountLookupFragment();
				fragmentTransaction.replace(R.id.acctlookup_frag, newFragment);
				fragmentTransaction.commit();
				
			}catch(Exception e){
				Log.e("CallerID Trace", e.toString());
			}
        }
	}
	
	@Override
	public final void onPreExecute()
	{
		try{
			if(activity.progressDialog!=null){
				activity.progressDialog.setMessage("Loading...");
				activity.progressDialog.show();
			}
		}catch(Exception e){
		}
	}
}
