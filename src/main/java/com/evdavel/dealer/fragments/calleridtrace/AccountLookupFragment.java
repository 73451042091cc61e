/*
 * Shows the result of a caller ID trace for one account. The fragment reads the cached response in
 * ResponseCache.callerIdTraceJson and flattens it into Contact rows for a StatusListAdapter. Each
 * row's priority picks its kind: 1 is a section header, 2 is a label and value pair held in street
 * and city, 3 is the empty notice and 5 is one caller ID hit. The items list is package-visible
 * because ResultClickListener reads the tapped row from it by position. A search action in the
 * account field is passed to CallerIDTraceActivity.setTraceNumber by SearchEditorListener.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.evdavel.adapters.StatusListAdapter;
import com.evdavel.state.FilterState;
import com.evdavel.state.ResponseCache;
import com.evdavel.dealer.CallerIDTraceActivity;
import com.evdavel.dealer.R;
import com.evdavel.model.Contact;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountLookupFragment extends SherlockListFragment {
    private ListView resultsList;
    private LinearLayout inputPanel;
    private View rootView;
    private StatusListAdapter adapter;
    private EditText accountField;
    private TextView hintText;
    /**
     * Backs the adapter directly, so a row's index here is the same as its list position; it is
     * filled only in onActivityCreated.
     */
    ArrayList items = new ArrayList();

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is set in onCreateView, which the fragment lifecycle runs before this method.
        resultsList = (ListView)rootView.findViewById(android.R.id.list);
        inputPanel = (LinearLayout) rootView.findViewById(R.id.layout_account_input_panel);
        hintText = (TextView)rootView.findViewById(R.id.search_hint_text);
        hintText.setText("Enter full account # to search\n\nThe CallerID trace can be performed for most but not all accounts.");
        accountField = (EditText)rootView.findViewById(R.id.account_field);
        // The field has to be filled before the rows are built, because the "Account" row copies
        // its value from this field's text.
        accountField.setText(FilterState.savedTraceNumber);
        accountField.setOnEditorActionListener(new SearchEditorListener(this));

        adapter = new StatusListAdapter((CallerIDTraceActivity)getActivity(), R.layout.statusrow, items);
        resultsList.setOnItemClickListener(new ResultClickListener(this));
        resultsList.setAdapter(adapter);
        try {
            JSONObject search = new JSONObject(ResponseCache.callerIdTraceJson);
            int code = search.getInt("Code");
            // On code 400 the method returns before notifyDataSetChanged, so the list stays empty
            // and the input panel stays visible.
            if(code == 400) {
                String message = search.getString("Message");
                ((CallerIDTraceActivity)getActivity()).showErrorDialog("Error", (new StringBuilder(String.valueOf(code))).append(": ").append(message).toString());
                return;
            }
            JSONObject data = search.getJSONObject("Data");
            // Any missing key below throws JSONException, which leaves the rows already added in
            // place, so a partial list can be shown.
            Contact account = new Contact();
            account.priority = 1;
            account.name = "Account Info";
            items.add(account);

            Contact item = new Contact();
            item.priority = 2;
            item.street = "Account";
            item.city = accountField.getText().toString();
            items.add(item);

            item = new Contact();
            item.priority = 2;
            item.street = "Time Zone";
            item.city = data.getString("Timezone");
            items.add(item);

            item = new Contact();
            item.priority = 2;
            item.street = "Receiver Name";
            item.city = data.getString("ReceiverName");
            items.add(item);

            item = new Contact();
            item.priority = 2;
            item.street = "Format Name";
            item.city = data.getString("FormatName");
            items.add(item);

            item = new Contact();
            item.priority = 2;
            item.street = "Primary Phone";
            item.city = data.getString("PrimaryPhone");
            items.add(item);

            account = new Contact();
            account.priority = 1;
            account.name = "CallerID Lookup Results";
            items.add(account);

            JSONArray cslist = data.getJSONArray("list");
            int length = cslist.length();
            if(length == 0) {
                item = new Contact();
                item.priority = 3;
                item.name = "No callerID results.";
                items.add(item);
            }
            // Keys "a", "date" and "cid" go into state, zip and phone, which EmailInquiryListener
            // later puts into the inquiry body as account, date and caller ID.
            for(int i = 0; i < length; i++) {
                JSONObject cs = cslist.getJSONObject(i);
                String accountId = cs.getString("a");
                String date = cs.getString("date");
                String cid = cs.getString("cid");
                item = new Contact();
                item.priority = 5;
                item.state = accountId;
                item.zip = date;
                item.phone = cid;
                items.add(item);
            }

            // By this point at least seven rows have been added, so the input panel is hidden
            // whenever parsing reaches this line.
            if(items.toArray().length > 0) {
                inputPanel.setVisibility(View.GONE);
            }
        } catch(JSONException jso) {
            Log.e("Parsing Error", jso.toString());
        }
        // This line also runs after a parse error, so any rows added before the failure are
        // displayed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_account_lookup, null);
        return rootView;
    }
}
