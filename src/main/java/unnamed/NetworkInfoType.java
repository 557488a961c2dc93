/*
 * Empty class with no members; instances carry no state at all.
 */
package unnamed;

public class NetworkInfoType {
}
