/*
 * Receives whether a key event was handled, as a boolean.
 */
package unnamed;

public interface KeyEventHandler {

    void handle(boolean handled);
}
