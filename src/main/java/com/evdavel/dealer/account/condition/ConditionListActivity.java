/*
 * Shows the current account's conditions in a list that fills in after a background load. onCreate
 * connects the shared conditions list to ConditionListAdapter and attaches
 * ConditionListItemClickListener, then starts ConditionsLoadTask. That task shows progressDialog,
 * appends TestCondition objects to conditions and notifies adapter. The task and the toast
 * runnable use conditions, adapter, progressDialog and context directly, so these fields are
 * package-visible rather than private.
 */
package com.evdavel.dealer.account.condition;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.dealer.R;

import java.util.ArrayList;

public class ConditionListActivity extends SherlockActivity {

    private ListView listView;
    /**
     * The adapter and the load task use this same list instance, so it must never be replaced, or
     * the adapter would keep showing the old list.
     */
    final ArrayList conditions = new ArrayList<Object>();
    ConditionListAdapter adapter;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.condition_list);
        setTitle("Conditions");
        getSupportActionBar().setIcon(R.drawable.ic_testing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The dialog is built here but shown and dismissed by ConditionsLoadTask, so it must exist
        // before the task's onPreExecute runs.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setTitle("Alarm Desk");
        this.listView = (ListView) this.findViewById(R.id.conditionlistview);
        this.adapter = new ConditionListAdapter(this, this, R.layout.condition_list_item, this.conditions);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ConditionListItemClickListener(this));
        try {
            // The load starts last, so the adapter and click listener are already in place when
            // results arrive.
            new ConditionsLoadTask(this).execute(new Void[0]);
        } catch (Exception ex) {
            Log.e("Get Conditions Error", ex.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
