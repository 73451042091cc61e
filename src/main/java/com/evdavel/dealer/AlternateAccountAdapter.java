/*
 * Fills each row of the alternate account list with the name, number and type of one AccountItem.
 * A recycled row view is reused when the list supplies one; otherwise the fixed row layout is
 * inflated.
 */
package com.evdavel.dealer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.model.AccountItem;

import java.util.ArrayList;

public final class AlternateAccountAdapter extends ArrayAdapter
{
	private AlternateAccountListActivity activity;
    /**
     * This is the same list given to the superclass, so positions here match the ones the list
     * view asks for.
     */
    private final ArrayList accounts;
    private int rowLayout;

    public AlternateAccountAdapter(AlternateAccountListActivity a, Activity myActivity, int resourceRowLayout, ArrayList inAccounts)
    {
        super(myActivity, R.layout.alternate_account_listrow, inAccounts);
        this.activity = a;
        this.accounts = inAccounts;
        this.rowLayout = R.layout.alternate_account_listrow;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        // Rows are inflated with no parent, and only when nothing is recycled. Every text field is
        // rewritten below, so a recycled row never keeps text from its previous account.
        if (rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(this.rowLayout, null);
        }
        AccountItem item = (AccountItem)accounts.get(position);

        
        TextView name = (TextView) rowView.findViewById(R.id.name);
        name.setText(item.accountName);
        
        TextView number = (TextView) rowView.findViewById(R.id.number);
        number.setText(item.accountNumber);
        
        TextView type = (TextView) rowView.findViewById(R.id.type);
        type.setText(item.address);

        return rowView;
    }   
}
