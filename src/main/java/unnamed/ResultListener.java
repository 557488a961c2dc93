/*
 * Success callback that receives the result as an untyped object.
 */
package unnamed;

public interface ResultListener {

    void onSuccess(Object result);
}
