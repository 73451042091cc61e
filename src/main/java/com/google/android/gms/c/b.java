/*
 * Holds a root view and caches the child views it finds by id. It also offers static helpers:
 * parsing a string to an int with 0 on failure, decoding bytes to a string, writing bytes to a
 * private app file, sizing a ListView to fit every item, and starting a field list for a c.
 */
package com.google.android.gms.c;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavel.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class b {


    /**
     * This is the root view that the getters below search; each field after it caches one child
     * found there.
     */
    private View a;

    private TextView b;
    private TextView c;
    private TextView d;
    private TextView e;
    private ImageView f;
    private TextView g;
    private LinearLayout h;

    public b(View view) {
        super();
        this.a = view;

    }

    /**
     * The value is trimmed before parsing, so " 42 " gives 42, while text such as "4x" gives 0 and
     * logs an error.
     */
    public static  int a(String value) {
        int result;
        try {
            result = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            result = 0;
            Log.e("FileUtils", "convertStringToInt");
        }
        return result;
    }

    public static c a(Object obj) {
        return new c(obj, (byte) 0);
    }

    /**
     * Decodes with the platform default charset; any exception returns an empty string.
     */
    public static String a(byte[] arrVideo) {
        String body = "";
        try {
            body = new String(arrVideo);
        } catch (Exception e) {
            body = "";
        }
        return body;
    }

    /**
     * MODE_PRIVATE limits the file to this app and replaces any existing content. The stream is
     * closed in finally even if the write fails, and errors are only printed.
     */
    public static void a(Context ctx, String fileName, byte[] arr) {
        FileOutputStream outputStream;

        try {
            outputStream = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                outputStream.write(arr);
            } finally {
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**** Sets the height of the ListView so that all of its items fit. ****/
    public static void a(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            // Each item may be as wide as the list but no wider and gets unlimited height, so its
            // natural height is measured. For example, three items 50 px tall with a 2 px divider
            // give 150 + 4 = 154.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

            int noOfItems = listAdapter.getCount();
            for (int j = 0; j < noOfItems; j++) {
                // A new view is built for each item, with no recycled view passed in.
                View itemView = listAdapter.getView(j, null, listView);
                itemView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += itemView.getMeasuredHeight();
            }


            // n items have n - 1 dividers between them; an empty list has none.
            int totalDividerHeight = listView.getDividerHeight() * Math.max(noOfItems - 1, 0);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + totalDividerHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * The lookup runs whenever the cached field is null, so an id that is not found is searched
     * for again on every call.
     */
    public TextView a() {
        if (b == null) {
            b = (TextView) a.findViewById(R.id.title);
        }
        return b;
    }

    public TextView b() {
        if (c == null) {
            c = (TextView) a.findViewById(R.id.subtitle);
        }
        return c;
    }

    public TextView c() {
        if (d == null) {
            d = (TextView) a.findViewById(R.id.detail);
        }
        return d;
    }

    public TextView d() {
        if (e == null) {
            e = (TextView) a.findViewById(R.id.footer);
        }
        return e;
    }

    public ImageView e() {
        if (f == null) {
            f = (ImageView) a.findViewById(R.id.icon);
        }
        return f;
    }

    public TextView f() {
        if (g == null) {
            g = (TextView) a.findViewById(R.id.label);
        }
        return g;
    }

    public LinearLayout g() {
        if (h == null) {
            h = (LinearLayout) a.findViewById(R.id.container);
        }
        return h;
    }

}
