/*
 * Callback that receives one untyped result object through onResult.
 */
package unnamed;

public interface ScannerResultCallback {

    void onResult(Object result);
}
