// Stand-in for the data-reporting SDK's session state: the current session and whether the app
// is online in it.
package com.android.data.sdk.api;

import android.util.Log;

import java.util.UUID;

public class c {
    private static final c INSTANCE = new c();
    private String session;
    public boolean online;

    public static c a() {
        return INSTANCE;
    }

    /** The current session, started on first use. */
    public synchronized String i() {
        if (session == null) {
            session = UUID.randomUUID().toString();
        }
        return session;
    }

    public synchronized void c(String session) {
        online = true;
        Log.i("DataSdk", "session " + session + " online");
    }

    public synchronized void b(String session) {
        online = false;
        Log.i("DataSdk", "session " + session + " offline");
    }

    /** Ends the current session. */
    public synchronized void t() {
        Log.i("DataSdk", "session " + session + " ended");
        session = null;
        online = false;
    }
}
