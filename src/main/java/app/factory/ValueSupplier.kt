/*
 * Returns a default value picked by the constructor index on each call to invoke; branches that
 * construct objects build a fresh one every time.
 */
package app.factory

import androidx.compose.foundation.DefaultDebugIndication
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import app.theme.AppColors
import de.galronia.search.suggestion.domain.model.SuggestionStringFilter
import suggestion.dto.SearchSuggestionResponseDto

class ValueSupplier(
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> ""
            1 -> LazyListState(0, 0)
            2 -> "Empty or null streamer name received"
            3 -> s1.k_2(0L)
            4 -> null
            5 -> Yr.d0_2(Yr.h0_2.a)
            // For index 6, the return in the catch leaves invoke directly; when the class exists,
            // the result of Ys.d_2.b().a() decides whether logClass is combined with the default
            // logger.
            6 -> {
                val defaultLogger = Pp.d_2(0)
                // Without android.util.Log only the default logger can be used
                val logClass = try {
                    Class.forName("android.util.Log")
                } catch (e: ClassNotFoundException) {
                    return Pp.h_2(defaultLogger, 3)
                }
                if (Ys.d_2.b().a() !is at.b_2) {
                    Pp.h_2(defaultLogger, 3)
                } else {
                    Pp.h_2(Pp.a_2(logClass, defaultLogger), 3)
                }
            }
            7 -> ArrayList<Any?>()
            8 -> Z.r1_2(
                null, null, null, null, null, null, null,
                null, null, null, null, null, null, 16383,
            )
            9 -> Yr.f_2(SearchSuggestionResponseDto.Section.Item.serializer())
            // Five colors mirrored around gradientCenter, so the list reads the same from either
            // end.
            10 -> listOf(
                AppColors.gradientEdge,
                AppColors.gradientMiddle,
                AppColors.gradientCenter,
                AppColors.gradientMiddle,
                AppColors.gradientEdge,
            )
            // Gives null like index 4; any index above 13 or below 0 falls through to
            // DefaultDebugIndication.
            11 -> null
            12 -> Yr.f_2(SuggestionStringFilter.serializer())
            13 -> mutableStateOf(false)
            else -> DefaultDebugIndication
        }
    }
}
