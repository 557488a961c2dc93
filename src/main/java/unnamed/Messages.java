package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * A query on the event store, chosen by kind.
 */
public final class Messages {

    public final int kind;

    public Messages(int kind) {
        this.kind = kind;
    }

    public Object run(SQLiteDatabase db) {
        switch (kind) {
            case 29: {
                // Every stored event, as LogEventRecords.
                ArrayList<LogEventRecord> events = new ArrayList<>();
                try (Cursor cursor = db.rawQuery("SELECT _id, payload FROM events", null)) {
                    while (cursor.moveToNext()) {
                        events.add(new LogEventRecord(cursor.getLong(0), cursor.getString(1)));
                    }
                }
                return events;
            }
            default:
                throw new IllegalArgumentException("Unknown query: " + kind);
        }
    }

    /**
     * Reports the failure in the log and returns.
     */
    public static void fail(String message) {
        Log.w("Messages", message);
    }
}
