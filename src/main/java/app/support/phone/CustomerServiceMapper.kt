/*
 * Maps a CountryCode to a UI model holding the customer-service phone number and an error message
 * that embeds it. The code's raw value picks both a phone-number resource and an attention-hours
 * string. DEFAULT reuses the German entries, and any other value throws IllegalArgumentException.
 * The dispatcher is only passed on to BaseMapper.
 */
package app.support.phone

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.util.locale.CountryUiConfiguration
import kotlinx.coroutines.CoroutineDispatcher

class CustomerServiceMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<CountryCode, ErrorWithPhoneAndAttentionHoursUiModel>(defaultDispatcher) {

    override suspend fun mapItem(item: CountryCode): ErrorWithPhoneAndAttentionHoursUiModel {
        val value = item.value
        // Only GERMANY, AUSTRIA, SWITZERLAND and DEFAULT match here, and DEFAULT resolves to the
        // German number.
        val phoneNumberRes = when(value) {
            CountryCodeRawValue.GERMANY.value -> CountryUiConfiguration.GERMANY.phoneNumberRes
            CountryCodeRawValue.AUSTRIA.value -> CountryUiConfiguration.AUSTRIA.phoneNumberRes
            CountryCodeRawValue.SWITZERLAND.value -> CountryUiConfiguration.SWITZERLAND.phoneNumberRes
            CountryCodeRawValue.DEFAULT.value -> CountryUiConfiguration.GERMANY.phoneNumberRes
            else -> throw IllegalArgumentException("Could not get customer service number for $value country.")
        }
        val phoneNumber = context.getString(phoneNumberRes)
        // This when must list the same values as the one above. A value added only there would
        // still throw here, after the number has already been looked up.
        val attentionHours = when(value) {
            CountryCodeRawValue.GERMANY.value -> R.string.app_text_attention_hours_germany
            CountryCodeRawValue.AUSTRIA.value -> R.string.app_text_attention_hours_austria
            CountryCodeRawValue.SWITZERLAND.value -> R.string.app_text_attention_hours_switzerland
            CountryCodeRawValue.DEFAULT.value -> R.string.app_text_attention_hours_germany
            else -> throw IllegalArgumentException("Could not get working hour for $value country.")
        }
        // The format string receives the phone number and the resolved hours text. The UI model's
        // init requires the message to contain the number, so the format must include its first
        // argument.
        val errorMessage = context.getString(R.string.app_text_call_customer_service, phoneNumber, context.getString(attentionHours))
        return ErrorWithPhoneAndAttentionHoursUiModel(phoneNumber, errorMessage)
    }
}
