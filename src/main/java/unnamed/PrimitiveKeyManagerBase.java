/*
 * Key manager contract: the primitive class, the input class, and primitive lookup from an
 * HttpRequest.
 */
package unnamed;

public interface PrimitiveKeyManagerBase {

    Class getPrimitiveClass();

    Object getPrimitive(HttpRequest key);

    Class getInputPrimitiveClass();
}
