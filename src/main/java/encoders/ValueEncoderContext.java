/*
 * Sink for one unnamed String or boolean value, each add returning a context for chaining.
 */
package encoders;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ValueEncoderContext {
    @NonNull
    ValueEncoderContext add(String value) throws IOException;
    @NonNull
    ValueEncoderContext add(boolean value) throws IOException;
}
