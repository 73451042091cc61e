// Stand-in for Google Play services' maps (the map fragment), which no registry serves here.
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment holding a GoogleMap map. Its lifecycle goes through com.google.android.gms.b.b, whose
 * delegate is created once the fragment knows its activity and shows the map's view.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final Lifecycle lifecycle = new Lifecycle();
    private Activity activity;

    /** A new map fragment. */
    public static SupportMapFragment a() {
        return new SupportMapFragment();
    }

    /** The map; the same object for the fragment's whole life. */
    public final GoogleMap b() {
        return map;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        this.activity = activity;
        Bundle attributes = new Bundle();
        if (attrs != null) {
            for (int index = 0; index < attrs.getAttributeCount(); index++) {
                attributes.putString(attrs.getAttributeName(index), attrs.getAttributeValue(index));
            }
        }
        lifecycle.a(activity, attributes, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return lifecycle.a(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.b();
    }

    @Override
    public void onPause() {
        lifecycle.c();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycle.b(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        lifecycle.f();
    }

    @Override
    public void onDestroyView() {
        lifecycle.d();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.e();
        super.onDestroy();
    }

    /** Creates the delegate once, when the activity is known; until then calls are queued. */
    private final class Lifecycle extends com.google.android.gms.b.b {
        @Override
        protected void a(com.google.android.gms.b.n callback) {
            if (activity != null && a() == null) {
                callback.a(new Delegate());
            }
        }
    }

    /** Shows the map's view; the map keeps no other state across the lifecycle. */
    private final class Delegate implements com.google.android.gms.b.a {
        @Override
        public void a(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        }

        @Override
        public void a(Bundle savedInstanceState) {
        }

        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return map.createView(inflater.getContext());
        }

        @Override
        public void a() {
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
            map.releaseView();
        }

        @Override
        public void d() {
        }

        @Override
        public void e() {
        }

        @Override
        public void b(Bundle outState) {
        }
    }
}
