/*
 * Builds a MultiViewModelFactory for a store owner. It resolves a FactoryProvider from the owner
 * and combines the provider's view model map and container with the given fallback factory.
 */
package app.viewmodel;

import androidx.lifecycle.Z_2;

import app.cardview.CardViewDelegateImpl;
import classmap.ClassKeyedMap;
import analytics.event.ObjectPair;
import owner.StoreOwner;

import java.util.Objects;

public final class ViewModelFactories {

  public interface FactoryProvider {
    ViewModelFactories.FactoryDeps provide();
  }

  public static MultiViewModelFactory createFactory(StoreOwner owner, Z_2.c_2 factory) {
    FactoryProvider fp = (FactoryProvider) CardViewDelegateImpl.castComponent(FactoryProvider.class, owner);
    FactoryDeps deps = fp.provide();
    // A null fallback factory throws NullPointerException here, after the provider lookup and the
    // provide() call have already run.
    return new MultiViewModelFactory(deps.viewModelMap, Objects.requireNonNull(factory), deps.container);
  }

  public static final class FactoryDeps {
    public final ClassKeyedMap viewModelMap;
    public final ObjectPair container;

    public FactoryDeps(ClassKeyedMap viewModelMap, ObjectPair container) {
      this.viewModelMap = viewModelMap;
      this.container = container;
    }
  }
}
