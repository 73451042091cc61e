/*
 * Hosts the dealer app's main screen: a sliding-menu activity that switches content by section
 * index, starts the background load task for each section, rebuilds the action bar for that
 * section, and keeps the device position in AppState. selectMenuItem is the central entry point:
 * it stores the index in currentMenuIndex, which onPrepareOptionsMenu and onStart later read to
 * build the action bar and the second menu frame. The refresh timestamp fields, passed to
 * ExpiryChecker, limit how often a section reloads. AppState, FilterState and DealerConfig are
 * static state shared with the tasks and fragments. The PIN, logout and error dialogs and the JSON
 * response-code handling are helpers called from elsewhere in the package.
 */
package com.evdavel.dealer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;
import com.evdavel.DeactivatedNoticeActivity;
import com.evdavel.MaintenanceActivity;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.account.AccountDataActivity;
import com.evdavel.dealer.fragments.FilterFragment;
import com.evdavel.dealer.fragments.HistoryFilterFragment;
import com.evdavel.dealer.fragments.MainMenuFragment;
import com.evdavel.dealer.fragments.MapFragment;
import com.evdavel.dealer.fragments.PlaceholderFragment;
import com.evdavel.dealer.fragments.SettingsFragment;
import com.evdavel.dealer.fragments.ToolsListFragment;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;
import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.net.ExpiryChecker;
import com.google.android.gms.maps.SupportMapFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity keeps no list of sections of its own: sections are plain ints, 0 for the Dashboard
 * and DealerConfig constants for the rest, and every section-dependent method branches on them in
 * the same order.
 */
public class UIActivity extends com.jeremyfeinstein.slidingmenu.lib.a.c {

    /**
     * Starts at 0, so the Dashboard menu and sliding setup apply until selectMenuItem stores
     * another index; only selectMenuItem writes it.
     */
    private int currentMenuIndex;

    /**
     * Restored from the saved Bundle under the key "mContent" when one exists; otherwise a
     * PlaceholderFragment fills the content frame until a section loads.
     */
    private Fragment contentFragment;

    /**
     * One static formatter serves every instance; all refresh timestamps are stored as strings in
     * this 24-hour year-month-day hour:minute:second pattern and handed back to ExpiryChecker in
     * that form.
     */
    @SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Built once in onCreate as a spinner with the app title; package visibility lets other
     * classes in this package reach it.
     */
    ProgressDialog progressDialog;

    Context context = this;

    /**
     * Final alias of this activity, used by the geocoder in searchNewLocation and as the builder
     * context of the PIN dialog.
     */
    final Context activityContext = this;

    /**
     * A Handler created with no arguments binds to the looper of the thread that builds the
     * activity, so the runnables posted through it run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Time of the last Accounts reload; starts empty and is rewritten by refreshAccounts each time
     * the expiry check lets a reload through.
     */
    private String accountsRefreshTime = "";

    /**
     * Time of the last History reload, written only by refreshHistory.
     */
    private String historyRefreshTime = "";

    /**
     * Time of the last Reserved Accounts reload, written only by refreshReservedAccounts.
     */
    private String reservedRefreshTime = "";

    /**
     * Time of the last Nearby reload, checked in selectMenuItem against a window of 15 * 60.
     */
    private String nearbyRefreshTime = "";

    /**
     * Time of the first back press, which onBackPressed uses to decide whether a second press
     * exits.
     */
    private String backPressTime = "";

    int dashboardCacheMinutes = 10;

    int accountsCacheMinutes = 10;

    int historyCacheMinutes = 3;

    int reservedCacheMinutes = 10;

    /**
     * Read by showPinEntryDialog and shown as the dialog's message text; whatever it holds when
     * the dialog is built is what the user sees.
     */
    String pinText = "";

    /**
     * One listener instance is registered with both the network and GPS providers in onStart, so
     * updates from either source reach the same object.
     */
    private final LocationListener locationListener = new LocationUpdateListener(this);

    /* ===== Location Methods ===== */

    static void updateWithNewLocation(UIActivity activity, Location location) {
        // A null fix is ignored, so AppState keeps the previous coordinates; otherwise both values
        // are stored as strings, for example 43.65 becomes "43.65".
        if (location != null) {
            double doubleLatitude = location.getLatitude();
            double doubleLongitude = location.getLongitude();
            AppState.latitude = String.valueOf(doubleLatitude);
            AppState.longitude = String.valueOf(doubleLongitude);
            Log.e("updateWithNewLocation", AppState.latitude + "," + AppState.longitude);
        }
    }

