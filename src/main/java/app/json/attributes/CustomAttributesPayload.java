/*
 * Wraps a JsonValue of custom attributes and turns it into a JSON object that holds the value
 * derived from it under the key custom. Equality and hashing depend only on the wrapped value, and
 * equals accepts only this exact class, not subclasses.
 */
package app.json.attributes;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonValue;

import java.util.HashMap;

import app.json.JsonValueMap;
import app.json.PayloadConverter;

public final class CustomAttributesPayload implements PayloadConverter {

    @NonNull
    public final JsonValue attributes;

    public CustomAttributesPayload(@NonNull JsonValue jsonValue) {
        this.attributes = jsonValue;
    }

    @Override
    @NonNull
    public final JsonValue toJsonValue() {
        JsonValueMap jsonMap = JsonValueMap.EMPTY;
        // A fresh map is built on each call, so the result reflects the wrapped value at call
        // time.
        HashMap hashMap = new HashMap();
        JsonValue customAttributes = this.attributes.d();
        // When m() is true for the derived value, the custom key is left out and the object is
        // empty; otherwise custom is its only entry.
        if (customAttributes.m()) {
            hashMap.remove("custom");
        } else {
            hashMap.put("custom", customAttributes);
        }
        return JsonValue.Z(new JsonValueMap(hashMap));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CustomAttributesPayload.class == obj.getClass()) {
            return this.attributes.equals(((CustomAttributesPayload) obj).attributes);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.attributes.hashCode();
    }
}
