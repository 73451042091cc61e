/*
 * Fetches the accounts on test off the UI thread and, on success, stores the response in
 * ResponseCache.testingResponse and shows TestingListFragment inside accounts_offline_view. Unlike
 * the accounts load there is no file cache, so every run goes to the network.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;

import com.evdavel.dealer.fragments.TestingListFragment;
import com.evdavel.net.ApiClient;
import com.evdavel.state.ResponseCache;

final class TestingAccountsTask extends AsyncTask {
    
    private UIActivity activity;
    
    TestingAccountsTask(UIActivity activity){
        this.activity = activity;        
    }
    
    private byte[] loadTestingData() {
        
        byte[] res = null;
        
        try{            
            // The arguments "1" and "500" are passed as given; an exception leaves res null, which
            // onPostExecute turns into the network error dialog.
            res = ApiClient.fetchAccountsOnTest("1", "500");
        }
        catch(Exception e)
        {
            activity.showMessage("Get testing failed, please check your Internet");
        }                           
        return res;
    }
    
    @Override
    public final Object doInBackground(Object... params) {
        return loadTestingData();
    }
    
    @Override
    public final void onPostExecute(Object result) {
        byte[] returnData = (byte[]) result;
        
        try 
        {
            // Failures dismissing the dialog are ignored so the result is still handled.
            if (activity.progressDialog != null)
            {
                activity.progressDialog.dismiss();
            }
        } 
        catch (Exception e) 
        {
            
        }
        
        if (returnData == null)
        {
        	activity.showNetworkErrorDialog();
        }         
        else 
        {
            try 
            {
                String response = ResponseCache.testingResponse = com.google.android.gms.c.b.a(returnData);
                activity.handleResponseCode(response);                
                activity.i().b(0);
                // The layout is set before the transaction that targets its container
                // accounts_offline_frame_layout.
                activity.setContentView(R.layout.accounts_offline_view);                
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.accounts_offline_frame_layout,
                        new TestingListFragment()).commit();
            } 
            catch (Exception e) 
            {
                // A failure while handling the response keeps the current view and only shows a
                // message.
                activity.showMessage("Get Testing Account Error");
            }
        }
        
    }
    
    @Override
    public final void onPreExecute() {                  
                
        try
        {
            if(activity.progressDialog != null)
            {
                activity.progressDialog.show();
            }
        }
        catch(Exception e)
        {

        }
    }
}
