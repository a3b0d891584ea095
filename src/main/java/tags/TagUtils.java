/*
 * Helpers for tag data. toTagSetMap reads a JSON object of tag groups into a map of tag sets, and
 * sanitizeTags trims a set of tags and drops those that are null or have a bad length.
 */
package tags;

import androidx.annotation.NonNull;

import com.urbanairship.UALog;
import com.urbanairship.json.JsonValue;

import app.json.JsonMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TagUtils {
    public static HashMap toTagSetMap(JsonValue jsonValue) {
        HashMap hashMap;
        if (jsonValue.m()) {
            hashMap = null;
        } else {
            hashMap = new HashMap();
            // Entries are read only when d is a JsonMap. Any other value leaves the map empty, and
            // the empty map is returned as null.
            if (jsonValue.d instanceof JsonMap) {
                Iterator<Map.Entry<String, JsonValue>> it = jsonValue.w().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, JsonValue> next = it.next();
                    HashSet hashSet = new HashSet();
                    ArrayList items = next.getValue().q().list;
                    int size = items.size();
                    int index = 0;
                    while (index < size) {
                        Object item = items.get(index);
                        index++;
                        JsonValue element = (JsonValue) item;
                        // Only elements whose d is a String are kept, so ["a", 1, "a"] gives {a}.
                        if (element.d instanceof String) {
                            hashSet.add(element.l());
                        }
                    }
                    // A group whose list holds no strings still gets an entry with an empty set,
                    // which makes the result non-null.
                    hashMap.put(next.getKey(), hashSet);
                }
            }
        }
        if (hashMap == null || hashMap.isEmpty()) {
            return null;
        }
        return hashMap;
    }

    @NonNull
    public static HashSet sanitizeTags(@NonNull Set set) {
        HashSet hashSet = new HashSet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                UALog.d("Null tag was removed from set.");
            } else {
                String trim = str.trim();
                // Kept lengths are 1 to 127 after trimming. "  a " becomes "a", an all-space tag
                // becomes empty and is dropped, a 128-character tag is dropped, and duplicates
                // left after trimming collapse into one.
                if (trim.length() <= 0 || trim.length() > 127) {
                    UALog.e("Tag with zero or greater than max length was removed from set: %s", trim);
                } else {
                    hashSet.add(trim);
                }
            }
        }
        return hashSet;
    }
}
