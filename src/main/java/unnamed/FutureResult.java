package unnamed;

/**
 * The value of a finished future.
 */
public final class FutureResult {

    public final Object value;

    public FutureResult(Object value) {
        this.value = value;
    }
}
