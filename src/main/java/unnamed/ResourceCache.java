/*
 * Closeable abstract base whose static HashMap is shared by all subclasses.
 */
package unnamed;

import java.io.Closeable;
import java.util.HashMap;

public abstract class ResourceCache implements Closeable {

  public static final HashMap entries = new HashMap();

}
