/*
 * Holds standalone helpers for bitmap creation, packed-float scale ratios, byte escaping, and a
 * hash table whose buckets and chain links are stored in byte, short or int arrays. findIndex
 * touches that table only through getEntry, setEntry and mergeBits, which must agree on the array
 * width that newPowerOfTwoArray picks.
 */
package app.util

import android.graphics.Bitmap
import android.os.Build
import android.util.DisplayMetrics
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.datastore.preferences.protobuf.ByteString
import app.base.ObjectUtils
import app.colorspace.ColorSpaceDefaults
import app.geometry.ChangedFlags

object ArrayUtils {

    fun createBitmap(
        width: Int,
        height: Int,
        format: Int
    ): BitmapPainterHolder {
        val colorSpace: Rgb = ColorSpaceDefaults.defaultRgb
        val config = BitmapConfigs.toBitmapConfig(format)
        // API 26 and later use the default RGB color space; older levels use the config mapped
        // from format, with alpha forced on.
        val bitmap = if (Build.VERSION.SDK_INT >= 26) {
            Api26Bitmaps.createBitmap(width, height, format, colorSpace)
        } else {
            Bitmap.createBitmap(null as DisplayMetrics?, width, height, config).apply {
                setHasAlpha(true)
            }
        }

        return BitmapPainterHolder(bitmap)
    }

    /**
     * Each Long packs two floats, high 32 bits first; e.g. o = (200, 100) and n = (100, 100) give
     * min(0.5, 1.0) = 0.5.
     */
    fun minScaleRatio(o: Long, n: Long): Float {
        val m = java.lang.Float.intBitsToFloat((o shr 32).toInt())
        val r = java.lang.Float.intBitsToFloat((o and 0xFFFFFFFFL).toInt())

        val mo = java.lang.Float.intBitsToFloat((n shr 32).toInt()) / m
        val rl = java.lang.Float.intBitsToFloat((n and 0xFFFFFFFFL).toInt()) / r
        return kotlin.math.min(mo, rl)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> newPowerOfTwoArray(size: Int): T {
        // Only powers of two from 2 to 2^30 pass; 256 yields a ByteArray, 512 a ShortArray and
        // 131072 an IntArray, and the cast to T is unchecked.
        require(size in 2..(1 shl 30) && Integer.highestOneBit(size) == size) {
            StringConcat.join(size, "must be power of 2 between 2^1 and 2^30: ")
        }
        return when {
            size <= (1 shl 8) -> ByteArray(size)
            size <= (1 shl 16) -> ShortArray(size)
            else -> IntArray(size)
        } as T
    }

    fun escapeBytes(
        version: ByteString
    ): String {
        val builder = StringBuilder(version.size())

        for (i in 0 until version.size()) {
            when (val signedByte = version.a(i).toInt()) {
                34 -> builder.append("\\\"")
                39 -> builder.append("\\'")
                92 -> builder.append("\\\\")
                7 -> builder.append("\\a")
                8 -> builder.append("\\b")
                12 -> builder.append("\\f")
                10 -> builder.append("\\n")
                13 -> builder.append("\\r")
                9 -> builder.append("\\t")
                11 -> builder.append("\\v")
                else -> {
                    // Only ASCII characters between 0x20 (space) and 0x7e (tilde)
                    // are printable
                    if (signedByte >= 32 && signedByte <= 126) {
                        builder.append(signedByte.toChar())
                    } else {
                        // Unprintable bytes become a backslash and three octal digits; ushr with
                        // masks reads negatives as unsigned, so 27 gives \033 and -1 gives \377.
                        builder.append('\\')
                        builder.append(((signedByte ushr 6 and 3) + 48).toChar())
                        builder.append(((signedByte ushr 3 and 7) + 48).toChar())
                        builder.append(((signedByte and 7) + 48).toChar())
                    }
                }
            }
        }
        return builder.toString()
    }

    fun mergeBits(
        original: Int,
        bitsToAdd: Int,
        mask: Int
    ): Int {
        // E.g. original 0b1100, bitsToAdd 0b0011 and mask 0b0101 give 0b1000 or 0b0001 = 0b1001.
        return original and mask.inv() or (bitsToAdd and mask)
    }

    fun findIndex(
        key: Any?,
        value: Any?,
        hash: Int,
        table: Any?,
        nextIdx: IntArray?,
        loadedKeys: Array<Any?>?,
        vals: Array<Any?>?,
    ): Int {
        val rawHash: Int = ChangedFlags.smearedHash(key)
        val shift = hash and rawHash
        var prev = -1

        // Link values are 1-based, so 0 ends a chain and idx - 1 indexes the parallel arrays; hash
        // acts as the bucket mask.
        var idx: Int = getEntry(shift, table)
        while (idx != 0) {
            var maskedHash: Int = hash.inv() and rawHash
            val next = idx - 1
            val nh: Int = nextIdx!![next]
            // The stored hash bits outside the mask are compared before the key and value equality
            // calls.
            if (nh and hash.inv() == maskedHash && ObjectUtils.equal(key, loadedKeys!![next]) && (
                        vals == null || ObjectUtils.equal(
                            value,
                            vals[next]
                        ))
            ) {
                // Unlinking the head rewrites the bucket; otherwise mergeBits swaps the
                // predecessor's link bits but keeps its stored hash bits.
                if (prev == -1) {
                    setEntry(shift, nh and hash, table)
                } else {
                    maskedHash = nextIdx[prev]
                    nextIdx[prev] = mergeBits(maskedHash, nh and hash, hash)
                }

                return next
            }

            prev = next
            idx = nh and hash
        }

        return -1
    }

    /**
     * Masking reads byte and short slots as unsigned, so a stored 200 reads back as 200, not -56.
     */
    fun getEntry(b: Int, array: Any?): Int = when (array) {
        is ByteArray -> {
            val b = (array).get(b)
            val c = b.toInt() and 0xFF
            c
        }
        is ShortArray -> (array).get(b).toInt() and 0xFFFF
        else -> (array as IntArray).get(b)
    }

    fun setEntry(b: Int, int: Int, array: Any?) {
        when (array) {
            is ByteArray -> array.set(b, int.toByte())
            is ShortArray -> array.set(b, int.toShort())
            else -> (array as IntArray).set(b, int)
        }
    }
}
