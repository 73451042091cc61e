/*
 * A click handler that holds a context and a status code and, on click, passes
 * com.google.android.gms.a.b.a(context, status, -1) to startActivity.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.view.View;

final class g implements android.view.View.OnClickListener {

    g(b host, Context ctx, int error) {
        a = ctx;
        status = error;
    }

    @Override
    public final void onClick(View view) {
        Context ctx = a;
        ctx.startActivity(com.google.android.gms.a.b.a(ctx, status, -1));
    }

    private Context a;
    private int status;
    
}
