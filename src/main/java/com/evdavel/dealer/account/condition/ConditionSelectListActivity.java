/*
 * Lets the user pick several conditions for a test and then move on. onCreate starts
 * ConditionSelectListLoadTask to fill conditions. ConditionSelectClickListener toggles rows in
 * selectedConditions, mirrors that list into AppState.selectedConditions and invalidates the menu.
 * onPrepareOptionsMenu then rebuilds the title, icon and Next item from the selection count, and
 * NextMenuItemClickListener moves on once something is chosen. Leaving by back clears the shared
 * selection and returns to a screen chosen by AppState.returnCode.
 */
package com.evdavel.dealer.account.condition;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.R;
import com.evdavel.dealer.TestingDataActivity;
import com.evdavel.dealer.account.AccountDataActivity;

import java.util.ArrayList;

public class ConditionSelectListActivity extends SherlockActivity {

    private ListView listView;
    /**
     * Filled by ConditionSelectListLoadTask and shared with the adapter.
     */
    final ArrayList conditions = new ArrayList<Object>();
    /**
     * The click listener publishes this same instance as AppState.selectedConditions, so both
     * names refer to one list.
     */
    ArrayList selectedConditions;
    ConditionSelectListAdapter adapter;
    ProgressDialog progressDialog;
    Context context = this;

    public final void showError(String aMessage) {
        new AlertDialog.Builder(this.context)
                .setTitle(aMessage)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton("OK", null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back always discards the shared selection before leaving, whichever screen it returns
        // to.
        AppState.selectedConditions = null;
        // Opened from Testing, the code is reset to 0 and the user goes to
        // TestingDataActivity; any other code returns to AccountDataActivity. Both branches finish
        // this activity, so it is not left on the back stack.
        if (AppState.returnCode == DealerConfig.fromTesting) {
            AppState.returnCode = 0;
            startActivity(new Intent(this, TestingDataActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, AccountDataActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_condition_list);
        // The click listener uses this list without a null check, so it is created before the
        // listener is attached.
        selectedConditions = new ArrayList<Object>();
        setTitle("Specific Conditions");
        getSupportActionBar().setIcon(R.drawable.ic_testing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setTitle("Alarm Desk");
        this.listView = (ListView) this.findViewById(R.id.conditionselectlistview);
        this.adapter = new ConditionSelectListAdapter(this, this, R.layout.condition_list_item, this.conditions);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ConditionSelectClickListener(this));

        try {
            new ConditionSelectListLoadTask(this).execute(new Void[0]);
        } catch (Exception ex) {
            Log.e("Get Conditions Error", ex.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing here means menu items come only from onPrepareOptionsMenu.
        if (menu.size() > 0) {
            menu.clear();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Home only goes back when nothing is selected. For example, with 2 conditions
                // selected a home tap does nothing beyond the superclass call.
                if (selectedConditions != null) {
                    if (selectedConditions.toArray().length == 0) {
                        this.onBackPressed();
                    }
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps Next from being added again each time invalidateOptionsMenu makes
        // the menu prepare anew.
        if (menu.size() > 0) {
            menu.clear();
        }
        if (selectedConditions != null) {
            // With n selected the title becomes " n selected" (for example " 3 selected"), the
            // icon switches to the checked one and Next is always shown. With none selected, the
            // default title and icon come back and no Next item is added.
            if (selectedConditions.toArray().length > 0) {
                setTitle(" " + String.valueOf(selectedConditions.toArray().length) + " selected");
                getSupportActionBar().setIcon(R.drawable.ic_checked);
                menu.add(0, 100, 0, "Next").setOnMenuItemClickListener(new NextMenuItemClickListener(this)).setIcon(R.drawable.ic_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                setTitle("Choose Conditions");
                getSupportActionBar().setIcon(R.drawable.ic_testing);
            }
        }
        return true;
    }
}
