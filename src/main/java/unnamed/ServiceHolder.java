/*
 * Holds one untyped reference; the transport test passes a DatabaseHolder.
 */
package unnamed;

public final class ServiceHolder {

    public final Object databaseHolder;

    public ServiceHolder(Object databaseHolder) {
        this.databaseHolder = databaseHolder;
    }
}
