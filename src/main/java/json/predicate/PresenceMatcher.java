/*
 * Tests whether a JSON value is present or absent, as judged by the value's m() check, and
 * serialises itself as an object with the single key is_present. Methods a, d, equals and hashCode
 * all depend only on the isPresent flag.
 */
package json.predicate;

import Sb.f_2;
import Sb.g_2;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonValue;

import java.util.HashMap;

public final class PresenceMatcher extends g_2 {
    public final boolean isPresent;

    public PresenceMatcher(boolean isPresent) {
        this.isPresent = isPresent;
    }

    @Override
    public final boolean a(@NonNull JsonValue value, boolean ignoreCase) {
        // Returns true exactly when isPresent differs from value.m(). With isPresent true, a value
        // for which m() is false matches; with isPresent false, only a value for which m() is true
        // matches.
        if (this.isPresent) {
            if (value.m()) {
                return false;
            }
        } else if (!value.m()) {
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public final JsonValue d() {
        Sb.c_2 emptyMap = Sb.c_2.e;
        HashMap map = new HashMap<>();
        // is_present is written only when Z gives a non-null result and m() is false for its d().
        f_2 isPresentJson = JsonValue.Z(this.isPresent);
        if (isPresentJson == null) {
            map.remove("is_present");
        } else {
            JsonValue value = isPresentJson.d();
            if (value.m()) {
                map.remove("is_present");
            } else {
                map.put("is_present", value);
            }
        }
        return JsonValue.Z(new Sb.c_2(map));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj != null && PresenceMatcher.class == obj.getClass() && this.isPresent == ((PresenceMatcher) obj).isPresent;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only two hash values are possible, which agrees with equals comparing the flag alone.
        return this.isPresent ? 1 : 0;
    }
}