    /**
     * Geocoder.getFromLocationName is a blocking lookup; the error message is posted with
     * runOnUiThread so this method can run from a worker thread.
     */
    static void searchNewLocation(UIActivity activity, String locationName) {
        Geocoder geocoder = new Geocoder(activity.activityContext);
        // found starts true and is cleared when the lookup returns no match or fails.
        boolean found = true;
        try {
            List<Address> addresses = geocoder.getFromLocationName(locationName, 1);
            // With a maximum of one result requested, the list holds zero or one address; the
            // first one supplies the new coordinates.
            if (addresses.toArray().length > 0) {
                Address address = addresses.get(0);
                double doubleLatitude = address.getLatitude();
                double doubleLongitude = address.getLongitude();
                AppState.latitude = String.valueOf(doubleLatitude);
                AppState.longitude = String.valueOf(doubleLongitude);
            } else {
                found = false;
            }
        } catch (Exception ex) {
            found = false;
        }

        // tell the user the address was not found and keep the current map
        if (!found) {
            try {
                // The message is shown on the UI thread, and the method returns without touching
                // the map, so the current map and AppState coordinates stay as they were.
                activity.runOnUiThread(new ToastMessageRunnable(activity,
                        "Cannot find address:" + locationName + ", please try agagin."));
            } catch (Exception ex) {
            }
            return;
        }

        try {
            SupportMapFragment.a();
            // Any map fragment already attached under R.id.map is removed first, so the reload
            // below does not leave the old map in place.
            SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            if (fragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception ex) {
        }
        try {
            // The same task that selectMenuItem starts for the Nearby section reloads the nearby
            // accounts after the new coordinates have been stored.
            NearbyAccountsLoadTask nearbyAccountsLoadTask = new NearbyAccountsLoadTask(activity);
            nearbyAccountsLoadTask.execute();
        } catch (Exception ex) {
        }
    }

    /* ===== Life Cycle Methods ===== */

    @Override
    public void onBackPressed() {
        // The first press, or a press after the checker reports the stored time as expired for 5,
        // only shows a hint and records the time; a press while that time is still current
        // finishes the activity.
        boolean ok = ExpiryChecker.isExpired(backPressTime, 5);
        if (ok){
            try {
                runOnUiThread(new ToastRunnable(this, "Press back button again to exit."));
            } catch (Exception ex) {
            }
            // The timestamp is written after the toast is queued, so the next press is compared
            // against the moment of this one.
            Date date = new Date();
            try {backPressTime = dateFormat.format(date);}
            catch (Exception ex){backPressTime = "";}
        } else {
            // Reached only when a recent first press was recorded, so exiting needs two presses
            // close together.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById or fragment transaction below, as both
        // look up ids inside it.
        setContentView(R.layout.activity_main);

        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon(R.drawable.icon_action_bar);

        // Only the dialog's style and title are set here; its message and showing are left to
        // callers.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("EMERgency 24");

        //set the Above View
        if(findViewById(R.id.menu_frame) == null){
            // Which branch runs depends on whether activity_main already contains menu_frame:
            // without it, a separate menu_frame layout is supplied and up navigation is enabled;
            // with it, a blank View is passed instead and different values go to the sliding menu.
            b(R.layout.menu_frame);
            i().a(true);
            i().e(1);

            // enable up navigation
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        else {
            // add a dummy view
            View v = new View(this);
            a(v);
            i().a(false);
            i().e(2);
        }

        // A saved fragment is looked up under "mContent"; on a fresh start the Bundle is null and
        // the lookup is skipped.
        if (savedInstanceState != null)
            contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        // Falls back to a placeholder when nothing was saved or the saved fragment could not be
        // found.
        if (contentFragment == null)
            contentFragment = new PlaceholderFragment();

        // set the Above Fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();

        // set the Behind View Fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MainMenuFragment()).commit();

        // customize the SlidingMenu
        SlidingMenu sm = i();
        sm.c(R.dimen.slidingmenu_offset);
        sm.h(R.dimen.shadow_width);
        sm.f(R.drawable.shadow);
        sm.a(0.25F);
        sm.b(0.25F);

        // Fragment commits are asynchronous, so the deferred load is posted 30 ms later, after
        // onCreate has returned and the transactions above are queued.
        handler.postDelayed(new DeferredActivityLoadRunnable(this), 30);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here; every item, home included, still goes on to the
        // superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                j();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * All four AppState visibility flags are cleared together whenever the activity leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("UIActivity", "onPause");
        AppState.uiVisible = false;
        AppState.menuVisible = false; AppState.dataVisible = false;
        AppState.dialogVisible = false;
    }

    /**
     * Called each time the menu is shown or invalidated; items are added rather than replaced, so
     * the menu is cleared first to avoid duplicates.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu aMenu) {

        if (aMenu.size()>0) {
            aMenu.clear();
        }

        // Dashboard gets a single submenu holding Refresh, with the submenu's own item shown as an
        // icon in the bar.
        if (currentMenuIndex == 0) { //Dashboard
            final SubMenu aSubmenu = aMenu.addSubMenu("");
            final MenuItem refreshMenuItem = aSubmenu.add("Refresh");
            refreshMenuItem.setOnMenuItemClickListener(new DashboardRefreshMenuListener(this));
            // The submenu was created with an empty title, so its anchor item appears as the
            // refresh icon alone.
            MenuItem refreshItem = aSubmenu.getItem();
            refreshItem.setIcon(R.drawable.icon_refresh);
            refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        else if (currentMenuIndex == DealerConfig.menuAccounts) { //Accounts
            // Built with the action bar's themed context so the search field matches the bar's
            // styling.
            SearchView searchViewActionBar = new SearchView(getSupportActionBar().getThemedContext());
            // populate seach texts
            if (FilterState.accountSearch.length() > 0) {
                searchViewActionBar.setQuery(FilterState.accountSearch, false);
            }
            if (FilterState.addressSearch.length() > 0) {
                searchViewActionBar.setQuery(FilterState.addressSearch, false);
            }
            if (FilterState.nameSearch.length() > 0) {
                searchViewActionBar.setQuery(FilterState.nameSearch, false);
            }
            if (FilterState.phoneSearch.length() > 0) {
                searchViewActionBar.setQuery(FilterState.phoneSearch, false);
            }
            // The listeners receive the same SearchView instance, so they can read or change its
            // query.
            searchViewActionBar.setOnQueryTextListener(new SearchSubmitListener(this, searchViewActionBar));
            searchViewActionBar.setOnCloseListener(new SearchCloseListener(this, searchViewActionBar));
            final SubMenu aSubmenu = aMenu.addSubMenu("");
            // Each of the four items gets the SearchView and the submenu, so choosing one can
            // retarget the same search box to a different field.
            aSubmenu.add("Search by Account")
                    .setOnMenuItemClickListener(new SearchAccountFilterListener(this, searchViewActionBar, aSubmenu));
            aSubmenu.add("Search by Name")
                    .setOnMenuItemClickListener(new SearchNameFilterListener(this, searchViewActionBar, aSubmenu));
            aSubmenu.add("Search by Address")
                    .setOnMenuItemClickListener(new SearchAddressFilterListener(this, searchViewActionBar, aSubmenu));
            aSubmenu.add("Search by Phone")
                    .setOnMenuItemClickListener(new PhoneSearchMenuListener(this, searchViewActionBar, aSubmenu));

            MenuItem searchSubMenuItem = aSubmenu.getItem();
            searchSubMenuItem.setIcon(R.drawable.icon_search);
            searchSubMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            // A second icon submenu holds the list actions, separate from the search submenu.
            final SubMenu aSubmenu2 = aMenu.addSubMenu("");
            aSubmenu2.add("Filters & Sort By").setOnMenuItemClickListener(new AccountFiltersMenuListener(this));
            aSubmenu2.add("Refresh").setOnMenuItemClickListener(new AccountsRefreshMenuListener(this));
            aSubmenu2.add("Reset").setOnMenuItemClickListener(new MenuResetFiltersListener(this));
            MenuItem flagsMenuItem = aSubmenu2.getItem();
            flagsMenuItem.setIcon(R.drawable.icon_refresh);
            flagsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        else if (currentMenuIndex == DealerConfig.menuNearby) { //Nearby
            // Nearby searches for a place rather than an account; the query goes to
            // SearchQueryListener and the view starts collapsed.
            SearchView searchViewActionBar = new SearchView(getSupportActionBar().getThemedContext());
            searchViewActionBar.setQueryHint("New Location");
            searchViewActionBar.setIconified(true);
            searchViewActionBar.setOnQueryTextListener(new SearchQueryListener(this));
            // The id 100 is shared with the History search item, which causes no clash because the
            // menu is cleared and rebuilt for one section at a time.
            aMenu.add(Menu.NONE, 100, Menu.NONE, "Search")
                    .setIcon(R.drawable.icon_search).setActionView(searchViewActionBar)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        else if (currentMenuIndex == DealerConfig.menuTesting) { //Testing
            final SubMenu aSubmenu = aMenu.addSubMenu("");
            aSubmenu.add("Add New Test").setOnMenuItemClickListener(new AddTestMenuListener(this));
            aSubmenu.add("Refresh").setOnMenuItemClickListener(new TestingRefreshMenuListener(this));
            MenuItem mi = aSubmenu.getItem();
            mi.setIcon(R.drawable.icon_refresh);
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        else if (currentMenuIndex == DealerConfig.menuHistory) { //History
            SearchView searchViewActionBar = new SearchView(getSupportActionBar().getThemedContext());
            searchViewActionBar.setQueryHint("Search by Account");
            searchViewActionBar.setIconified(true);
            // A saved History account search is put back into the box, so the user sees the filter
            // that is still in force.
            if (FilterState.searchText.length() != 0){
                searchViewActionBar.setQuery(FilterState.searchText,false);
            }
            searchViewActionBar.setOnQueryTextListener(new FilterSearchQueryListener(this));
            aMenu.add(Menu.NONE, 100, Menu.NONE, "Search")
                    .setIcon(R.drawable.icon_search).setActionView(searchViewActionBar)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            final SubMenu aSubmenu = aMenu.addSubMenu("");
            aSubmenu.add("Filters & Date Range").setOnMenuItemClickListener(new HistoryFiltersMenuListener(this));
            aSubmenu.add("Refresh").setOnMenuItemClickListener(new RefreshMenuItemListener(this));
            aSubmenu.add("Reset").setOnMenuItemClickListener(new ResetFiltersMenuListener(this));
            MenuItem aMenuItem = aSubmenu.getItem();
            aMenuItem.setIcon(R.drawable.icon_refresh);
            aMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        else if (currentMenuIndex == DealerConfig.menuReserved) { //Reserved Accounts
            SearchView searchViewActionBar = new SearchView(getSupportActionBar().getThemedContext());

            // As with Accounts, a non-empty format search overwrites a non-empty account search.
            if (FilterState.formatAccountSearch.length() > 0) {
                searchViewActionBar.setQuery(FilterState.formatAccountSearch, false);
            }
            if (FilterState.formatSearch.length() > 0) {
                searchViewActionBar.setQuery(FilterState.formatSearch, false);
            }
            searchViewActionBar.setOnQueryTextListener(new AccountFormatSearchListener(this, searchViewActionBar));
            searchViewActionBar.setOnCloseListener(new AccountSearchCloseListener(this, searchViewActionBar));
            final SubMenu aSubmenu = aMenu.addSubMenu("");
            // The two items choose between account and format search on the same SearchView.
            aSubmenu.add("Search by Account").setOnMenuItemClickListener(new QueryHintAccountListener(this, searchViewActionBar, aSubmenu));
            aSubmenu.add("Search by Format").setOnMenuItemClickListener(new QueryHintFormatListener(this, searchViewActionBar, aSubmenu));
            MenuItem searchSubMenuItem = aSubmenu.getItem();
            searchSubMenuItem.setIcon(R.drawable.icon_search);
            searchSubMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            final SubMenu aSubmenu2 = aMenu.addSubMenu("");
            aSubmenu2.add("Refresh").setOnMenuItemClickListener(new ReloadAccountsMenuListener(this));
            aSubmenu2.add("Reset").setOnMenuItemClickListener(new ClearSearchMenuListener(this));
            MenuItem flagsMenuItem = aSubmenu2.getItem();
            flagsMenuItem.setIcon(R.drawable.icon_refresh);
            flagsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        else {
            // Any other index, including Tools, Settings or an unknown value, inflates a fixed
            // menu resource instead of building items in code.
            getSupportMenuInflater().inflate(R.menu.default_menu, aMenu);
        }

        // Returning true lets the rebuilt menu be displayed.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("UIActivity", "onResume");
        // if the SlidingMenu menu is displayed, touching an element will close it.
        if (i().h()) j();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("UIActivity", "onStart");
        // Stays false if the provider check throws, which sends the code straight to the GPS
        // attempt below.
        boolean networkStatus = false;
        // Both variables hold the same location service; they only separate the network and GPS
        // steps.
        LocationManager gpsLocationManager = (LocationManager) getSystemService (Context.LOCATION_SERVICE);
        LocationManager networkLocationManager = (LocationManager) getSystemService (Context.LOCATION_SERVICE);

        // access the GPS status -- not used
        try {gpsLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);}
        catch (Exception ex) {}

        // access the network status
        try {networkStatus = networkLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}
        catch (Exception ex) {}

        // Set to true only when the network provider gives a last known fix; every other outcome
        // falls through to GPS.
        boolean requestDone = false;

        // attempt using network provider
        if (networkStatus) {
            try {
                // Updates are requested at most every 180000 ms (3 minutes) and only after a move
                // of 10 m, through the shared listener.
                networkLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        180000, 10, locationListener);
                // The last known fix seeds AppState at once, without waiting for the first update.
                Location location = networkLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    double doubleLatitude = location.getLatitude();
                    double doubleLongitude = location.getLongitude();
                    AppState.latitude = String.valueOf(doubleLatitude);
                    AppState.longitude = String.valueOf(doubleLongitude);
                    requestDone = true;
                } else {
                    // A registered network provider with no cached fix still leads to GPS
                    // registration, so both providers can end up feeding the listener.
                    requestDone = false;
                }
            }
            catch (Exception ex) {
                requestDone = false;
            }
        }

        // attempt using gps provider
        if (!requestDone) {
            try {
                // Reached when the network provider is disabled, has no cached fix, or threw; GPS
                // is registered with the same interval and distance.
                gpsLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        180000, 10, locationListener);
                Location location2 = gpsLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // With no cached GPS fix either, AppState keeps whatever coordinates it held
                // before.
                if (location2 != null) {
                    double doubleLatitude = location2.getLatitude();
                    double doubleLongitude = location2.getLongitude();
                    AppState.latitude = String.valueOf(doubleLatitude);
                    AppState.longitude = String.valueOf(doubleLongitude);
                }
            }
            catch (Exception ex) {}
        }

        // Only Accounts and History pass 2 and attach a second menu frame, filled with
        // FilterFragment or HistoryFilterFragment; the other known sections pass 0, and an unknown index
        // changes nothing.
        if (currentMenuIndex == 0) { //Dashboard
            i().b(0);
        }
        else if (currentMenuIndex == DealerConfig.menuAccounts) { //Accounts
            i().b(2);
            i().a(R.layout.menu_frame_two);
            i().g(R.drawable.shadowright);
            // The filter fragment is placed into menu_frame_two, which must already have been
            // supplied in the call just above.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menu_frame_two, new FilterFragment()).commit();
        }
        else if (currentMenuIndex == DealerConfig.menuNearby) { //Nearby
            i().b(0);
        }
        else if (currentMenuIndex == DealerConfig.menuTesting) { //Testing
            i().b(0);
        }
        else if (currentMenuIndex == DealerConfig.menuHistory) { //History
            i().b(2);
            i().a(R.layout.menu_frame_two);
            i().g(R.drawable.shadowright);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menu_frame_two, new HistoryFilterFragment()).commit();
        }
        else if (currentMenuIndex == DealerConfig.menuReserved) { //Reserved Accounts
            i().b(0);
        }
        else if (currentMenuIndex == DealerConfig.menuSettings) { //Settings
            i().b(0);
        }
    }

    @Override
    public void onStop() {
        // The location updates registered in onStart stop here; onStart registers them again.
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        super.onStop();
        Log.e("UIActivity", "onStop");
    }

    /* ===== End of Life Cycle Methods ===== */

    /* ========== Non-Critical Methods ========== */

    final void clearBufferFiles() {
        // All four deletions share one try block, so an exception on one file skips the deletions
        // after it.
        try {
            FileCacheHolder.deleteCacheFile(this, "buf-accounts");
            FileCacheHolder.deleteCacheFile(this, "buf-dash-board");
            FileCacheHolder.deleteCacheFile(this, "buf-reserved-accounts");
            FileCacheHolder.deleteCacheFile(this, "buf-history");
        }
        catch (Exception e) {}
    }

    public final void refreshAccounts() {
        // Reloads only when the checker reports the stored time as expired for 1; otherwise the
        // call does nothing.
        boolean ok = ExpiryChecker.isExpired(accountsRefreshTime, 1);
        if (ok) {
            try {
                AccountsLoadTask accountsLoadTask = new AccountsLoadTask(this);
                accountsLoadTask.execute();
                Log.e("refreshAccountList", "GetAccountsTask");
            } catch (Exception ex) {}

            // The time is recorded even if the task failed to start, so a failed start is
            // throttled like a successful one.
            Date date = new Date();
            try {accountsRefreshTime = dateFormat.format(date);}
            catch (Exception ex){accountsRefreshTime = "";}
        }
    }

    public final void refreshHistory() {
        // Same throttling pattern as refreshAccounts, keyed on historyRefreshTime.
        boolean ok = ExpiryChecker.isExpired(historyRefreshTime, 1);
        if (ok) {
            try {
                HistoryLoadTask historyLoadTask = new HistoryLoadTask(this);
                historyLoadTask.execute();
            } catch (Exception e) {
                Log.e("Error", "refreshHistory() -> GetHistoryTask().execute() -> 1 ");
            }
            // The timestamp is written after the execute attempt, whether or not it threw.
            Date date = new Date();
            try {
                historyRefreshTime = dateFormat.format(date);
            }
            catch (Exception ex) {
                historyRefreshTime = "";
            }
        }
    }

    public final void refreshReservedAccounts() {
        // Same throttling pattern, keyed on reservedRefreshTime.
        boolean ok = ExpiryChecker.isExpired(reservedRefreshTime, 1);
        if (ok) {
            try {
                ReservedAccountsLoadTask reservedAccountsLoadTask = new ReservedAccountsLoadTask(this);
                reservedAccountsLoadTask.execute();
            } catch (Exception e) {
                Log.e("Error", "refreshReservedAccountList() -> GetReservedAccountsTask().execute() -> 1 ");
            }
            Date date = new Date();
            try {reservedRefreshTime = dateFormat.format(date);}
            catch (Exception ex){reservedRefreshTime = "";}
        }
    }

    public final void selectMenuItem(int menuIndex) {
        // The index is stored before any branch, so even an unknown index becomes the current
        // section for onPrepareOptionsMenu and onStart.
        currentMenuIndex = menuIndex;

        // set user credentials to access all methods
        DealerConfig.accessToken = ((User) getApplication()).getAccessToken();
        DealerConfig.accessTokenSecret = ((User) getApplication()).getAccessTokenSecret();

        i().e(1);

        // The Dashboard always starts a fresh load, with no throttling.
        if (menuIndex == 0) { // Show Dashboard
            setTitle("Dashboard");
            getSupportActionBar().setIcon(R.drawable.icon_action_bar);
            try {
                DashboardLoadTask dashboardLoadTask = new DashboardLoadTask(this);
                dashboardLoadTask.execute();
                Log.e("GetDashboardTask", "execute");
            } catch (Exception e) {
                Log.e("Get Dashboard Error", e.toString());
            }
        }
        else if (menuIndex == DealerConfig.menuAccounts) { // Show Accounts
            setTitle("Accounts");
            getSupportActionBar().setIcon(R.drawable.icon_action_bar);
            // Accounts goes through the throttled refreshAccounts, whereas History and Reserved
            // below start their tasks directly on every selection.
            refreshAccounts();
        }
        else if (menuIndex == DealerConfig.menuNearby) { // Show Nearby
            setTitle("Nearby");
            getSupportActionBar().setIcon(R.drawable.icon_action_bar);

            SlidingMenu sm = i();
            // Nearby is the only section that passes 2 here, after the 1 passed to every section
            // above.
            sm.e(2);

            try {
                // An existing map fragment is removed before deciding how to load, so the map is
                // never shown twice.
                SupportMapFragment.a();
                SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
            } catch (java.lang.Exception ex) {
            }

            // The Nearby window is 15 * 60 = 900, against 1 for the other throttled sections.
            boolean ok = ExpiryChecker.isExpired(nearbyRefreshTime, 15 * 60);

            // Three cases: a reload when the window has passed and AppState.nearbyReload is "yes";
            // otherwise the cached nearbyAccounts shown on a new MapFragment; otherwise a load
            // because the cache is empty. With nearbyReload "no" and 5 cached accounts, the map is
            // built from the cache with no network call.
            if (ok && AppState.nearbyReload.equalsIgnoreCase("yes")) {
                // The flag is reset before the task starts, so selecting Nearby again does not
                // reload until something sets it back to "yes".
                AppState.nearbyReload = "no";
                try {
                    Date date = new Date();
                    nearbyRefreshTime = dateFormat.format(date);
                } catch (Exception ex) {
                    nearbyRefreshTime = "";
                }
                try {
                    NearbyAccountsLoadTask nearbyAccountsLoadTask = new NearbyAccountsLoadTask(this);
                    nearbyAccountsLoadTask.execute();
                } catch (Exception e) {
                    Log.e("Error", "refreshNearby() -> GetNearbyTask().execute() -> 1 ");
                }
            }
            else if (AppState.nearbyAccounts.toArray().length > 0) {
                try {
                    i().b(0);
                    // The layout is inflated again so content_frame exists freshly before the map
                    // fragment replaces its content.
                    setContentView(R.layout.activity_main);
                    MapFragment mapFragment = new MapFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mapFragment).commit();
                } catch (java.lang.Exception ex) {
                }
            }
            else {
                // Reached with an expired window but nearbyReload not "yes", or a current window,
                // and no cached accounts; nearbyRefreshTime is left unchanged here.
                try {
                    NearbyAccountsLoadTask nearbyAccountsLoadTask = new NearbyAccountsLoadTask(this);
                    nearbyAccountsLoadTask.execute();
                }
                catch (Exception e) {
                    Log.e("Error", "refreshNearby() -> GetNearbyTask().execute() -> 2 ");
                }
            }
        }
        else if (menuIndex == DealerConfig.menuTesting) { // Show Testing
            setTitle("Testing");
            getSupportActionBar().setIcon(R.drawable.icon_action_bar);
            try {
                TestingAccountsTask testingAccountsTask = new TestingAccountsTask(this);
                testingAccountsTask.execute();
            } catch (Exception e) {
                Log.e("Get AccountsOnTest Error", e.toString());
            }
        }
        else if (menuIndex == DealerConfig.menuHistory) { // Show History
            setTitle("History");
            getSupportActionBar().setIcon(R.drawable.icon_action_bar);
            try {
                HistoryLoadTask historyLoadTask = new HistoryLoadTask(this);
                historyLoadTask.execute();
            } catch (Exception e) {
                Log.e("Get History Error", e.toString());
            }
        }
        else if (menuIndex == DealerConfig.menuReserved) { // Show Reserved Accounts
            setTitle("Reserved Accounts");
            getSupportActionBar().setIcon(R.drawable.icon_action_bar);
            try {
                ReservedAccountsLoadTask reservedAccountsLoadTask = new ReservedAccountsLoadTask(this);
                reservedAccountsLoadTask.execute();
            } catch (Exception e) {
                Log.e("Get ReservedAccounts Error", e.toString());
            }
        }
        else if (menuIndex == DealerConfig.menuTools) { // Show Tools
            setTitle("Tools");
            getSupportActionBar().setIcon(R.drawable.icon_action_bar);
            // Tools needs no network load; the layout is reinflated and the list fragment is
            // placed straight into content_frame.
            setContentView(R.layout.activity_main);
            ToolsListFragment toolsListFragment = new ToolsListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, toolsListFragment).commit();
        }
        else if (menuIndex == DealerConfig.menuSettings) { // Show Settings
            SlidingMenu sm = i();
            setTitle("Settings");
            getSupportActionBar().setIcon(R.drawable.icon_action_bar);
            // Settings calls b(0) before its layout is reinflated and the fragment is placed.
            sm.b(0);
            setContentView(R.layout.activity_main);
            SettingsFragment rootInfoFragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rootInfoFragment).commit();
        }
        else {
            // An unknown index changes nothing but the log; the title stays as it was, and the
            // menu refresh below is still posted.
            Log.e("Error", "Invalid Menu Index");
        }

        // refresh menu
        Handler h = new Handler();
        // Posted 10 ms later, so it runs after this method returns and after the transactions
        // above are queued.
        Runnable r = new ShowContentRunnable(this);
        h.postDelayed(r, 10);
    }

