/*
 * Handles the answer to the Full / TWV-PERS prompt. It records the choice in AppState.testType and
 * then shows the same testability-based menu that showTestOptions shows when TWV testing is off.
 * The listeners used here also clear testType when a choice falls outside their options.
 */
package com.evdavel.dealer.account;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evdavel.state.AppState;

// click event for the full / TWV-PERS test prompt
final class TestTypeDialogListener implements DialogInterface.OnClickListener
{
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	
	TestTypeDialogListener(AccountDataActivity activity)
	{
		this.activity = activity;
	}
	
	///////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// full test
		if (arg1 == 0)
		{
			// Index 0 is Full and index 1 is TWV/PERS, matching the option order in
			// showTestOptions. Any other index leaves the type empty, and no further prompt
			// appears.
			AppState.testType = "1";
		}
		else if (arg1 == 1) // TWV/PERS test
		{
			AppState.testType = "2";
		}
		else // do nothing but close prompt
		{
			AppState.testType = "";
		}

		if (!AppState.testType.equalsIgnoreCase(""))
		{
			// if the whole account is not testable...
			if (!activity.wholeAccountTestable)
			{
				// ...and there are conditions available to test
				if (activity.conditionCount > 0)
				{
					// wholeAccountTestable and conditionCount are read from the activity at this
					// moment, so they must be current when the prompt is answered.
					CharSequence[] options = new CharSequence[] { "Specific Conditions" };

					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("Test By");
					builder
							.setItems(options, new TestBySpecificDialogListener(activity));
					AlertDialog alert = builder.create();
					alert.show();
				}
				// ...and there are no conditions available to test
				else
				{
					activity.showAlert("Place on Test", "There is no condition can be put on test.");					
				}
			}
			else
			{
				CharSequence[] options = new CharSequence[]
				{
					"Entire Account",
					"Condition Category",
					"Specific Conditions"
				};
			
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Test By");
				// TestByFullDialogListener is used here instead of TestByDialogListener, so the
				// chosen testType is cleared for any index outside 0 to 2.
				builder.setItems(options, new TestByFullDialogListener(activity));
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
}
