/*
 * Turns a raw country code string into its localized display label by wrapping it in CountryCode,
 * finding the matching CountryUiConfiguration and resolving that entry's label string resource
 * through the Context.
 */
package app.mappers

import android.content.Context
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.util.locale.CountryUiConfiguration

class CountryCodeLabelMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<String, String>(defaultDispatcher) {

    override suspend fun mapItem(model: String): String {
        val countryCode = CountryCode(model).value
        return CountryUiConfiguration.fromRawValue(countryCode).labelResId.let {
            context.getString(it)
        }
    }
}
