/*
 * Robolectric tests that drive the account screen into its condition lists and into the Place
 * Account On Test flow, checking row texts, status colours, the detail screen's call dialog,
 * multi-select screens and where Back leads. Helpers from AccountDataTest open an account, tap
 * rows by their text and build the next activity from the intent the previous screen fired. The
 * screens read and write static AppState fields, so those fields are reset before each test.
 * Selection screens are checked through the " N selected" title and through the menu item with id
 * 100, used either from the current menu or from one captured earlier.
 */
package com.evdavel.dealer;

import static com.evdavel.dealer.AccountDataTest.assertCall;
import static com.evdavel.dealer.AccountDataTest.chooseItem;
import static com.evdavel.dealer.AccountDataTest.dialog;
import static com.evdavel.dealer.AccountDataTest.list;
import static com.evdavel.dealer.AccountDataTest.menu;
import static com.evdavel.dealer.AccountDataTest.open;
import static com.evdavel.dealer.AccountDataTest.start;
import static com.evdavel.dealer.AccountDataTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuItemImpl;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.account.AccountDataActivity;
import com.evdavel.dealer.account.condition.ConditionListActivity;
import com.evdavel.dealer.account.condition.ConditionListDataActivity;
import com.evdavel.dealer.account.condition.ConditionSelectListActivity;
import com.evdavel.dealer.account.conditioncategories.ConditionCategoryListActivity;
import com.evdavel.state.AppState;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account's conditions, and choosing conditions or categories to test, from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class ConditionsTest extends AppTestSupport {

	/**
	 * Runs before every test so that selections, the return code and toasts from an earlier test
	 * cannot change where Back goes, what the test screen lists or which toast is read as the
	 * latest.
	 */
	@Before
	public void resetConditionState() {
		// With 0, Back from the condition select screen returns to AccountDataActivity; only
		// DealerConfig.fromTesting sends it to TestingDataActivity, as the specific-conditions
		// test checks.
		AppState.returnCode = 0;
		AppState.selectedConditions = null;
		AppState.selectedCategories = null;
		ShadowToast.reset();
	}

	/** Opens the account's Conditions or Temp Conditions row and waits for the list. */
	private static ConditionListActivity conditions(AccountDataActivity a, String row) {
		// The tap makes the account screen fire an intent; nextStarted takes that intent and start
		// builds the condition list from it, so the returned screen is the one the tap opened.
		tap(list(a, R.id.accountDataAccountInfoList), row);
		return start(ConditionListActivity.class, nextStarted(a));
	}

	/**
	 * Asks the adapter for a new row view with no view to reuse and reads the colour of its status
	 * label; the cast throws ClassCastException if that background is not a ColorDrawable.
	 */
	private static int background(ListView list, int row) {
		return ((ColorDrawable) list.getAdapter().getView(row, null, list).findViewById(R.id.statusLabel).getBackground()).getColor();
	}

	@Test
	public void conditionsRowListsTheConditions() {
		ConditionListActivity c = conditions(open("1001", "secret1", "100101"), "Conditions");
		ListView list = list(c, R.id.conditionlistview);
		// The list fills asynchronously, so the test waits for all four rows before reading any of
		// them.
		waitUntil(() -> list.getCount() == 4);
		List<String> rows = rows(list);
		// Each row reads as its texts joined with "|", as the expected string shows: title, the
		// title again, internal code, callback option and sensor name.
		assertEquals("Fire Alarm - Kitchen Smoke|Fire Alarm - Kitchen Smoke|FIRE|Dispatch then call list|Smoke Detector", rows.get(0));
		// The second field is matched by pattern rather than as a fixed value, so this row passes
		// for any timestamp of that shape.
		assertTrue(rows.get(3), rows.get(3).matches("Freezer Temperature\\|20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|Freezer Temperature\\|TROUBLE\\|Log only\\|Temp Sensor"));
		// Each status gets its own label colour; rows 0, 1 and 3 are checked, and row 2 is not.
		assertEquals(Color.parseColor("#5BC0DE"), background(list, 0));
		assertEquals(Color.parseColor("#F0AD4E"), background(list, 1));
		assertEquals(Color.parseColor("#999999"), background(list, 3));

		// This account has no conditions, so the outcome checked is a toast rather than an empty
		// list.
		conditions(open("1001", "secret1", "100104"), "Conditions");
		waitUntil(() -> "No condition".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tempConditionsRowListsOnlyExpiringConditions() {
		ConditionListActivity c = conditions(open("1001", "secret1", "100101"), "Temp Conditions");
		// Waits only for the first row; the size check below then shows that the Temp Conditions
		// row keeps just one of the account's four conditions.
		waitUntil(() -> list(c, R.id.conditionlistview).getCount() > 0);
		List<String> rows = rows(list(c, R.id.conditionlistview));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).startsWith("Freezer Temperature|20"));
		// Both rows open the same ConditionListActivity, and its title tells which row was used.
		assertEquals("Temp Conditions", c.getTitle().toString());
	}

	@Test
	public void conditionDetailShowsItsDataAndOffersACall() {
		ConditionListActivity c = conditions(open("1001", "secret1", "100101"), "Conditions");
		waitUntil(() -> list(c, R.id.conditionlistview).getCount() > 0);
		tap(list(c, R.id.conditionlistview), "Fire Alarm");
		// The detail screen is built from the intent fired by the row tap.
		ConditionListDataActivity detail = start(ConditionListDataActivity.class, nextStarted(c));
		List<String> rows = rows(list(detail, R.id.conditiondetaillistview));
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Zone|005", "Internal Code|FIRE - Fire",
				"Call Back Option|1 - Dispatch then call list", "Sensor Name|Smoke Detector")));
		ListView phones = list(detail, R.id.phonedetaillistview);
		assertEquals(Arrays.asList("Phone 1|312-555-0144", "Phone 2|Not Provided"), rows(phones));
		// Clears earlier dialogs so that dialog() returns null unless the next tap opens a new
		// one.
		ShadowAlertDialog.reset();
		tap(phones, "Phone 2");
		// A phone shown as "Not Provided" opens no call dialog.
		assertNull(dialog());
		tap(phones, "Phone 1");
		assertEquals("Call 312-555-0144", shadowOf(dialog()).getItems()[0].toString());
		chooseItem(0);
		// The first dialog item places the call; assertCall checks the number with its dashes
		// removed.
		assertCall(detail, "3125550144");
	}

	/** Taps Place Account On Test and picks this choice of the "Test By" dialog. */
	private static void placeOnTest(AccountDataActivity a, String choice) {
		// The action button opens the "Test By" dialog, whose items are the ways to choose what
		// goes on test.
		a.findViewById(R.id.accountDataActionButton).performClick();
		CharSequence[] items = shadowOf(dialog()).getItems();
		// The item is found by its text, so the test does not depend on the order of the dialog's
		// items.
		chooseItem(Arrays.asList(items).indexOf(choice));
		// Picking a choice finishes the account screen before the next screen opens.
		assertTrue(a.isFinishing());
	}

	/** Taps an item the screen showed before, as a tap that lands before the bar changes. */
	private static void tapItem(MenuItem item) {
		((MenuItemImpl) item).invoke();
		// invoke() runs the item's action directly, and idling the main looper then runs the work
		// it posted, such as showing a dialog or starting the next activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void specificConditionsAreChosenAndShownOnTheTestScreen() {
		// The partition account has two conditions to choose from.
		AccountDataActivity a = open("1001", "secret1", "100103*2");
		placeOnTest(a, "Specific Conditions");
		ConditionSelectListActivity pick = start(ConditionSelectListActivity.class, nextStarted(a));
		ListView list = list(pick, R.id.conditionselectlistview);
		waitUntil(() -> list.getCount() == 2);
		tap(list, "Burglary - Lab Door");
		// Captured while one row is selected; it is used below after the deselect, to tap Next as
		// the earlier bar showed it.
		Menu withNext = menu(pick);
		assertEquals(" 1 selected", pick.getTitle().toString());
		tap(list, "Burglary - Lab Door");
		// Deselecting the only selected row leaves the menu with no items.
		assertEquals(0, menu(pick).size());
		tapItem(withNext.findItem(100));
		// The stale Next with nothing selected shows a dialog asking for a choice instead of
		// moving on.
		assertEquals("Please choose test conditions", shadowOf(dialog()).getTitle().toString());

		tap(list, "Burglary - Lab Door");
		tap(list, "Water Leak");
		assertEquals(" 2 selected", pick.getTitle().toString());
		tapItem(menu(pick).findItem(100));
		// The two chosen conditions are passed on to AccountTestActivity.
		AccountTestActivity test = start(AccountTestActivity.class, nextStarted(pick));
		// Chosen conditions are joined with ", ", and the separator also follows the last one.
		assertEquals("Burglary - Lab Door, Water Leak - Lab Sink, ",
				((TextView) test.findViewById(R.id.TestAcConditionsText)).getText().toString());

		// A fresh select screen, started directly, checks where Back goes apart from any
		// selection.
		ConditionSelectListActivity back = start(ConditionSelectListActivity.class, new Intent(a, ConditionSelectListActivity.class));
		back.onBackPressed();
		assertEquals(AccountDataActivity.class.getName(), nextStarted(back).getComponent().getClassName());
		AppState.returnCode = DealerConfig.fromTesting; // as the testing screen sets it
		back = start(ConditionSelectListActivity.class, new Intent(a, ConditionSelectListActivity.class));
		back.onBackPressed();
		// Once returnCode equals DealerConfig.fromTesting, Back leads to the testing screen
		// instead of the account screen.
		assertEquals(TestingDataActivity.class.getName(), nextStarted(back).getComponent().getClassName());
	}

	@Test
	public void conditionCategoriesAreChosenAndShownOnTheTestScreen() {
		// The base account (no "*2") has three categories with one condition each.
		AccountDataActivity a = open("1001", "secret1", "100103");
		placeOnTest(a, "Condition Category");
		ConditionCategoryListActivity pick = start(ConditionCategoryListActivity.class, nextStarted(a));
		ListView list = list(pick, R.id.listView);
		waitUntil(() -> list.getCount() == 3);
		// Each category row shows its name and its condition count.
		assertEquals(Arrays.asList("Burglary|1 Conditions", "Fire|1 Conditions", "Trouble/Supervisory|1 Conditions"), rows(list));
		tap(list, "Fire");
		Menu withNext = menu(pick);
		tap(list, "Fire");
		// The same stale-menu tap as in the specific-conditions test, this time for categories.
		tapItem(withNext.findItem(100));
		assertEquals("Please choose categories", shadowOf(dialog()).getTitle().toString());

		tap(list, "Burglary");
		tap(list, "Fire");
		tapItem(menu(pick).findItem(100));
		AccountTestActivity test = start(AccountTestActivity.class, nextStarted(pick));
		// Category names are joined the same way, with ", " after each.
		assertEquals("Burglary, Fire, ", ((TextView) test.findViewById(R.id.TestAcConditionsText)).getText().toString());
	}
}
