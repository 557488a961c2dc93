/*
 * Implements ChangeListener over a ConfigHolder, but onChange only calls getClass on it, throwing
 * if it is null.
 */
package unnamed;

public final class ListenerAdapter implements ChangeListener {

  public final ConfigHolder delegate;

  public ListenerAdapter(ConfigHolder delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onChange(ChangeEvent event, ChangeResult details) {
      this.delegate.getClass();
  }

}
