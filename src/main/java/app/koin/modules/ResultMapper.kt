/*
 * Maps one argument to a result chosen by the constructor index, casting it to the type each
 * branch expects; the secondary constructor always selects index 12, the video-source branch.
 * Other branches cover text formatting, Compose list and grid setup, saved-state restoring and
 * error logging.
 */
package app.koin.modules

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.tracking.common.capitalizeFirst
import app.video.ProductVideoMapper
import app.video.ProductVideoResponse
import com.usercentrics.sdk.errors.UsercentricsError
import io.ktor.client.plugins.DoubleReceivePluginKt
import timber.log.Timber

class ResultMapper(private val index: Int) : (Any?) -> Any? {
    constructor(mapper: ProductVideoMapper) : this(12)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        return when (index) {
            0 -> (it as String).capitalizeFirst()
            1 -> {
                (it as LazyListScope).items(10, itemContent = Gm.d_2.b)
                Unit
            }
            2 -> {
                val value = it as Y.I_2
                val text = value.g.e
                // The low 32 bits of value.f serve as the cursor; a -1 from O.o0_2.a gives null,
                // otherwise the distance from cursor to next, e.g. cursor 3 and next 7 give
                // j1.g_2(0, 4).
                val cursor = (value.f and 0xffffffffL).toInt()
                val next = O.o0_2.a(cursor, text)
                if (next != -1) j1.g_2(0, next - (value.f and 0xffffffffL).toInt()) else null
            }
            3 -> {
                (it as c1.x_2).a(SemanticsProperties.z, Unit)
                Unit
            }
            4 -> !DoubleReceivePluginKt.b((it as io.ktor.client.call.a_2).d())
            5 -> Q3.a_2((it as CreationExtras).createSavedStateHandle())
            6 -> (it as Pair<*, *>).first as String
            7 -> {
                val builder = it as Zr.c_2
                builder.a = true
                builder.d = true
                builder.k = true
                builder.l = true
                builder.e = false
                Unit
            }
            // A false value gives TextUnit.Unspecified; otherwise the list holds the value and its
            // type, both required non-null, e.g. [14f, TextUnitType.Sp] becomes 14 sp.
            8 -> if (it == false) {
                TextUnit.Unspecified
            } else {
                val list = it as List<Any>
                val value = (list[0] as Float?)!!
                val type = (list[1] as TextUnitType?)!!
                TextUnit(value, type)
            }
            9 -> {
                val list = it as List<Any>
                // The flag must be non-null; the second element is only checked to be a non-null
                // e1.k_2, and only the flag reaches e1.z_2.
                val flag = (list[0] as Boolean?)!!
                (list[1] as e1.k_2?)!!
                e1.z_2(flag)
            }
            10 -> GridItemSpan((it as LazyGridItemSpanScope).maxLineSpan)
            11 -> {
                val error = it as UsercentricsError
                Timber.e(error, "Could not collect consent from Usercentrics")
                Unit
            }
            12 -> {
                val (key, sources) = it as Pair<String, List<ProductVideoResponse.Video.Source>>
                // first HLS source that has a usable URL
                val hlsSource = sources.firstOrNull { source ->
                    source.mimeType.equals("application/x-mpegURL", ignoreCase = true) && !source.url.isBlank()
                }
                // Null when no source qualifies; e.g. an HLS source with a blank URL is skipped,
                // so a list holding only that one gives null.
                if (hlsSource != null) Pair(key, hlsSource) else null
            }
            else -> {
                // Reverses a bit packing: the high and the low 32 bits of the Long are each read
                // back as the raw bits of a Float.
                val packed = (it as B0.k_2).a
                x.i_2(
                    Float.fromBits((packed shr 32).toInt()),
                    Float.fromBits((packed and 0xffffffffL).toInt()),
                )
            }
        }
    }
}
