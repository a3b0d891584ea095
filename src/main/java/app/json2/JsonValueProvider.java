/*
 * Lets a JsonMap be used wherever a JsonConvertible is needed. It gives value equality, so two
 * providers around equal maps compare equal.
 */
package app.json2;

import app.json.JsonMap;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonValue;

import app.remotedata.JsonConvertible;

public final class JsonValueProvider implements JsonConvertible {
    public final JsonMap value;

    public JsonValueProvider(@NonNull JsonMap jsonMap) {
        this.value = jsonMap;
    }

    @Override
    @NonNull
    public final JsonValue toJsonValue() {
        // Delegates to JsonValue.Z with the held map on every call; nothing is cached here.
        return JsonValue.Z(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class comparison means only another JsonValueProvider can be equal, and null
        // yields false.
        if (obj == null || JsonValueProvider.class != obj.getClass()) {
            return false;
        }
        JsonValueProvider jsonValueProvider2 = (JsonValueProvider) obj;
        return this.value.equals(jsonValueProvider2.value);
    }

    @Override
    public final int hashCode() {
        // Hashes the map field inside the JsonMap, so value must be non-null, as the constructor's
        // annotation requires.
        return this.value.map.hashCode();
    }
}
