/*
 * Checks that a JSON number lies within optional inclusive lower and upper bounds, and can
 * serialise those bounds as an object with the keys at_least and at_most. Each bound is
 * independent, and a null bound places no limit on its side. equals and hashCode compare both
 * bounds, treating null as a value of its own.
 */
package json.predicate;

import Sb.f_2;
import Sb.g_2;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonValue;

import java.util.HashMap;

public final class RangeMatcher extends g_2 {

    public final Double atLeast;
    public final Double atMost;

    public RangeMatcher(Double atLeast, Double atMost) {
        this.atLeast = atLeast;
        this.atMost = atMost;
    }

    @Override
    public final boolean a(@NonNull JsonValue value, boolean ignoreCase) {
        Double atLeast = this.atLeast;
        // A set lower bound rejects non-numbers and numbers below it, but lets equal values pass:
        // with atLeast 5, the value 5 matches and 4.9 does not.
        if (atLeast != null && (!(value.d instanceof Number) || value.f(0.0d) < atLeast.doubleValue())) {
            return false;
        }
        Double atMost = this.atMost;
        // The upper bound is also inclusive: with atMost 10, the value 10 matches and 10.5 does
        // not. When both bounds are null, any value matches, numeric or not.
        return atMost == null || (value.d instanceof Number && !(value.f(0.0d) > atMost.doubleValue()));
    }

    @Override
    @NonNull
    public final JsonValue d() {
        Sb.c_2 emptyMap = Sb.c_2.e;
        HashMap map = new HashMap<>();
        // Each bound is added only when Z returns non-null and m() is false for the result of d();
        // otherwise its key is left out.
        f_2 atLeastJson = JsonValue.Z(atLeast);
        if (atLeastJson == null) {
            map.remove("at_least");
        } else {
            JsonValue value = atLeastJson.d();
            if (value.m()) {
                map.remove("at_least");
            } else {
                map.put("at_least", value);
            }
        }
        f_2 atMostJson = JsonValue.Z(atMost);
        if (atMostJson == null) {
            map.remove("at_most");
        } else {
            JsonValue value = atMostJson.d();
            if (value.m()) {
                map.remove("at_most");
            } else {
                map.put("at_most", value);
            }
        }
        return JsonValue.Z(new Sb.c_2(map));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RangeMatcher.class != obj.getClass()) {
            return false;
        }
        Double otherAtMost = ((RangeMatcher) obj).atMost;
        Double otherAtLeast = ((RangeMatcher) obj).atLeast;
        Double atLeast = this.atLeast;
        if (atLeast != null ? !atLeast.equals(otherAtLeast) : otherAtLeast != null) {
            return false;
        }
        Double atMost = this.atMost;
        return atMost != null ? atMost.equals(otherAtMost) : otherAtMost == null;
    }

    @Override
    public final int hashCode() {
        Double atLeast = this.atLeast;
        // Null bounds count as 0, so the hash is atLeast's hash times 31 plus atMost's hash.
        int result = (atLeast != null ? atLeast.hashCode() : 0) * 31;
        Double atMost = this.atMost;
        return result + (atMost != null ? atMost.hashCode() : 0);
    }
}
