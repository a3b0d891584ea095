/*
 * Produces view-model factory dependencies on request. Each provide() call builds a new
 * FactoryDeps from a ClassKeyedMap over a one-entry immutable map (TRUE to TRUE) and an ObjectPair
 * of the app and activity components given to the constructor.
 */
package app.di6;

import com.google.common.collect.ImmutableMap;

import analytics.event.ObjectPair;
import providers.ClassKeyedMap;
import app.viewmodel.ViewModelFactories;

public final class ModelFactoryModule extends BaseComponent {
  public final AppComponent appComponent;

  public final ComponentImpl componentImpl;

  public ModelFactoryModule(AppComponent appComponent, ComponentImpl componentImpl) {
    this.appComponent = appComponent;
    this.componentImpl = componentImpl;
  }

  @Override
  public final ViewModelFactories.FactoryDeps provide() {
    return new ViewModelFactories.FactoryDeps(
        new ClassKeyedMap<>(ImmutableMap.of(Boolean.TRUE, Boolean.TRUE)),
        new ObjectPair(appComponent, componentImpl));
  }
}
