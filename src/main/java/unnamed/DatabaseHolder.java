/*
 * Opens the SQLite event store through SQLiteOpenHelper. The first getDatabase call creates the
 * three tables and stamps the single global-state row with the injected clock. query hands a
 * Messages object the writable database and returns whatever its run produces.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event store: stored events, dropped-event counts and the one row of global state.
 */
public final class DatabaseHolder extends SQLiteOpenHelper {

    public interface Clock {
        long now();
    }

    public final Clock clock;

    public DatabaseHolder(Context context, String name, Clock clock) {
        // Version 1 with the default cursor factory; a null name opens an in-memory database, as
        // the tests use.
        super(context, name, null, 1);
        this.clock = clock;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, payload TEXT)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT)");
        // The clock is read when the tables are created, that is on the first getWritableDatabase
        // call, not when the holder is constructed.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.now()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public Object query(Messages query) {
        return query.run(getDatabase());
    }
}
