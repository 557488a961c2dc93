package unnamed;

import java.util.ArrayList;

/**
 * One batch of events to upload, and its upload attempt.
 */
public final class LogRequestPayload {

    public final ArrayList<LogEventRecord> events = new ArrayList<>();
    public int attemptNumber;
}