    public final void navigateToDataScreen(int menuIndex, int subMenuIndex) {
        // Every known section calls b(0), then starts its detail activity and finishes this one,
        // so this screen does not stay on the back stack; Dashboard, Accounts and Nearby share
        // AccountDataActivity.
        if (menuIndex == 0) {
            i().b(0);
            startActivity(new Intent(this, AccountDataActivity.class));
            finish();
        }
        else if (menuIndex == DealerConfig.menuAccounts) {
            i().b(0);
            startActivity(new Intent(this, AccountDataActivity.class));
            finish();
        }
        else if (menuIndex == DealerConfig.menuNearby) {
            i().b(0);
            startActivity(new Intent(this, AccountDataActivity.class));
            finish();
        }
        else if (menuIndex == DealerConfig.menuTesting) {
            i().b(0);
            startActivity(new Intent(this, TestingDataActivity.class));
            finish();
        }
        else if (menuIndex == DealerConfig.menuHistory) {
            i().b(0);
            startActivity(new Intent(this, HistoryDataActivity.class));
            finish();
        }
        else if (menuIndex == DealerConfig.menuReserved) {
            i().b(0);
            startActivity(new Intent(this, ReservedAccountDataActivity.class));
            finish();
        }
        else if (menuIndex == DealerConfig.menuTools) { // tools
            i().b(0);
            // Only sub-indices 0 and 1 navigate; any other value under Tools leaves the user on
            // this screen after b(0).
            if (subMenuIndex == 0) { //Alarm Manual
                startActivity(new Intent(this, AlarmManualActivity.class));
                finish();
            }
            else if (subMenuIndex == 1) { //Caller ID
                startActivity(new Intent(this, CallerIDTraceActivity.class));
                finish();
            }
        }
        else if (menuIndex == DealerConfig.menuSettings) {
            // Settings has no detail screen; only b(0) runs, and an unknown index does nothing at
            // all.
            i().b(0);
        }
    }

