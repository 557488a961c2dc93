package unnamed;

/**
 * For an upload: the URL, the LogRequestPayload and the API key or null.
 */
public final class HttpRequest {

    public final Object first;
    public final Object second;
    public final Object third;

    public HttpRequest(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Puts the event into the batch, again only with force when the batch holds it already.
     */
    public void enqueue(LogEventRecord event, int attemptNumber, boolean force) {
        LogRequestPayload batch = (LogRequestPayload) second;
        batch.attemptNumber = attemptNumber;
        if (force || batch.events.stream().noneMatch(held -> held.id == event.id)) {
            batch.events.add(event);
        }
    }
}
