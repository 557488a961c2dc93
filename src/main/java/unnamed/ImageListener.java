/*
 * Callback with one method, execute, which returns an untyped result object.
 */
package unnamed;

public interface ImageListener {

    Object execute();
}
