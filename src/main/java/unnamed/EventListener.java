/*
 * Callback that receives a finished TaskResult through onComplete.
 */
package unnamed;

public interface EventListener {

    void onComplete(TaskResult task);
}
