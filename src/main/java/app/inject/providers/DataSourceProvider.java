/*
 * Returns the AppConfig from the module's settings provider and throws a NullPointerException when
 * that provider yields null.
 */
package app.inject.providers;

import display.AppConfig;

import inject.InstanceProvider;

public final class DataSourceProvider implements InstanceProvider {
    public final AppModule component;

    public DataSourceProvider(AppModule component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AppConfig config = component.settingsProvider.get();
        if (config == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return config;
    }
}
