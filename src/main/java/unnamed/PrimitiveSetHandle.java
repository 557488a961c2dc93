/*
 * Empty class; the key manager test expects getPrimitive to return one.
 */
package unnamed;

public final class PrimitiveSetHandle {
}
