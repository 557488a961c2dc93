/*
 * Callback that receives a change event together with its result details.
 */
package unnamed;

public interface ChangeListener {

    void onChange(ChangeEvent event, ChangeResult details);
}
