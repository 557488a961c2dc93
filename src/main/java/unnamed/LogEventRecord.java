/*
 * One events-table row: its _id and payload text, as Messages reads them.
 */
package unnamed;

/**
 * One stored event.
 */
public final class LogEventRecord {

    public final long id;
    public final String payload;

    public LogEventRecord(long id, String payload) {
        this.id = id;
        this.payload = payload;
    }
}
