/*
 * Empty class; the key manager test stores its instances as primitives.
 */
package unnamed;

public class PrimitiveClass {
}
