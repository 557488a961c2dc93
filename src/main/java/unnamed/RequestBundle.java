/*
 * Holds one untyped settings object; the transport test puts TransportSettings in it.
 */
package unnamed;

public final class RequestBundle {

    public final Object settings;

    public RequestBundle(Object settings) {
        this.settings = settings;
    }
}
