/*
 * Passes the account number typed in AccountLookupFragment's field to
 * CallerIDTraceActivity.setTraceNumber when the keyboard's search action is pressed.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evdavel.dealer.CallerIDTraceActivity;

final class SearchEditorListener implements android.widget.TextView.OnEditorActionListener {
    private AccountLookupFragment owner;
    SearchEditorListener(AccountLookupFragment owner) {
        this.owner = owner;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            Log.e("Search", v.getText().toString());
            ((CallerIDTraceActivity)owner.getActivity()).setTraceNumber(v.getText().toString());
            // Returning true consumes the search action; any other action returns false and keeps
            // its default handling.
            return true;
        }
        return false;
    }
}
