/*
 * Empty class with no members; the dispatcher test passes one in unchanged.
 */
package unnamed;

public class ContextHolder {
}
