/*
 * Enumerates three overflow policies: suspend, drop the oldest or drop the latest.
 */
package unnamed;

public enum BufferOverflow {

  SUSPEND,
  DROP_OLDEST,
  DROP_LATEST;

}
