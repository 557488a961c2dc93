/*
 * Wraps one untyped primitive object, fixed at construction.
 */
package unnamed;

public final class PrimitiveEntry {

    public final Object primitive;

    public PrimitiveEntry(Object primitive) {
        this.primitive = primitive;
    }
}
