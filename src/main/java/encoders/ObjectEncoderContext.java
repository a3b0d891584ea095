/*
 * Sink for named fields of boolean, double, int, long or object type; every add method takes a
 * FieldDescriptor, returns a context for chaining and may throw IOException.
 */
package encoders;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ObjectEncoderContext {
    @NonNull
    ObjectEncoderContext addBooleanField(@NonNull FieldDescriptor field, boolean value)
            throws IOException;
    @NonNull
    ObjectEncoderContext addDoubleField(@NonNull FieldDescriptor field, double value)
            throws IOException;
    @NonNull
    ObjectEncoderContext addIntField(@NonNull FieldDescriptor field, int value)
            throws IOException;
    @NonNull
    ObjectEncoderContext addLongField(@NonNull FieldDescriptor field, long value)
            throws IOException;
    @NonNull
    ObjectEncoderContext addObjectField(@NonNull FieldDescriptor field, Object value)
            throws IOException;
}
