/*
 * Abstract image decoder base: decode checks that the input's byte buffer is array-backed and
 * starts at position and array offset zero, then hands input and buffer to the subclass's
 * decodeBuffer. Source name and MIME type default to null.
 */
package app.image.decode;

import android.view.View;

import decoder.InputBuffer;

import metadata.DecodedMetadata;

import util.DimensionResolver;

import java.nio.ByteBuffer;

public abstract class BufferDecoder {
    public abstract DecodedMetadata decodeBuffer(InputBuffer input, ByteBuffer byteBuffer);

    public abstract View createView(int id);

    public abstract boolean isAvailable();

    public DecodedMetadata decode(InputBuffer input) {
        ByteBuffer buffer = input.data;
        // fails fast when the input carries no buffer
        buffer.getClass();
        // Rejects a buffer already read past its start, a buffer with no backing array, and one
        // whose array begins at a nonzero offset.
        DimensionResolver.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        return decodeBuffer(input, buffer);
    }

    public String getSourceName() {
        return null;
    }

    public String getMimeType() {
        return null;
    }

    public BufferDecoder() {
    }

    public BufferDecoder(int variant) {
    }
}
