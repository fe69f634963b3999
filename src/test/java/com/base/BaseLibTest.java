/*
 * Robolectric tests for the base library's mini-program tracking, its error-view delegate and
 * DatabaseManager. Each test drives the real classes against the simulated Android runtime.
 * Results are checked through what the test can observe: log entries captured by ShadowLog,
 * inflated views, and rows read back from a SQLite file in the test app.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;

import com.base.commonwidget.callback.OnClickListener;
import com.base.commonwidget.errorview.DefaultErrorViewDelegate;
import com.base.database.DatabaseManager;
import com.base.minilauncher.MPLauncher;
import com.base.minilauncher.MPTracker;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseLibTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void miniProgramLaunchesOfType19AreTracked() {
        // The delegate supplies the path that every tracked event must carry, so it is set before
        // any tracking call.
        MPLauncher.getInstance().setDelegate(() -> "/pages/shop");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.extData = "req-data";
        // Only the launch-mini-program request and response should log, and each puts its own
        // extra field into message=.
        MPTracker.trackReq(req);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "resp-msg";
        MPTracker.trackResp(resp);
        // The SendAuth request and response are other types and must produce no event, which the
        // count of two confirms.
        MPTracker.trackReq(new SendAuth.Req());
        MPTracker.trackResp(new SendAuth.Resp());
        // ShadowLog captures the Log calls made under the Track tag.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Track");
        assertEquals(2, events.size());
        for (int i = 0; i < 2; i++) {
            String event = events.get(i).msg;
            // Both events share one prefix with an empty label; matching the prefix also fixes the
            // order of the fields.
            assertTrue(event, event.startsWith("category=mini_program eventId=launch_mini_program_failed label= level=1 "));
            assertTrue(event, event.contains("path=/pages/shop"));
            // The first event comes from the request and carries extData; the second comes from
            // the response and carries extMsg.
            assertTrue(event, event.contains("message=" + (i == 0 ? "req-data" : "resp-msg")));
        }
    }

    @Test
    public void errorViewDelegateNamesTheAppsLayout() {
        // An empty anonymous listener is enough, because only its identity is compared.
        OnClickListener refresh = new OnClickListener() {
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The delegate must return exactly the callback and the activity it was built with.
        DefaultErrorViewDelegate delegate = new DefaultErrorViewDelegate(refresh, activity);
        assertSame(refresh, delegate.refreshCallback());
        assertSame(activity, delegate.targetActivity());
        // layoutRes is a resource name looked up in the app package; an unknown name would give 0,
        // and inflating 0 throws.
        int layout = app.getResources().getIdentifier(delegate.layoutRes(), "layout", app.getPackageName());
        View view = LayoutInflater.from(app).inflate(layout, null);
        // The refresh view named by refreshButtonRes must exist inside that layout.
        assertNotNull(view.findViewById(app.getResources().getIdentifier(delegate.refreshButtonRes(), "id", app.getPackageName())));
    }

    private static SQLiteOpenHelper helper() {
        // Each call builds a new helper over the same file "base.db" at version 1; onCreate makes
        // the item table only on first open.
        return new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "base.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table item(id integer primary key, name text, qty integer)");
            }

            // The version never changes in these tests, so no upgrade step is needed.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Builds a row with id and name only, so an inserted row's qty stays null.
     */
    private static ContentValues row(int id, String name) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        return values;
    }

    @Test
    public void databaseManagerRunsEachStatementFormAndSharesOneDatabase() {
        // getInstance must share one database object across calls, even when a second helper is
        // passed in.
        DatabaseManager db = DatabaseManager.getInstance(helper());
        assertSame(db.database, DatabaseManager.getInstance(helper()).database);
        // Three insert forms are tested: literal SQL, SQL with bound arguments, and a table name
        // plus ContentValues; each reports success as true.
        assertTrue(db.insert("insert into item(id, name, qty) values(1, 'a', 1)"));
        assertTrue(db.insert("insert into item(id, name, qty) values(?, ?, ?)", new Object[]{2, "b", 2}));
        assertTrue(db.insert("item", null, row(3, "c")));
        // replace overwrites the row with id 1, so the count stays at three and the first row's
        // name becomes a2.
        assertTrue(db.replace("item", null, row(1, "a2")));
        assertEquals(3, db.queryCount("item"));
        assertEquals("a2", db.queryAll("item").get(0).getAsString("name"));
        // Query results are lists of ContentValues whose values read back as strings, so qty 2 is
        // compared as "2".
        assertEquals("2", db.query("select qty from item where name = ?", new String[]{"b"}).get(0).getAsString("qty"));
        // A distinct query on name for ids above 1, ordered by id and limited to 5: rows 2 and 3
        // match, giving two results.
        assertEquals(2, db.query(true, "item", new String[]{"name"}, "id > ?", new String[]{"1"}, null, null, "id", "5").size());

        // The three update forms follow: ContentValues with a where clause, bound SQL, then
        // literal SQL, each true on success.
        assertTrue(db.update("item", row(3, "c2"), "id = ?", new String[]{"3"}));
        assertTrue(db.update("update item set qty = ? where id = ?", new Object[]{9, 3}));
        assertTrue(db.update("update item set name = 'b2' where id = 2"));
        // Row 3 got the name c2 from the first update and qty 9 from the second, so this filter
        // finds it.
        assertEquals("c2", db.query("select name, qty from item where qty = 9", null).get(0).getAsString("name"));
        assertEquals(1, db.query("select * from item where name = 'b2'", null).size());

        // Each delete form removes one of the three rows, which leaves the table empty.
        assertTrue(db.delete("item", "id = ?", new String[]{"1"}));
        assertTrue(db.delete("delete from item where id = ?", new Object[]{2}));
        assertTrue(db.delete("delete from item where id = 3"));
        assertEquals(0, db.queryCount("item"));

        // A missing table or malformed SQL gives false, 0 or an empty list rather than an
        // exception.
        assertFalse(db.insert("insert into nowhere values(1)"));
        assertFalse(db.insert("nowhere", null, row(1, "x")));
        assertFalse(db.update("nowhere", row(1, "x"), null, null));
        assertFalse(db.delete("drop nothing"));
        assertEquals(0, db.queryCount("nowhere"));
        assertTrue(db.queryAll("nowhere").isEmpty());
        assertTrue(db.query("select from", null).isEmpty());
    }
}
