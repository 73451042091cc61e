/*
 * Starts a fresh LoginTask on each click, since an AsyncTask instance can be executed only once.
 */
package com.evdavel.dealer;

import android.view.View;

final class LoginButtonListener implements View.OnClickListener
{
    private LoginActivity activity;

    LoginButtonListener(LoginActivity a)
    {
        activity = a;
    }

    @Override
    public final void onClick(View v)
    {
        LoginTask loginTask = new LoginTask(activity);
        loginTask.execute(new Void[0]);
    }

}
