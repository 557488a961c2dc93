/*
 * Receives the untyped reply to a key event.
 */
package unnamed;

public interface ViewListener {

    void handleKeyEventReply(Object reply);
}
