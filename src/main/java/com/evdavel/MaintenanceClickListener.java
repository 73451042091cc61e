/*
 * Leaves the maintenance notice: it sets AppState.serverStatus back to 0, opens MainActivity, and
 * finishes this notice.
 */
package com.evdavel;

import android.content.Intent;
import android.view.View;

import com.evdavel.state.AppState;
import com.evdavel.dealer.MainActivity;

final class MaintenanceClickListener implements View.OnClickListener {
	
	private MaintenanceActivity activity;
	
	MaintenanceClickListener(MaintenanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The status is reset before MainActivity is started, so the value is already 0 when that
		// activity is created.
		AppState.serverStatus = 0;
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
