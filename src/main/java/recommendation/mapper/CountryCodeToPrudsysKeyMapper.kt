/*
 * Maps a raw country code string to a fixed recommendation key, one key per supported country.
 * Germany, Switzerland and Austria are accepted.
 */
package recommendation.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import app.mapper3.DefaultDispatcher

class CountryCodeToPrudsysKeyMapper(dispatcherProvider: DefaultDispatcher) :
    BaseMapper<String, String>(dispatcherProvider) {

    override suspend fun mapItem(item: String): String {
        if (item == CountryCodeRawValue.GERMANY.value) {
            return "hseDE"
        }
        if (item == CountryCodeRawValue.SWITZERLAND.value) {
            return "hseCH"
        }
        if (item == CountryCodeRawValue.AUSTRIA.value) {
            return "hseAT"
        }
        // Any other code fails instead of falling back to a default key, so callers must pass only
        // supported codes.
        throw IllegalArgumentException("Unsupported country code: $item")
    }
}
