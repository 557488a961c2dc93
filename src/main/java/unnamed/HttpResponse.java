/*
 * An upload's outcome: HTTP status, redirect target or null, and the delay the body asked for.
 */
package unnamed;

import java.net.URL;

public final class HttpResponse {

    public final int code;
    public final URL redirect;
    public final long nextRequestMillis;

    public HttpResponse(int code, URL redirect, long nextRequestMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestMillis = nextRequestMillis;
    }
}
