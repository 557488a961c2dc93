/*
 * Callback that receives an exception through onError.
 */
package unnamed;

public interface ScannerState {

    void onError(Exception error);
}
