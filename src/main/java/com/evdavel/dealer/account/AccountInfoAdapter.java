/*
 * Renders each StatusRecord in a list as one row with an icon, a title and a value, and reuses row
 * views the list hands back. The adapter only reads the list it was given. Rows change when
 * whoever holds that list adds to it and calls notifyDataSetChanged.
 */
package com.evdavel.dealer.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.models.StatusRecord;

import java.util.ArrayList;

final class AccountInfoAdapter extends ArrayAdapter
{
  /**
   * This is the same list handed to the superclass. It is kept here so getView can cast each entry
   * to StatusRecord.
   */
  private final ArrayList items;
  private AccountDataActivity activity;
  private int layoutResId;
  
  /**
   * activity supplies the inflater service and context goes to the superclass.
   */
  public AccountInfoAdapter(AccountDataActivity activity, Activity context, int textViewResourceId, ArrayList items) {
    super(context, R.layout.activity_account_account_info_listitem, items);
    this.activity = activity;
    this.items = items;
    layoutResId = R.layout.activity_account_account_info_listitem;
  }
  
  @Override
  public final View getView(int position, View view, ViewGroup viewGroup) {
    // A recycled row is reused as it is, so every view below is set on each call and no stale
    // value carries over.
    if (view == null) {
      LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(layoutResId, null);
    }
    StatusRecord record = (StatusRecord) items.get(position);
    ImageView iconView = (ImageView) view.findViewById(R.id.image);
    iconView.setImageResource(record.iconResId);
    
    TextView labelView = (TextView) view.findViewById(R.id.label);
    labelView.setText(record.title);
    
    // Master and alternate account entries are shown in red
    if(record.title.startsWith("Master") || record.title.endsWith("Accounts")) {
      labelView.setTextColor(Color.RED);
    }
    else {
      // Black has to be set explicitly because a recycled row may still carry red from an earlier
      // position.
      labelView.setTextColor(Color.BLACK);
    }
    
    TextView valueView = (TextView) view.findViewById(R.id.value);
    valueView.setText(record.value);
    return view;
  }
}
