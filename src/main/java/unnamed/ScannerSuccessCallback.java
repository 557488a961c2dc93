/*
 * Success callback that receives the result as an untyped object.
 */
package unnamed;

public interface ScannerSuccessCallback {

    void onSuccess(Object result);
}
