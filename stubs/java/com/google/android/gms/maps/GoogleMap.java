// Stand-in for Google Play services' maps (the map), which no registry serves here.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.b.i;
import com.google.android.gms.maps.b.m;
import com.google.android.gms.maps.b.n;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map: no rendering, only what it is given. Its view is a vertical list with one row per
 * marker (title, then snippet); tapping a row calls the info-window listener with that marker.
 * Each row's tag is its marker, so view.findViewWithTag(marker) finds it.
 */
public final class GoogleMap {
    private final List<m> markers = new ArrayList<>();
    private d listener;
    private i cameraTarget;
    /** The list of rows while the view exists, else null. */
    private LinearLayout rows;

    /** Adds a marker made from the options and returns it. */
    public m a(n options) {
        m marker = new m(options);
        markers.add(marker);
        if (rows != null) {
            addRow(marker);
        }
        return marker;
    }

    /** Sets the info-window click listener; null clears it. */
    public void a(d listener) {
        this.listener = listener;
    }

    /** Moves the camera: keeps the update's target. */
    public void a(CameraUpdate update) {
        cameraTarget = update.getTarget();
    }

    /** The camera target from the last move, or null before any. */
    public i getCameraTarget() {
        return cameraTarget;
    }

    /** The markers in the order they were added. */
    public List<m> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Builds the map's view, with a row for every marker added so far. */
    View createView(Context context) {
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        for (m marker : markers) {
            addRow(marker);
        }
        return scroll;
    }

    /** Forgets the view once it has been destroyed. */
    void releaseView() {
        rows = null;
    }

    private void addRow(final m marker) {
        TextView row = new TextView(rows.getContext());
        String text = marker.a() == null ? "" : marker.a();
        if (marker.b() != null) {
            text = text + "\n" + marker.b();
        }
        row.setText(text);
        row.setTag(marker);
        row.setPadding(16, 16, 16, 16);
        row.setOnClickListener(v -> {
            // Read at tap time, so a listener set after the markers still receives the tap.
            if (listener != null) {
                listener.a(marker);
            }
        });
        rows.addView(row);
    }
}
