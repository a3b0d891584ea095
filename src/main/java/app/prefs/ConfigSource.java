/*
 * Named source exposing its Settings and a string-to-string MapStore.
 */
package app.prefs;

import app.settings.Settings;

public interface ConfigSource {
    String getName();

    Settings getSettings();

    MapStore getStore();
}
