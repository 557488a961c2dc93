/*
 * Pairs two untyped references: the transport test passes a DatabaseHolder and an HttpRequest
 * holding the batch.
 */
package unnamed;

public final class DispatchState {

    public final Object databaseHolder;
    public final Object requestHandler;

    public DispatchState(Object databaseHolder, Object requestHandler) {
        this.databaseHolder = databaseHolder;
        this.requestHandler = requestHandler;
    }
}
