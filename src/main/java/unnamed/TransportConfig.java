/*
 * Pairs a read timeout with a request bundle that carries the encoder settings.
 */
package unnamed;

public final class TransportConfig {

    public final int readTimeout;
    public final RequestBundle bundle;

    public TransportConfig(int readTimeout, RequestBundle bundle) {
        this.readTimeout = readTimeout;
        this.bundle = bundle;
    }
}
