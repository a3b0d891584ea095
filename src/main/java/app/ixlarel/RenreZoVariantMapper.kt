/*
 * Builds the display text for a product variant from a localized template filled with its price,
 * name and tags. Each of those three parts is then bolded.
 */
package app.ixlarel

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R as RenreZoR
import de.galronia.app.renrezo.model.VariantForRenreZo
import de.galronia.app.util.text.bold
import kotlinx.coroutines.CoroutineDispatcher

internal class RenreZoVariantMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<VariantForRenreZo, CharSequence>(
    defaultDispatcher = defaultDispatcher,
) {
    override suspend fun mapItem(reminder: VariantForRenreZo): CharSequence =
        reminder.run {
            // For example, tags M and Blue become "(M, Blue) " with a trailing space. Null tags
            // become an empty string, and an empty list becomes "() ".
            val tagsAsString = tags?.joinToString(prefix = "(", postfix = ") ") ?: ""

            // The template takes three arguments in this order, and each part is bolded afterwards
            // by its text within the formatted result.
            context.getString(
                RenreZoR.string.stock_reminder_item_variant_title,
                formattedPrice,
                name,
                tagsAsString,
            ).bold(formattedPrice)
                .bold(name)
                .bold(tagsAsString)
        }
}
