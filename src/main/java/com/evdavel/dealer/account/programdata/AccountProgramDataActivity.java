/*
 * Screen that lists an account's programming information. onCreate builds the spinner dialog and a
 * ProgramDataAdapter over items, then starts an AccountInfoLoader. The loader shows and dismisses
 * the dialog, fills items and refreshes the adapter. items, adapter, progressDialog and both
 * contexts are package-visible for that loader, and readFile and showAlert are the helpers it
 * calls.
 */
package com.evdavel.dealer.account.programdata;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.dealer.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class AccountProgramDataActivity extends SherlockActivity {

	private ListView listView;
	final ArrayList items = new ArrayList();
	ProgramDataAdapter adapter; 
	ProgressDialog progressDialog;
	Context context = this;
	/**
	 * Both context and appContext point at this activity.
	 */
	Context appContext = this;
	
	/**
	 * The message becomes the dialog title; OK just closes it.
	 */
	public final void showAlert(String message) {
		new AlertDialog.Builder(this.context).setTitle(message).setIcon(android.R.drawable.ic_dialog_alert)
			.setNegativeButton("OK", null).show();
	}
	
	/**
	 * Returns the whole private file named filename. It gives an empty array for an empty file, or
	 * null when the file is missing or a read fails.
	 */
	public final byte[] readFile(String filename) {
		byte[] contents = null;
		byte[] buffer = new byte[0x40000];

		try {
			FileInputStream fis = this.openFileInput(filename);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			// Reads up to 0x40000 (262,144) bytes at a time until -1. For example, a 600,000-byte
			// file might arrive as 262144, 262144 and 75712 bytes.
			int len = fis.read(buffer, 0, buffer.length);
			while (len != -1) {
				bos.write(buffer, 0, len);
				len = fis.read(buffer, 0, buffer.length);
			}

			contents = bos.toByteArray();
			fis.close();

		} catch (FileNotFoundException e) {
			contents = null;
		} catch (IOException e) {
			contents = null;
		}

		return contents;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountprogramdata);
		setTitle("Programming Information");

		final ActionBar ab = getSupportActionBar();
        ab.setIcon(R.drawable.emergency24);
        ab.setDisplayHomeAsUpEnabled(true); 

        // Must exist before execute below, since the loader's onPreExecute shows it and
        // onPostExecute dismisses it.
        progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("EMERgency 24");

		this.listView = (ListView)this.findViewById(R.id.lstProgramData);
		this.adapter = new ProgramDataAdapter(this,this, R.layout.list_item_programdata, this.items);
		this.listView.setAdapter(this.adapter); 
		
		AccountInfoLoader infoLoader = new AccountInfoLoader(this);
		// One loader runs per activity instance, so items is still empty when the loader fills it.
		infoLoader.execute();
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
