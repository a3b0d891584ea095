/*
 * Turns a country code plus an account identifier into AccountWithoutConfirmationUiModel,
 * resolving every text through the injected Context so results follow its resources and locale.
 * mapItem derives the country wording from the raw country code, takes the country name from the
 * companion's getCountryResId, picks email or customer-number labels from the identifier's
 * subtype, and reads telephony support from the Context. The dispatcher is only handed on to
 * BaseMapper.
 */
package account.ui.mapper

import android.content.Context
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.account.model.AccountWithoutConfirmationUiModel
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.util.locale.CountryUiConfiguration
import de.galronia.app.R
import device.isTelephonyEnabled

class AccountWithoutConfirmationMapper(
    val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<AccountWithoutConfirmationMapper.CountryCodeAndAccountIdentifier, AccountWithoutConfirmationUiModel>(defaultDispatcher) {

    /**
     * Bundles both inputs so BaseMapper can be typed on a single item.
     */
    data class CountryCodeAndAccountIdentifier(
        val countryCode: de.galronia.app.domain.tallevik.model.CountryCode,
        val accountIdentifier: AccountIdentifier,
    )

    override suspend fun mapItem(item: CountryCodeAndAccountIdentifier) : AccountWithoutConfirmationUiModel{
        val identifier = item.accountIdentifier
        val identifierValue = identifier.asString()

        /**
         * Only the exact Austrian and Swiss raw values get their own phrase; every other code,
         * unknown ones included, falls back to the German phrase, in step with getCountryResId.
         */
        val positiveCountryName = context.getString(
            when(item.countryCode.value){
                CountryCodeRawValue.AUSTRIA.value -> R.string.str_unknown_impressum_customer_name_positive_austria
                CountryCodeRawValue.SWITZERLAND.value -> R.string.str_unknown_impressum_customer_name_positive_switzerland
                else -> R.string.str_unknown_impressum_customer_name_positive_germany
            },
        )

        val countryResId = getCountryResId(item.countryCode)

        /**
         * The template receives the country name first and the country phrase second; for the
         * Swiss raw value both arguments come from Switzerland resources.
         */
        val impressumPositive = context.getString(
            R.string.str_unknown_impressum_description_positive,
            context.getString(countryResId),
            positiveCountryName
        )

        /**
         * This lookup goes through CountryUiConfiguration.fromCountryCode, not the when-branches
         * above, so it has no Germany fallback of its own.
         */
        val countryPhoneNumberRessourceId = CountryUiConfiguration.fromCountryCode(item.countryCode).phoneNumberRes

        /**
         * Both flags come from the same telephony check, so the model's isTelephonyEnabled and
         * isButtonVisible always match.
         */
        val phoneAvailable = context.isTelephonyEnabled()
        val buttonVisible = context.isTelephonyEnabled()

        /**
         * Neither when over identifier has an else branch, so each must cover every
         * AccountIdentifier subtype, and a new subtype needs a branch in both.
         */
        val confirmAccountHeaderText = context.getString(
            when (identifier) {
                is AccountIdentifier.WithEmail -> {
                    R.string.str_forgot_password_confirmation_description_email
                }
                is AccountIdentifier.WithCustomerNumber -> {
                    R.string.str_forgot_password_confirmation_description_label_customer_number
                }
            },
        )

        /**
         * Fetched once and inserted into both button templates below, which differ only in their
         * template resource.
         */
        val customerInfoResourceId = when (identifier) {
            is AccountIdentifier.WithEmail -> {
                R.string.str_forgot_password_confirmation_description_label_email
            }
            is AccountIdentifier.WithCustomerNumber -> {
                R.string.str_forgot_password_confirmation_description_label_customer_number
            }
        }

        val confirmAccountPrimaryButtonText = context.getString(
            R.string.str_forgot_password_confirmation_button_text_primary,
            context.getString(customerInfoResourceId)
        )

        val confirmAccountSecondaryButtonText = context.getString(
            R.string.str_forgot_password_confirmation_button_text_secondary,
            context.getString(customerInfoResourceId)
        )
        /**
         * The primary button text fills buttonIdentifierLabel and the secondary one fills
         * identifierDescription; identifier holds the asString value.
         */
        return AccountWithoutConfirmationUiModel(
            identifier = identifierValue,
            identifierLabel = confirmAccountHeaderText,
            buttonIdentifierLabel = confirmAccountPrimaryButtonText,
            identifierDescription = confirmAccountSecondaryButtonText,
            contactLabel = impressumPositive,
            phoneNumberResourceId = countryPhoneNumberRessourceId,
            isTelephonyEnabled = phoneAvailable,
            isButtonVisible = buttonVisible,
        )
    }

    companion object {
        /**
         * Any code other than Austria or Switzerland maps to Germany's name resource, so this
         * never fails. Its result feeds the description text.
         */
        fun getCountryResId(countryCode: de.galronia.app.domain.tallevik.model.CountryCode): Int {
            return when (countryCode.value) {
                CountryCodeRawValue.AUSTRIA.value -> CountryUiConfiguration.AUSTRIA.countryNameResId
                CountryCodeRawValue.SWITZERLAND.value -> CountryUiConfiguration.SWITZERLAND.countryNameResId
                else -> CountryUiConfiguration.GERMANY.countryNameResId
            }
        }
    }
}
