/*
 * Wraps a Throwable as a serializable failure value, with equality, hashing and text based on it.
 */
package unnamed;

import java.io.Serializable;

public final class ResultFailure implements Serializable {

    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        // getClass() throws NullPointerException for a null argument, so exception is never null
        // and hashCode can rely on it.
        exception.getClass();
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ResultFailure) {
            Throwable other = ((ResultFailure)obj).exception;
            if (EqualityUtils.areEqual(this.exception, other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return exception.hashCode();
    }

    @Override
    public final String toString() {
        // Produces, for example, "Failure(" followed by the exception's toString() and ")".
        return "Failure(" + exception + ')';
    }
}
