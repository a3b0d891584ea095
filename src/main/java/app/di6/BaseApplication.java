/*
 * Hands a ComponentManager a factory that creates an AppComponent over an AppModule for this
 * application. get() returns whatever the manager yields. onCreate casts that value to AppInjector
 * and injects this instance as an HseApplication, so both casts must hold or a ClassCastException
 * is thrown.
 */
package app.di6;

import android.app.Application;

import app.cardview.AppModule;

import components.ComponentManager;

import core.ValueProvider;

import de.galronia.app.HseApplication;

public abstract class BaseApplication extends Application implements ValueProvider {
  public final ComponentManager injectorProvider = new ComponentManager(new ValueProvider<Object>() {
    @Override
    public Object get() {
      return new AppComponent(new AppModule(BaseApplication.this));
    }
  });

  public boolean injected = false;

  @Override
  public final Object get() {
    return injectorProvider.get();
  }

  @Override
  public void onCreate() {
    // Injects the application only once, before the framework's onCreate runs
    if (!injected) {
      injected = true;
      ((AppInjector) injectorProvider.get()).inject((HseApplication) this);
    }
    super.onCreate();
  }
}
