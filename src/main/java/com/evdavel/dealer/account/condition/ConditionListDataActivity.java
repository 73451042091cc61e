/*
 * Shows the details of the condition last picked in the list as two key/value lists. The condition
 * is read from AppState.selectedCondition. Its fields go through ConditionDetailAdapter and its
 * two phone numbers through PhoneNumberAdapter. Only the phone list reacts to taps, opening a call
 * prompt through ConditionDetailClickListener. Both lists are filled once in onCreate, so a later
 * change to the shared selection is not reflected until the screen is recreated.
 */
package com.evdavel.dealer.account.condition;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;
import com.evdavel.dealer.R;
import com.evdavel.model.TestCondition;
import com.evdavel.model.KeyValue;

import java.util.ArrayList;

public class ConditionListDataActivity extends SherlockActivity {

    /**
     * Backs conditionAdapter; rows are shown in the order they are added below.
     */
    private final ArrayList conditionItems = new ArrayList<Object>();
    /**
     * Backs phoneAdapter and holds exactly Phone 1 then Phone 2 whenever a condition is present.
     */
    private final ArrayList phoneItems = new ArrayList<Object>();
    private ListView conditionListView;
    private ListView phoneListView;
    private ConditionDetailAdapter conditionAdapter;
    private PhoneNumberAdapter phoneAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.condition_data_view);
        setTitle("Condition");
        getSupportActionBar().setIcon(R.drawable.ic_testing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.conditionListView = (ListView) this.findViewById(R.id.conditiondetaillistview);
        this.conditionAdapter = new ConditionDetailAdapter(this, this, R.layout.condition_data_detail_item, this.conditionItems);
        this.conditionListView.setAdapter(this.conditionAdapter);
        this.phoneListView = (ListView) this.findViewById(R.id.phonedetaillistview);
        this.phoneAdapter = new PhoneNumberAdapter(this, this, R.layout.condition_data_detail_item, this.phoneItems);
        this.phoneListView.setAdapter(this.phoneAdapter);
        // Only the phone list gets a click listener; tapping a condition detail row does nothing.
        this.phoneListView.setOnItemClickListener(new ConditionDetailClickListener(this));
        // ConditionListItemClickListener stores this before starting the activity. If it is null,
        // both lists stay empty and the title stays "Condition".
        TestCondition testCondition = AppState.selectedCondition;
        if (testCondition != null) {
            // A non-empty expiry puts an Expiry row first and retitles the screen. For example, an
            // empty expiry gives 10 rows starting with Qualifier, and any other value gives 11
            // rows starting with Expiry.
            if (testCondition.expiry.equalsIgnoreCase("") == false) {
                KeyValue kvr = new KeyValue();
                kvr.key = "Expiry";
                kvr.value = testCondition.expiry;
                this.conditionItems.add(kvr);
                setTitle("Temp Condition");
            }
            KeyValue kvr0 = new KeyValue();
            kvr0.key = "Qualifier";
            // An empty qualifier is shown as "n/a" rather than a blank value.
            if (testCondition.qualifier.length() == 0) {
                kvr0.value = "n/a";
            } else {
                kvr0.value = testCondition.qualifier;
            }
            this.conditionItems.add(kvr0);
            KeyValue kvr1 = new KeyValue();
            kvr1.key = "Event";
            kvr1.value = testCondition.event;
            this.conditionItems.add(kvr1);
            KeyValue kvr2 = new KeyValue();
            kvr2.key = "Partition/Group/Area";
            kvr2.value = testCondition.groupCode;
            this.conditionItems.add(kvr2);
            KeyValue kvr3 = new KeyValue();
            kvr3.key = "Zone";
            kvr3.value = testCondition.zone;
            this.conditionItems.add(kvr3);
            KeyValue kvr4 = new KeyValue();
            kvr4.key = "User Code";
            kvr4.value = testCondition.userCode;
            this.conditionItems.add(kvr4);
            KeyValue kvr5 = new KeyValue();
            kvr5.key = "Internal Code";
            // Code and description are joined with " - ", so internal code "12" with description
            // "Test" shows as "12 - Test". Call Back Option below is built the same way.
            kvr5.value = testCondition.internalCode + " - " + testCondition.internalCodeDescription;
            this.conditionItems.add(kvr5);
            KeyValue kvr6 = new KeyValue();
            kvr6.key = "Call Back Option";
            kvr6.value = testCondition.callBackOption + " - " + testCondition.callBackDescription;
            this.conditionItems.add(kvr6);
            KeyValue kvr7 = new KeyValue();
            kvr7.key = "Sensor Name";
            kvr7.value = testCondition.sensorName;
            this.conditionItems.add(kvr7);

            KeyValue kvr8 = new KeyValue();
            kvr8.key = "Call Subscriber";
            kvr8.value = testCondition.callSubscriber;
            this.conditionItems.add(kvr8);

            KeyValue kvr9 = new KeyValue();
            kvr9.key = "AD Condition Reference #";
            kvr9.value = testCondition.referenceNumber;
            this.conditionItems.add(kvr9);

            // The adapter is notified once, after the whole detail list is built, rather than
            // after each add.
            this.conditionAdapter.notifyDataSetChanged();
            com.google.android.gms.c.b.a(this.conditionListView);

            KeyValue kvr10 = new KeyValue();
            kvr10.key = "Phone 1";
            // Phone values are stored raw. PhoneNumberAdapter formats them only for display, and
            // ConditionDetailClickListener reads this raw value when offering a call.
            kvr10.value = testCondition.phone1;
            this.phoneItems.add(kvr10);
            KeyValue kvr11 = new KeyValue();
            kvr11.key = "Phone 2";
            kvr11.value = testCondition.phone2;
            this.phoneItems.add(kvr11);
            this.phoneAdapter.notifyDataSetChanged();
            com.google.android.gms.c.b.a(this.phoneListView);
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
