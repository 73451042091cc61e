/*
 * Handles AlarmManualActivity's download menu item by opening its recorded downloadUrl through a
 * chooser, so the user picks which app views it.
 */
package com.evdavel.dealer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.actionbarsherlock.view.MenuItem;

final class DownloadOpenListener implements MenuItem.OnMenuItemClickListener {
    private AlarmManualActivity activity;

    DownloadOpenListener(final AlarmManualActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        // An empty URL only shows "Nothing will download". If no app can handle the URL, the
        // ActivityNotFoundException is caught and a top toast reports the error instead.
        if (!activity.downloadUrl.equalsIgnoreCase("")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.downloadUrl));
                activity.startActivity(Intent.createChooser(intent, "Open with"));
            } catch (ActivityNotFoundException e) {
            	try {
            		activity.runOnUiThread(new TopToastRunnable(activity, "An error occured during file download."));
            	} catch (Exception e1) {}
            }
        } else {
        	try {
        		activity.runOnUiThread(new TopToastRunnable(activity, "Nothing will download"));
        	} catch (Exception e1) {}        }
        // Returning false means the click is not consumed here, so the item's normal handling can
        // continue.
        return false;
    }
}
