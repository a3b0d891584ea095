/*
 * Routes view model creation between two factories by looking the requested class up in
 * viewModelMap. The map serves only as a membership test. Creation itself goes either to an
 * InjectedViewModelFactory built from the container or to the fallback factory passed in.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.W_2;
import androidx.lifecycle.Z_2;

import classmap.ClassKeyedMap;
import analytics.event.ObjectPair;
import extras.Extras;
import extras.FactoryExtras;

import java.util.Map;

import kotlin.jvm.functions.Function1;

// Creates registered view models through the injected factory and all others through the fallback factory.
public final class MultiViewModelFactory implements Z_2.c_2 {

  public interface ViewModelBindings {

    ClassKeyedMap viewModelMap();

    Map<Class<?>, Object> typeBindings();
  }

  public static final Extras.Key<Function1<Object, W_2>> typeToken =
      new Extras.Key<Function1<Object, W_2>>() {};

  public final ClassKeyedMap viewModelMap;
  public final Z_2.c_2 fallbackFactory;
  public final InjectedViewModelFactory injectedFactory;

  public MultiViewModelFactory(
          @NonNull ClassKeyedMap viewModelMap,
          @NonNull Z_2.c_2 fallbackFactory,
          @NonNull ObjectPair container) {
    this.viewModelMap = viewModelMap;
    this.fallbackFactory = fallbackFactory;
    // One InjectedViewModelFactory is created per instance and reused for every request.
    this.injectedFactory = new InjectedViewModelFactory(container);
  }

  @Override
  @NonNull
  public final W_2 a(@NonNull Class modelClass, @NonNull FactoryExtras extras) {
    // For example, a class present as a key in viewModelMap goes to injectedFactory.create with
    // the same extras, while an absent class goes to fallbackFactory.a unchanged.
    return viewModelMap.containsKey(modelClass)
            ? injectedFactory.create(modelClass, extras)
            : fallbackFactory.a(modelClass, extras);
  }

  @Override
  @NonNull
  public final <VM extends W_2> VM b(@NonNull Class<VM> modelClass) {
    if (viewModelMap.containsKey(modelClass)) {
      injectedFactory.create(modelClass);
      throw null;
    } else {
      return fallbackFactory.b(modelClass);
    }
  }
}