    public final void showErrorDialog(String titleText) {
        // A title-only alert whose OK button has a null listener, so pressing it just dismisses
        // the dialog; any exception from building or showing it is logged and dropped.
        try {
            new AlertDialog.Builder(this)
                    .setTitle(titleText)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setNegativeButton("OK", null)
                    .show();
        }
        catch (Exception ex) {
            Log.e("popErrorDialog","failed");
        }
    }

    public final void showErrorDialogWithBody(String titleText,String bodyText) {
        // Same as showErrorDialog with a message body added under the title.
        try {
            new AlertDialog.Builder(this)
                    .setTitle(titleText)
                    .setMessage(bodyText)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setNegativeButton("OK", null)
                    .show();
        }
        catch (Exception ex) {
            Log.e("popErrorDialogWithBody", "failed");
        }
    }

    public final void showNetworkErrorDialog() {
        // A fixed connection message with the same OK-only dismissal and swallowed failures.
        try {
            new AlertDialog.Builder(this)
                    .setTitle("No data, please check your Internet Connection.")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setNegativeButton("OK", null)
                    .show();
        }
        catch (Exception ex) {
            Log.e("popNetworkError","failed");
        }
    }

    public final void showMessage(String message) {
        // The tasks call this from doInBackground too, so the toast is always posted to the UI
        // thread.
        try {
            runOnUiThread(new ToastMessageRunnable(this, message));
        }
        catch (Exception ex) {
            Log.e("showMessage","failed");
        }
    }

