/*
 * Matches a JSON value that is an array against a nested predicate, either at one fixed index or
 * at any position, and can write itself back out as a JSON object. Method a does the matching, and
 * d builds an object with the keys array_contains and index. equals and hashCode compare both
 * fields, so two matchers with the same predicate and index are interchangeable as map keys.
 */
package json.predicate;

import Sb.f_2;
import Sb.g_2;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonValue;

import java.util.HashMap;

public final class ArrayContainsMatcher extends g_2 {

    public final Sb.e_2 predicate;
    /**
     * May be null, in which case any element of the array may satisfy the predicate.
     */
    public final Integer index;

    public ArrayContainsMatcher(@NonNull Sb.e_2 predicate, Integer index) {
        this.predicate = predicate;
        this.index = index;
    }

    @Override
    public final boolean a(@NonNull JsonValue value, boolean ignoreCaseIncludingArrayItems) {
        // Any value whose content is not an Sb.b_2 fails at once, before the predicate is
        // consulted.
        if (!(value.d instanceof Sb.b_2)) {
            return false;
        }
        Sb.b_2 array = value.q();
        Sb.e_2 predicate = this.predicate;
        Integer index = this.index;
        if (index != null) {
            // Out-of-range indexes fail instead of throwing: with three elements, indexes 0 to 2
            // are tested, while -1 or 3 return false.
            if (index.intValue() < 0 || index.intValue() >= array.d.size()) {
                return false;
            }
            return predicate.apply(array.a(index.intValue()));
        }
        // With no index, the first matching element returns true, and an empty array returns
        // false.
        for (Object obj : array.d) {
            if (predicate.apply((JsonValue) obj)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public final JsonValue d() {
        Sb.c_2 emptyMap = Sb.c_2.e;
        HashMap map = new HashMap<>();
        f_2 predicateJson = JsonValue.Z(this.predicate);
        // Each key is written only when JsonValue.Z gives a non-null result and m() is false for
        // that result's d(); otherwise the key is left out of the object.
        if (predicateJson == null) {
            map.remove("array_contains");
        } else {
            JsonValue value = predicateJson.d();
            if (value.m()) {
                map.remove("array_contains");
            } else {
                map.put("array_contains", value);
            }
        }
        f_2 indexJson = JsonValue.Z(this.index);
        if (indexJson == null) {
            map.remove("index");
        } else {
            JsonValue value = indexJson.d();
            if (value.m()) {
                map.remove("index");
            } else {
                map.put("index", value);
            }
        }
        return JsonValue.Z(new Sb.c_2(map));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ArrayContainsMatcher.class != obj.getClass()) {
            return false;
        }
        ArrayContainsMatcher matcher = (ArrayContainsMatcher) obj;
        Integer index = this.index;
        if (index != null ? !index.equals(matcher.index) : matcher.index != null) {
            return false;
        }
        return this.predicate.equals(matcher.predicate);
    }

    @Override
    public final int hashCode() {
        Integer index = this.index;
        // A null index counts as 0. With index 2, the hash is 2 * 31 = 62 plus the predicate's
        // hash.
        return ((index != null ? index.hashCode() : 0) * 31) + this.predicate.hashCode();
    }
}
