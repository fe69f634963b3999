// Stand-in for the tracking service: logs each event with all its fields.
package com.base.trackingdata;

import android.util.Log;

import java.util.Map;

public class Track {
    private static final Track INSTANCE = new Track();

    public static Track getInstance() {
        return INSTANCE;
    }

    public void reportCustomEvent(boolean immediately, String category, String eventId, String label, int level,
                                  Map<String, String> extensions) {
        Log.i("Track", "category=" + category + " eventId=" + eventId + " label=" + label + " level=" + level
                + " immediately=" + immediately + " extensions=" + extensions);
    }
}