    public final void onRequestFailed() {
        // Called after a failure message, also from doInBackground; Dialog.dismiss hands itself
        // to the dialog's own thread, so the progress dialog the task opened closes either way.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
        catch (Exception ex) {}
    }

    public final void handleResponseCode(String data) {
        try {
            // The response must be a JSON object with an integer "Code"; malformed text or a
            // missing key throws, the catch drops it, and no state changes.
            JSONObject jsonObject = new JSONObject(data);
            int respCode = jsonObject.getInt("Code");

            // The flag is read before it is updated below, so a first 401 only sets the flag, and
            // the deactivation screen opens on a second 401 in a row, and only while both
            // credentials are non-empty.
            if (respCode == 401 && AppState.unauthorizedSeen &&
                    !DealerConfig.accessToken.equalsIgnoreCase("") &&
                    !DealerConfig.accessTokenSecret.equalsIgnoreCase("")) {
                startActivity(new Intent(this, DeactivatedNoticeActivity.class));
                finish();
            }
            // Any code other than 401 clears the flag, so the 401s must be consecutive; after a
            // redirect the flag stays true.
            if (respCode == 401) {
                AppState.unauthorizedSeen = true;
            } else {
                AppState.unauthorizedSeen = false;
                // 503 sends the user to the maintenance screen and closes this one whatever the
                // flag held.
                if (respCode == 503) {
                    startActivity(new Intent(this, MaintenanceActivity.class));
                    finish();
                }
            }
        }
        catch (Exception ex) {}
    }

