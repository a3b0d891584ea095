/*
 * Store of string key-value pairs that can be read, replaced or cleared.
 */
package app.prefs;

import java.util.Map;

public interface MapStore {
    Map<String, String> getValues();

    void setValues(Map<String, String> values);

    void clear();
}
