/*
 * Shows the passcodes already held in ResponseCache.cachedResponse as a list. onCreate builds the
 * ListView and a PasscodeAdapter over the passcodes list. It then parses Data.Passcodes into
 * KeyValue items and tells the adapter to refresh. The adapter reads the same list object, so
 * items added here appear after notifyDataSetChanged. No request is made here, so cachedResponse
 * must be filled before this screen starts.
 */
package com.evdavel.dealer.account.passcodes;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.ResponseCache;
import com.evdavel.dealer.R;
import com.evdavel.model.KeyValue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PasscodeListActivity extends SherlockActivity {

	private ListView listView;
	/**
	 * Shared with the adapter; each entry is a KeyValue whose key is the record's Code and whose
	 * value is its PrivName.
	 */
	private final ArrayList passcodes = new ArrayList();
	private PasscodeAdapter adapter;
	/**
	 * Read by PasscodeToast as the context for its toast.
	 */
	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passcodes);
		setTitle("Passcodes");

		final ActionBar ab = getSupportActionBar();
        ab.setIcon(R.drawable.emergency24);
        ab.setDisplayHomeAsUpEnabled(true); 

		this.listView = (ListView)this.findViewById(R.id.relayListView);
		this.adapter = new PasscodeAdapter(this,this, R.layout.list_item_passcode, this.passcodes);
		this.listView.setAdapter(this.adapter); 

		try {              

			JSONObject jsonObject = new JSONObject(ResponseCache.cachedResponse);

			JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("Passcodes");

			int size = jsonArray.length();

			// Alert if no Results
			if(size == 0) {
				try {
					// onCreate already runs on the UI thread, so the toast shows at once, and the
					// empty list is still set up.
					runOnUiThread(new PasscodeToast(this, "No Passcode"));
				}catch(Exception e){

				}
			}

			for (int i = 0; i < size; i++) {

				JSONObject json_data = jsonArray.getJSONObject(i);
				String code = json_data.getString("Code");
				String type = json_data.getString("Type");
				// Type and Priv are read but not kept. A record missing any of the four keys
				// throws, which skips the rest of the array and the notifyDataSetChanged call, and
				// the error is only logged.
				String priv = json_data.getString("Priv");
				String privName = json_data.getString("PrivName");
				KeyValue item = new KeyValue();;

				item.key = code;
				item.value = privName;
				this.passcodes.add(item);
			}
			this.adapter.notifyDataSetChanged();

		} catch (final JSONException e) {
			Log.e("Passcode List Error", e.toString());
		}

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		  switch (item.getItemId()) {
		    case android.R.id.home:
		    	// Home acts like the back key; the call to super still runs afterwards.
		    	this.onBackPressed();
		    	break;
		    default:
		      break;
		  }
		  return super.onOptionsItemSelected(item);
		}
	
}
