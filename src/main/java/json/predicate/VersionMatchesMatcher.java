/*
 * Matches a JSON value only when it holds a string that the wrapped version predicate accepts, and
 * serialises itself as an object with the key version_matches. Equality is decided by comparing
 * the predicate objects, while the hash is taken from the predicate's e field.
 */
package json.predicate;

import Sb.f_2;
import Sb.g_2;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonValue;

import ic.w_2;

import java.util.HashMap;
import java.util.Objects;

public final class VersionMatchesMatcher extends g_2 {
    public final w_2 versionPredicate;

    public VersionMatchesMatcher(@NonNull w_2 versionPredicate) {
        this.versionPredicate = versionPredicate;
    }

    @Override
    public final boolean a(@NonNull JsonValue value, boolean ignoreCase) {
        // Non-string content fails without calling the predicate; a string is handed to the
        // predicate as returned by l().
        return (value.d instanceof String) && this.versionPredicate.apply(value.l());
    }

    @Override
    @NonNull
    public final JsonValue d() {
        Sb.c_2 emptyMap = Sb.c_2.e;
        HashMap map = new HashMap<>();
        f_2 versionJson = JsonValue.Z(this.versionPredicate);
        // version_matches is written only when Z returns non-null and m() is false for its d().
        if (versionJson == null) {
            map.remove("version_matches");
        } else {
            JsonValue value = versionJson.d();
            if (value.m()) {
                map.remove("version_matches");
            } else {
                map.put("version_matches", value);
            }
        }
        return JsonValue.Z(new Sb.c_2(map));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && VersionMatchesMatcher.class == obj.getClass() && this.versionPredicate.equals(((VersionMatchesMatcher) obj).versionPredicate);
    }

    @Override
    public final int hashCode() {
        // Objects.hashCode returns 0 when e is null, so a matcher can still be hashed in that
        // case.
        return Objects.hashCode(this.versionPredicate.e);
    }
}
