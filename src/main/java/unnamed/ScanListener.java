/*
 * Failure callback that receives the exception through onFailure.
 */
package unnamed;

public interface ScanListener {

    void onFailure(Exception error);
}
