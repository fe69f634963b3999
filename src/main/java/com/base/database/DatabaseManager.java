/*
 * Wraps one shared SQLiteDatabase with insert, replace, query, update and delete helpers that
 * report failure as false, 0 or an empty list instead of throwing. The constructor stores the
 * helper's writable database in Databases under its database name and then reads it back, so every
 * manager built for the same name uses the first database stored. Each method first calls
 * PatchProxy.proxy with a fixed id and returns that result whenever isSupported is set. Otherwise
 * it runs its body while holding the lock on the shared database, so calls through different
 * managers for one name take turns. Query rows come back as ContentValues with every column read
 * as a string.
 */
package com.base.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

    /**
     * Passed to every PatchProxy.proxy call here; instance methods pass this and false, while the
     * static getInstance passes null and true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with any other manager built for the same database name, and also used as the lock
     * for every operation below.
     */
    public final SQLiteDatabase database;

    /**
     * getWritableDatabase is called on every construction, but when the name is already stored the
     * new handle is dropped and the field takes the earlier one; for example two helpers both
     * named app.db give two managers whose database field is the same object.
     */
    public DatabaseManager(SQLiteOpenHelper databaseHelper) {
        Databases.put(databaseHelper.getDatabaseName(), databaseHelper.getWritableDatabase());
        database = Databases.get(databaseHelper.getDatabaseName());
    }

    /**
     * Builds a new manager on each call rather than caching one; being static synchronized, it
     * keeps constructors, and so the Databases map updates made through this path, from running at
     * the same time.
     */
    public synchronized static DatabaseManager getInstance(SQLiteOpenHelper databaseHelper) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{databaseHelper}, null, changeQuickRedirect,
                        true, 1323, new Class[]{SQLiteOpenHelper.class}, DatabaseManager.class);
        if (proxyResult.isSupported) {
            return (DatabaseManager) proxyResult.result;
        }
        return new DatabaseManager(databaseHelper);
    }

    /**
     * Runs any SQL with bound arguments; true only means execSQL did not throw, not that a row was
     * added. Unlike the other overloads this method does not lock the manager itself, only the
     * database.
     */
    public boolean insert(String sql, Object[] objects) {

        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{sql, objects}, this, changeQuickRedirect, false,
                        1324, new Class[]{String.class, Object[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                database.execSQL(sql, objects);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Same as above without bound arguments, so any values must already be written into the SQL
     * text.
     */
    public synchronized boolean insert(String sql) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 1325,
                        new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                database.execSQL(sql);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public synchronized boolean insert(String table, String nullColumnHack,
                          ContentValues values) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{table, nullColumnHack, values}, this,
                        changeQuickRedirect, false, 1326,
                        new Class[]{String.class, String.class, ContentValues.class},
                        boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                // SQLiteDatabase.insert returns the new row id, or -1 on error, so any id of 0 or
                // more counts as success.
                long ret = database.insert(table, nullColumnHack, values);
                return ret > -1;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public synchronized boolean replace(String table, String nullColumnHack,
                           ContentValues values) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{table, nullColumnHack, values}, this,
                        changeQuickRedirect, false, 1327,
                        new Class[]{String.class, String.class, ContentValues.class},
                        boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                // Like insert, replace gives the row id or -1, so only -1 or a thrown exception
                // yields false.
                long ret = database.replace(table, nullColumnHack, values);
                return ret > -1;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Counts rows by loading the whole table with select * and taking the cursor's count; a
     * failing query, for example an unknown table name, gives 0, the same as an empty table.
     */
    public synchronized int queryCount(String tableName) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{tableName}, this, changeQuickRedirect, false,
                        1328, new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        synchronized (database) {
            Cursor cursor = null;
            int ret = 0;
            try {
                // The table name is joined into the SQL text because SQLite cannot bind a table
                // name as a ? argument.
                String sql = "select * from " + tableName;
                cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    ret = cursor.getCount();
                }
            } catch (Exception e) {
            } finally {
                // Closing in finally frees the cursor even when rawQuery or getCount throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ret;
        }
    }

    public synchronized List<ContentValues> queryAll(String tableName) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{tableName}, this, changeQuickRedirect, false,
                        1329, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<ContentValues>) proxyResult.result;
        }
        synchronized (database) {
            List<ContentValues> ret = new ArrayList<>();
            Cursor cursor = null;
            try {
                String sql = "select * from " + tableName;
                cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    // If reading fails part way the exception is swallowed and the rows already
                    // converted are still returned, so a short list does not prove the table is
                    // short.
                    while (cursor.moveToNext()) {
                        ret.add(convert(cursor));
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ret;
        }
    }

    /**
     * Runs a raw select with ? placeholders filled from args in order; a bad statement or wrong
     * argument count gives an empty list rather than an error.
     */
    public synchronized List<ContentValues> query(String sql, String[] args) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{sql, args}, this, changeQuickRedirect, false, 1330,
                        new Class[]{String.class, String[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List<ContentValues>) proxyResult.result;
        }
        synchronized (database) {
            List<ContentValues> ret = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, args);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ret.add(convert(cursor));
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ret;
        }
    }

    public synchronized List<ContentValues> query(boolean distinct, String table, String[] columns, String selection,
                                     String[] selectionArgs, String groupby, String having, String orderby, String limit) {

        // The distinct flag goes into the argument array as a byte, 1 for true and 0 for false,
        // while the declared parameter type stays boolean.class.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{distinct ? (byte) 1 : (byte) 0, table, columns, selection, selectionArgs, groupby, having, orderby, limit}, this, changeQuickRedirect, false,
                        1331, new Class[]{boolean.class, String.class, String[].class, String.class, String[].class, String.class, String.class, String.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<ContentValues>) proxyResult.result;
        }
        synchronized (database) {
            List<ContentValues> ret = new ArrayList<>();
            Cursor cursor = null;
            try {
                // SQLiteDatabase builds the select from these parts; a null part is left out of
                // the statement, and limit is given as text such as "10".
                cursor = database.query(distinct, table, columns, selection,
                        selectionArgs, groupby, having, orderby, limit);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ret.add(convert(cursor));
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ret;
        }
    }

    public synchronized boolean update(String table, ContentValues values,
                          String whereClause, String[] whereArgs) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{table, values, whereClause, whereArgs}, this,
                        changeQuickRedirect, false, 1335,
                        new Class[]{String.class, ContentValues.class, String.class,
                                String[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                // update returns the count of changed rows, which is never negative, so this gives
                // true whenever nothing throws, even when the where clause matched 0 rows.
                int ret = database.update(table, values, whereClause, whereArgs);
                return ret > -1;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Same as the SQL overloads of insert: true only means execSQL did not throw, whatever the
     * statement changed.
     */
    public synchronized boolean update(String sql, Object[] objects) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{sql, objects}, this, changeQuickRedirect, false,
                        1333, new Class[]{String.class, Object[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                database.execSQL(sql, objects);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Runs the SQL text as it is; nothing checks that it is really an update.
     */
    public synchronized boolean update(String sql) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 1334,
                        new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                database.execSQL(sql);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public synchronized boolean delete(String tableName, String whereClause, String[] whereArgs) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{tableName, whereClause, whereArgs}, this,
                        changeQuickRedirect, false, 1336,
                        new Class[]{String.class, String.class, String[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                // delete returns the count of removed rows, so deleting 0 rows still gives true;
                // only an exception gives false.
                int ret = database.delete(tableName, whereClause, whereArgs);
                return ret > -1;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Runs the SQL text as it is, so the statement itself must hold any values; nothing checks
     * that it is a delete.
     */
    public synchronized boolean delete(String sql) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 1338,
                        new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                database.execSQL(sql);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Binds objects to the ? placeholders in order; true only means execSQL did not throw.
     */
    public synchronized boolean delete(String sql, Object[] objects) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{sql, objects}, this, changeQuickRedirect, false,
                        1337, new Class[]{String.class, Object[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (database) {
            try {
                database.execSQL(sql, objects);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Copies the cursor's current row into ContentValues keyed by column name, reading every
     * column with getString, so numbers come back as text and SQL NULL as null. If two result
     * columns share a name, the later one overwrites the earlier, for example in a join that
     * selects id from two tables.
     */
    private ContentValues convert(Cursor cursor) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 1332,
                        new Class[]{Cursor.class}, ContentValues.class);
        if (proxyResult.isSupported) {
            return (ContentValues) proxyResult.result;
        }
        ContentValues value = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String name = cursor.getColumnName(i);
            String v = cursor.getString(i);
            value.put(name, v);
        }
        return value;
    }

}
