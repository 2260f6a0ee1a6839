// Stand-in for Firebase Analytics: logs events and keeps the last ones in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final int KEPT = 100;
    private static final List<String> EVENTS = new ArrayList<>();
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** The last events logged, oldest first, as "name {key=value, ...}". */
    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        String event = name + " " + values;
        Log.i(TAG, event);
        synchronized (EVENTS) {
            EVENTS.add(event);
            if (EVENTS.size() > KEPT) {
                EVENTS.remove(0);
            }
        }
    }

    /** logEvent with the arguments the other way round. */
    public void a(Bundle params, String name) {
        logEvent(name, params);
    }

    /** The same, as the purchase code calls it. */
    public void logEvent(Bundle params, String name) {
        logEvent(name, params);
    }
}
