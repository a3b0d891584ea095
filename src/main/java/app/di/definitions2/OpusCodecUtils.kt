/*
 * Provides static helpers for Opus headers and packet durations, plus string interleaving, bit
 * extraction, thread id and back-callback registration. The instance methods implement j1.x_2 and
 * V2.t_2 with fixed results.
 */
package app.di.definitions2

import androidx.activity.OnBackPressedDispatcher
import androidx.media3.decoder.DecoderInputBuffer
import app.result.k_2
import app.result.o_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import kotlin.jvm.functions.Function1

class OpusCodecUtils : j1.x_2, V2.t_2 {

    companion object {

        // header bytes, pre-skip converted from 48 kHz samples to nanoseconds, and a fixed 80 ms value
        @JvmStatic
        fun createOpusHeaders(headerData: ByteArray): ArrayList<ByteArray> {
            // Masking each byte with 0xFF before shifting reads bytes 10 and 11 as an unsigned
            // little-endian value. A pre-skip of 312 becomes 312 * 1e9 / 48000 = 6,500,000.
            val preSkip = ((headerData[11].toInt() and 0xFF shl 8) or (headerData[10].toInt() and 0xFF)).toLong()
            val preSkipNs = preSkip * 1_000_000_000L / 48000L

            val headers = ArrayList<ByteArray>(3)
            headers.add(headerData)
            // Both 8-byte values use the platform's native byte order, not a fixed endianness.
            headers.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array())
            headers.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80 * 1_000_000L).array())
            return headers
        }

        @JvmStatic
        fun opusPacketDuration(tocByte: Byte, secondByte: Byte): Long {
            val toc = tocByte.toInt() and 0xFF
            val frameCountCode = toc and 0x03

            // Codes 0, 1 and 2 give 1, 2 and 2 frames. Code 3 reads the count from the low six
            // bits of the second byte, so 0x05 gives 5.
            val frameCount: Int = if (frameCountCode == 0) 1 else if (frameCountCode == 1 || frameCountCode == 2) 2 else secondByte.toInt() and 0x3F
            val config = toc shr 3 and 0x1F
            // Examples: config 16 gives 2500 and config 19 gives 2500 shl 3 = 20000; config 13
            // gives 20000; config 3 gives 60000; config 2 gives 40000.
            val frameSize: Int = if (config >= 16) (2500 shl config % 4) else if (config >= 12) (10000 shl (config % 2)) else if (config % 4 == 3) 60000 else ((10000 shl (config % 4)))
            return frameCount.toLong() * frameSize
        }

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        // interleaves the characters of both strings, starting with the first
        @JvmStatic
        fun updateDecodingDebounce(searchQuery: String, currentQuery: String): String {
            val deltaLen = searchQuery.length - currentQuery.length
            // searchQuery must be as long as currentQuery or exactly one longer; otherwise
            // IllegalArgumentException is thrown. For example, "ace" and "bd" give "abcde", and
            // "ab" and "cd" give "acbd".
            if (deltaLen !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }

            val mergedLength = searchQuery.length + currentQuery.length
            val mergedBuilder = StringBuilder(mergedLength)
            var i = 0
            while (i < searchQuery.length) {
                mergedBuilder.append(searchQuery[i])
                if (currentQuery.length > i) {
                    mergedBuilder.append(currentQuery[i])
                }
                i++
            }

            return mergedBuilder.toString()
        }

        @JvmStatic
        fun extractBits(value: Int, bitOffset: Int): Int {
            // Shifts happen before the mask, so the result is the five bits starting at bitOffset,
            // always between 0 and 31.
            return value shr bitOffset and 0x1F
        }

        @JvmStatic
        fun registerBackCallback(dispatcher: OnBackPressedDispatcher, owner: k_2?, onBackPressed: Function1<*, *>) {
            // The callback is wrapped in o_2 before it reaches the dispatcher; owner may be null.
            dispatcher.a(owner, o_2(onBackPressed))
        }
    }

    override fun a(): Boolean {
        return true
    }

    override fun b() {}

    /**
     * Skips one extra step at offset 2 and another at 4: 0→0, 1→1, 2→3, 3→4, 4→6, 5→7.
     */
    override fun f(offset: Int) = (if (offset >= 2) 1 else 0) + offset + (if (offset >= 4) 1 else 0)

    override fun c(
        formatHolder: H7.o_2,
        buffer: DecoderInputBuffer,
        readFlags: Int,
    ): Int {
        // Ignores formatHolder and readFlags, sets the buffer's d field to 4 and returns -4 on
        // every call.
        buffer.d = 4
        return -4
    }

    override fun e(timeUs: Long) = 0

    override fun d(offset: Int) = 0
}
