/*
 * Lists the alternate accounts of the current account, read from the JSON response held in
 * ResponseCache.cachedResponse. Each entry of Data.AlternateAccounts becomes an AccountItem with
 * its number, sub-name and address, and is added to the list behind AlternateAccountAdapter. Taps
 * go to AccountItemClickListener. Back and the up arrow both open AccountDataActivity and close
 * this screen.
 */
package com.evdavel.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.model.AccountItem;
import com.evdavel.dealer.account.AccountDataActivity;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlternateAccountListActivity extends SherlockActivity {  
	private ListView listView;
	private AlternateAccountAdapter adapter;
    /**
     * The adapter shares this list, so adding items and then calling notifyDataSetChanged updates
     * the view.
     */
    private final ArrayList accounts = new ArrayList();

	final void openAccountData() {
		Intent intent = new Intent(this, AccountDataActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
    public void onBackPressed() {
		openAccountData();
	}
	
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alternate_accounts_view);
        this.setTitle(AppState.alternateAccountType);
        getSupportActionBar().setIcon(R.drawable.titlebar_actionbar_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.alternate_accounts_list);
        adapter = new AlternateAccountAdapter(this, this, R.layout.alternate_list_item, accounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountItemClickListener(this));

        // The cache is read once, so the list reflects whatever response was cached when the
        // screen was created.
        String accountResponse = ResponseCache.cachedResponse;
        
        // If the cached text isn't JSON, or an entry lacks Account, SubName or Address, parsing
        // stops there. Items already added stay in the list, but notifyDataSetChanged is skipped.
        try {
			JSONObject response = new JSONObject(accountResponse);
			JSONObject data = response.getJSONObject("Data");
			JSONArray alternateAccounts = data.getJSONArray("AlternateAccounts");
			int count = alternateAccounts.length();
			for(int i = 0; i < count; i++) {
				JSONObject item = alternateAccounts.getJSONObject(i);
				String number = item.getString("Account");
				String name = item.getString("SubName");
				String address = item.getString("Address");

				AccountItem accountItem = new AccountItem();
				accountItem.accountNumber = number;
				accountItem.accountName = name;
				accountItem.address = address;

				accounts.add(accountItem);
            }
			
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
		}
    }
    
    @Override
 	public boolean onOptionsItemSelected(MenuItem item) {
 		switch (item.getItemId()) {
 		case android.R.id.home:
			onBackPressed();
 		break;
 		default:
 		break;
 		}

 		return super.onOptionsItemSelected(item);
 	}
}
