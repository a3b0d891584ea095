/*
 * Matches a JSON value against an expected value, either by plain equality or, when asked, by
 * comparing strings without regard to case at any depth of nested arrays and objects. The static
 * valuesMatch does the recursive comparison and is what a calls. d writes the expected value under
 * the key equals, and equals and hashCode rely on the expected value's own equality.
 */
package json.predicate;

import Sb.f_2;
import Sb.g_2;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ValueEqualsMatcher extends g_2 {
    /**
     * Null on either side is replaced by JsonValue.e before comparing, so a null expected and a
     * null actual both compare as that value.
     */
    public static boolean valuesMatch(JsonValue expected, JsonValue actual, boolean ignoreStringCase) {
        JsonValue nullValue = JsonValue.e;
        JsonValue expectedValue = expected == null ? nullValue : expected;
        if (actual == null) {
            actual = nullValue;
        }
        Object actualContent = actual.d;
        // Without ignoreStringCase the whole tree is compared with equals, so "ABC" and "abc"
        // differ; with the flag set they match through equalsIgnoreCase.
        if (!ignoreStringCase) {
            return expectedValue.equals(actual);
        }
        boolean matches = false;
        if (expectedValue.d instanceof String) {
            // An expected string only matches an actual string: the number 1 against the string
            // "1" is false even when case is ignored.
            return actualContent instanceof String ? expectedValue.B().equalsIgnoreCase(actual.l()) : false;
        }
        if (expectedValue.d instanceof Sb.b_2) {
            if (!(actualContent instanceof Sb.b_2)) {
                return false;
            }
            Sb.b_2 expectedList = expectedValue.q();
            Sb.b_2 actualList = actual.q();
            // Arrays must have the same length and must match element by element in order, with
            // each pair compared recursively using the same flag.
            if (!(expectedList.d.size() == actualList.d.size())) {
                return false;
            }
            for (int i = 0; i < expectedList.d.size(); i++) {
                if (!valuesMatch(expectedList.a(i), actualList.a(i), ignoreStringCase)) {
                    return false;
                }
            }
            matches = true;
        } else if (expectedValue.d instanceof Sb.c_2) {
            if (!(actualContent instanceof Sb.c_2)) {
                return false;
            }
            Sb.c_2 expectedMap = expectedValue.w();
            Sb.c_2 actualMap = actual.w();
            // Objects must have the same number of keys, and every expected key must exist in the
            // actual object with a matching value. Together with the size check, this means the
            // two key sets are equal.
            if (!(expectedMap.d.size() == actualMap.d.size())) {
                return false;
            }
            Iterator<Map.Entry<String, JsonValue>> iterator = expectedMap.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonValue> entry = iterator.next();
                String key = entry.getKey();
                // Here the actual value is passed as the first argument and the expected value as
                // the second, which is the reverse of the array branch.
                if (!actualMap.d.containsKey(key) || !valuesMatch(actualMap.a(entry.getKey()), entry.getValue(), ignoreStringCase)) {
                    return false;
                }
            }
            matches = true;
        } else {
            // Any content that is not a string, array or object falls back to equals, even when
            // case is ignored.
            matches = expectedValue.equals(actual);
        }
        return matches;
    }

    public final JsonValue expected;

    public ValueEqualsMatcher(@NonNull JsonValue expected) {
        this.expected = expected;
    }

    @Override
    public final boolean a(@NonNull JsonValue value, boolean ignoreCaseIncludingArrayItems) {
        return valuesMatch(this.expected, value, ignoreCaseIncludingArrayItems);
    }

    @Override
    @NonNull
    public final JsonValue d() {
        Sb.c_2 emptyMap = Sb.c_2.e;
        HashMap map = new HashMap<>();
        f_2 expectedJson = JsonValue.Z(this.expected);
        // The expected value is written under equals only when Z returns non-null and m() is false
        // for the result of d().
        if (expectedJson == null) {
            map.remove("equals");
        } else {
            JsonValue value = expectedJson.d();
            if (value.m()) {
                map.remove("equals");
            } else {
                map.put("equals", value);
            }
        }
        return JsonValue.Z(new Sb.c_2(map));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && ValueEqualsMatcher.class == obj.getClass() && this.expected.equals(((ValueEqualsMatcher) obj).expected);
    }

    @Override
    public final int hashCode() {
        return this.expected.hashCode();
    }
}
