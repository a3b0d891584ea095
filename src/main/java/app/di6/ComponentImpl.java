/*
 * Activity-level component that keeps the app component and hands it, together with itself, to
 * each new FragmentComponentBuilder, while viewModel() returns whatever its wrapped provider
 * yields.
 */
package app.di6;

import fragment.FragmentComponentBuilder;
import providers.Provider;
import providers.Providers;
import registry.ListenerRegistry;
import app.viewmodel.MainThreadDispatcher;

public final class ComponentImpl extends BaseActivityComponent {
  public final AppComponent appModule;

  public final ComponentImpl self = this;

  public final Provider<ListenerRegistry> viewModelProvider;

  public ComponentImpl(AppComponent appModule) {
    this.appModule = appModule;
    this.viewModelProvider = Providers.wrap(new SimpleProvider<>());
  }

  @Override
  public final FragmentComponentBuilder fragmentComponent() {
    return new FragmentComponentBuilder(appModule, self);
  }

  @Override
  public final ListenerRegistry viewModel() {
    return viewModelProvider.get();
  }

  /**
   * Each get() builds a new MainThreadDispatcher; the unchecked cast to T is erased at runtime, so
   * any type mismatch surfaces at the caller's cast rather than here.
   */
  public static final class SimpleProvider<T> implements Provider<T> {
    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
      return (T) new MainThreadDispatcher();
    }
  }
}
