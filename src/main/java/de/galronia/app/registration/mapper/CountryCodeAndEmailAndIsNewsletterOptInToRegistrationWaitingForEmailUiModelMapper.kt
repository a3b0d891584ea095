/*
 * Builds the UI model for the waiting-for-email registration step from a country code, an email
 * and a newsletter opt-in flag. mapItem uses the country code to choose both a working-hours
 * string and a customer service phone number resource. It reads telephony support from the device
 * context. It hands the opt-in flag to the injected WaitingForEmailMapper and puts all results
 * into one RegistrationWaitingForEmailUiModel.
 */
package de.galronia.app.registration.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.registration.model.RegistrationWaitingForEmailUiModel
import de.galronia.app.util.locale.CountryUiConfiguration
import device.isTelephonyEnabled
import kotlinx.coroutines.CoroutineDispatcher
import app.registration.mapper.WaitingForEmailMapper
import app.resource.StringResource

class CountryCodeAndEmailAndIsNewsletterOptInToRegistrationWaitingForEmailUiModelMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher,
    private val isNewsletterOptInToWaitingForEmailAdditionalTextUiModelMapper: WaitingForEmailMapper
) : BaseMapper<CountryCodeAndEmailAndIsNewsletterOptInToRegistrationWaitingForEmailUiModelMapper.CountryCodeAndEmailAndIsNewsletterOptIn, RegistrationWaitingForEmailUiModel>(
    defaultDispatcher
) {
    /**
     * Groups the three inputs into one item, since BaseMapper is declared with a single input
     * type.
     */
    data class CountryCodeAndEmailAndIsNewsletterOptIn(
        val countryCode: CountryCode,
        val email: Email,
        val isNewsletterOptIn: Boolean
    )

    override suspend fun mapItem(item: CountryCodeAndEmailAndIsNewsletterOptIn): RegistrationWaitingForEmailUiModel {
        val email = item.email
        val countryCode = item.countryCode.value
        /**
         * Depends only on the device, not on the country, so it is checked again on every mapping.
         */
        val isCallEnabled = context.isTelephonyEnabled()

        /**
         * Austria and Switzerland each get their own string, while Germany and DEFAULT share the
         * German one. For example, SWITZERLAND yields R.string.workingHourSwitzerland. Any other
         * raw value throws IllegalArgumentException, so a new country needs a branch here and in
         * the number lookup below.
         */
        val workingHours: Int = when (countryCode) {
            CountryCodeRawValue.AUSTRIA.value -> R.string.workingHourAustria
            CountryCodeRawValue.SWITZERLAND.value -> R.string.workingHourSwitzerland
            CountryCodeRawValue.GERMANY.value,
            CountryCodeRawValue.DEFAULT.value -> R.string.workingHourGermany
            else -> throw IllegalArgumentException("Could not get working hour for $countryCode country.")
        }

        /**
         * Uses the same country branches as the working-hours lookup above, so the two must be
         * kept in step or a country passes one and throws in the other.
         */
        val customerServiceNumber = when (countryCode) {
            CountryCodeRawValue.AUSTRIA.value -> CountryUiConfiguration.AUSTRIA.phoneNumberRes
            CountryCodeRawValue.SWITZERLAND.value -> CountryUiConfiguration.SWITZERLAND.phoneNumberRes
            CountryCodeRawValue.GERMANY.value,
            CountryCodeRawValue.DEFAULT.value -> CountryUiConfiguration.GERMANY.phoneNumberRes
            else -> throw IllegalArgumentException("Could not get customer service number for $countryCode country.")
        }

        /**
         * The injected mapper builds the additional-text model from the opt-in flag alone, and it
         * is stored unchanged.
         */
        val isNewsletterOptInToWaitingForEmailAdditionalTextUiModel =
            isNewsletterOptInToWaitingForEmailAdditionalTextUiModelMapper.map(item.isNewsletterOptIn)

        /**
         * Resource ids are wrapped in StringResource rather than resolved to text here, and the
         * email is stored as its raw string value.
         */
        return RegistrationWaitingForEmailUiModel(
            email = email.value,
            isTelephonyEnabled = isCallEnabled,
            attentionHoursResourceId = StringResource(workingHours),
            phoneNumberResourceId = StringResource(customerServiceNumber),
            waitingForEmailAdditionalTextUiModel = isNewsletterOptInToWaitingForEmailAdditionalTextUiModel
        )
    }
}
