/*
 * Loads a byte array as a ByteBuffer that wraps the array rather than copying it. The options are
 * ignored.
 */
package app.media.loader

import request.Es2ConfigMapper

import java.nio.ByteBuffer

class ByteBufferLoader : Loader<ByteArray, ByteBuffer> {

    override fun load(model: ByteArray, options: Es2ConfigMapper): ByteBuffer {
        return ByteBuffer.wrap(model)
    }
}