    public final void showPinEntryDialog() {
        final Context context = activityContext;

        LayoutInflater li = LayoutInflater.from(context);
        // Inflated with no parent because the view is handed to the dialog builder, which attaches
        // it.
        View promptsView = li.inflate(R.layout.pin_lock_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);

        alertDialogBuilder.setView(promptsView);

        // Both fields are passed to PinConfirmListener, which receives them together when OK is
        // pressed.
        final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
        final EditText userInput2 = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput2);

        // set dialog message
        final TextView textView = (TextView)promptsView.findViewById(R.id.dialogText);

        // The message comes from pinText as it is at build time; later changes do not reach an
        // open dialog.
        textView.setText(pinText);

        // request keyboard entry
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // set button details
        alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new PinConfirmListener(this, userInput, userInput2)).setNegativeButton("Cancel", new CancelDialogListener(this));

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    public final void showPinLockMenu() {
        // A null status or anything other than "on" (case ignored) shows the single Turn On
        // option.
        String pinStatus = ((User)this.getApplication()).getPinStatus();

        if (pinStatus != null && pinStatus.equalsIgnoreCase("on")) {
            // The order of the items matters: the listener receives the tapped position, 0 for
            // turning the PIN off and 1 for changing it.
            final CharSequence[] items = {"Turn App PIN Off","Change App PIN"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("App PIN Lock");
            builder.setItems(items, new ToggleLockDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
        else {
            final CharSequence[] items = {"Turn App PIN On"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("App PIN Lock");
            builder.setItems(items, new PinTurnOnDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public final void confirmLogout() {
        // Only Confirm has a listener; Cancel passes null and just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Logout and Forget My Data")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Confirm", new LogoutConfirmListener(this))
                .setNegativeButton("Cancel", null)
                .show();
    }

    public final void logoutAndClearData() {
        // Cached buffers go first, then in-memory state, then each stored setting, each setter
        // paired with its save call, before returning to MainActivity.
        clearBufferFiles();
        AppState.loginStatus = 0;
        AppState.pinLockStatus = "off";
        // clear settings data
        ((User) getApplication()).setPinNumber("");
        ((User) getApplication()).savePinNumber();
        ((User) getApplication()).setPinStatus("off");
        ((User) getApplication()).savePinStatus();

        ((User) getApplication()).setDealerNumber("");
        ((User) getApplication()).saveDealerNumber();
        ((User) getApplication()).setAccessToken("");
        ((User) getApplication()).saveAccessToken();
        ((User) getApplication()).setAccessTokenSecret("");
        ((User) getApplication()).saveAccessTokenSecret();
        ((User) getApplication()).setUserLevel("");
        ((User) getApplication()).saveUserLevel();
        ((User) getApplication()).setUserLevelDisplay("");
        ((User) getApplication()).saveUserLevelDisplay();
        ((User) getApplication()).setDateExpires("");
        ((User) getApplication()).saveDateExpires();
        ((User) getApplication()).setDateLogin("");
        ((User) getApplication()).saveDateLogin();
        // This activity is finished after MainActivity starts, so back does not return to the
        // logged-out screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public final byte[] readFileBytes(String filename) {
        // The 256 * 1024 = 262144-byte array serves only as the read chunk; it is later replaced
        // by an array of exactly the file's length.
        byte[] buffer = new byte[256*1024];
        try {
            // openFileInput reads from the app's private files directory by name, so filename must
            // be a plain name such as the buf- cache names.
            FileInputStream fis = openFileInput(filename);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Each read returns up to 262144 bytes, or -1 at the end; a 614400-byte file might
            // come in as 262144, 262144 and 90112 bytes before -1.
            int bytesRead = fis.read(buffer, 0, buffer.length);
            while (bytesRead != -1) {
                bos.write(buffer, 0, bytesRead);
                bytesRead = fis.read(buffer, 0, buffer.length);
            }

            // An empty file yields a zero-length array; a missing file or a read error returns
            // null, so callers must check for null.
            buffer = bos.toByteArray();
            fis.close();
            return buffer;
        } catch (FileNotFoundException e) { return null;}
        catch(IOException e) { return null;}
    }

    /* ========== End of Non-Critical Methods ========== */
}
