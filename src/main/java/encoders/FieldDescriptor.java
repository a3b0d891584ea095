/*
 * Holds a field name and a class-keyed property map; equality, hashing and the printed form all
 * come from those two values.
 */
package encoders;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

    public final String name;

    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        // of() supplies an empty property map, so two descriptors built by of() are equal exactly
        // when their names are equal.
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) obj;
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public final int hashCode() {
        // Follows equals, so an equal name and an equal map give equal hashes; a null name or map
        // throws NullPointerException here and in equals.
        return 31 * name.hashCode() + properties.hashCode();
    }

    @NonNull
    @Override
    public final String toString() {
        return "FieldDescriptor{"
                + "name=" + name
                + ", properties=" + properties.values()
                + "}";
    }
}
