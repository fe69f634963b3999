/*
 * Keeps a process-wide map from database name to SQLiteDatabase, where the first handle stored
 * under a name stays unless the public map is changed directly. Both methods first let
 * PatchProxy.proxy answer and skip the map when it does.
 */
package com.base.database;

import android.database.sqlite.SQLiteDatabase;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class Databases {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A plain HashMap with no locking of its own; nothing in this class ever removes an entry.
     */
    public static Map<String, SQLiteDatabase> databases = new HashMap<>();

    public static void put(String key,SQLiteDatabase value){
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 1339,
                        new Class[]{String.class, SQLiteDatabase.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // keep the first database registered under a name
        if(!databases.containsKey(key)){
            databases.put(key,value);
        }
    }

    public static SQLiteDatabase get(String key){
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1340,
                        new Class[]{String.class}, SQLiteDatabase.class);
        if (proxyResult.isSupported) {
            return (SQLiteDatabase) proxyResult.result;
        }
        // Returns null for a name that was never put.
        return databases.get(key);
    }
}
