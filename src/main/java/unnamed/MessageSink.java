package unnamed;

/**
 * The channel answer that the caller hands in.
 */
public interface MessageSink {

    void success(Object result);

    void error(String code, String message, Object details);
}
