/*
 * Singleton key manager whose two class getters report PrimitiveClass. getPrimitive checks a
 * primitive set and returns a new PrimitiveSetHandle.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class PrimitiveKeyManager implements PrimitiveKeyManagerBase {

  @Override
  public final Class getPrimitiveClass() {
    return PrimitiveClass.class;
  }

  @Override
  public final Object getPrimitive(HttpRequest key) {

    // key.second holds the primary entry and key.first maps to lists of entries. A null primary is
    // passed to Messages.fail, and null is returned if that call returns.
    PrimitiveEntry primary = (PrimitiveEntry) key.second;
    if (primary == null) {
      Messages.fail("no primary in primitive set");
      return null;
    }
    // Every entry must hold the expected primitive type.
    for (List<PrimitiveEntry> entries : ((ConcurrentMap<?,
            List<PrimitiveEntry>>) key.first).values()) {
      for (PrimitiveEntry entry : entries) {
        // The cast itself is the check: a primitive of another class throws ClassCastException
        // before the handle is built.
        PrimitiveClass primitive = (PrimitiveClass) entry.primitive;
      }
    }
    return new PrimitiveSetHandle();
  }



  @Override
  public final Class getInputPrimitiveClass() {
    return PrimitiveClass.class;
  }

  public static final PrimitiveKeyManager INSTANCE = new PrimitiveKeyManager();

}
