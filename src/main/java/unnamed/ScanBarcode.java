/*
 * Empty class with no members; the dispatcher test passes one as a result.
 */
package unnamed;

public class ScanBarcode {
}
