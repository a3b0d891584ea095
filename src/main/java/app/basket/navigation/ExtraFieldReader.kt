/*
 * Adapts two unrelated two-argument callbacks into one Function2: the constructor that is used
 * fixes kind and stores the values that invoke later casts back. The first form renders basket
 * items through the fragment, passing invoke's first argument along. The second parses a zip extra
 * field from a ByteInput and reports the timestamps by writing into the Ref holders supplied by
 * the caller, who reads them after each call.
 */
package app.basket.navigation

import androidx.compose.runtime.a_2
import androidx.compose.ui.b_2
import app.collections.ImmutableItemList
import app.files.ByteInput
import app.geometry.ChangedFlags
import app.ui.TrackedIndexRange
import de.galronia.app.basket.BasketFragment
import java.io.IOException
import kotlin.jvm.internal.Ref

class ExtraFieldReader : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors, to 0 or 1; invoke treats any kind other than 0 as the
     * extra-field form.
     */
    val kind: Int
    val receiver: Any?
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(
        fragment: BasketFragment,
        items: ImmutableItemList,
        trackedIndexRange: TrackedIndexRange,
        modifier: b_2,
        changed: Int,
    ) {
        kind = 0
        receiver = fragment
        first = items
        second = trackedIndexRange
        third = modifier
    }

    /**
     * The Ref holders are shared with the caller, so values written by invoke are visible to the
     * caller without a return value.
     */
    constructor(
        source: ByteInput,
        modifiedTime: Ref.ObjectRef<Int?>,
        accessTime: Ref.ObjectRef<Int?>,
        creationTime: Ref.ObjectRef<Int?>,
    ) {
        kind = 1
        receiver = source
        first = modifiedTime
        second = accessTime
        third = creationTime
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = receiver as BasketFragment
                fragment.BasketItems(
                    first as ImmutableItemList,
                    second as TrackedIndexRange,
                    third as b_2,
                    p1 as a_2,
                    ChangedFlags.forParam(1),
                )
                return Unit
            }
            else -> {
                val source = receiver as ByteInput
                val modifiedTime = first as Ref.ObjectRef<Int?>
                val accessTime = second as Ref.ObjectRef<Int?>
                val creationTime = third as Ref.ObjectRef<Int?>
                // p1 is the extra field's type id and p2 is the byte length of its data.
                val type = p1 as Int
                val size = p2 as Long
                // 21589 is the extended timestamp extra field
                if (type != 21589) {
                    // Fields of any other type return at once, without reading anything from
                    // source.
                    return Unit
                }
                if (size < 1L) {
                    throw IOException("bad zip: extended timestamp extra too short")
                }
                // Only the three low bits of flags are tested, so a negative byte value from toInt
                // does not change the result.
                val flags = source.readByte().toInt()
                val mtime = (flags and 1) == 1
                val atime = (flags and 2) == 2
                val ctime = (flags and 4) == 4
                // Flags 5 set mtime and ctime, so required is 1 + 4 + 4 = 9; a size of 5 then
                // fails the check below, while a size of 9 passes.
                var required = 1L
                if (mtime) {
                    required += 4
                }
                if (atime) {
                    required += 4
                }
                if (ctime) {
                    required += 4
                }
                if (size < required) {
                    throw IOException("bad zip: extended timestamp extra too short")
                }
                // Timestamps are read in the fixed order modified, access, creation, and only for
                // the bits that are set; holders for unset bits keep their earlier values.
                if (mtime) {
                    modifiedTime.element = source.readIntLe()
                }
                if (atime) {
                    accessTime.element = source.readIntLe()
                }
                if (ctime) {
                    creationTime.element = source.readIntLe()
                }
                return Unit
            }
        }
    }
}
