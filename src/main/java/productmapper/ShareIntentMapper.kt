/*
 * Turns a product variant into a share Intent whose message text depends on the selected shop
 * country. The country code comes from the use case's repository and is lowercased. It is then
 * compared against the raw values for Germany, Austria and Switzerland, and each one picks its own
 * message resource with the variant SKU inserted. The chosen message and a shared subject string
 * are passed to ShareIntentFactory, which builds the Intent.
 */
package productmapper

import android.content.Context
import android.content.Intent
import app.mapper3.DefaultDispatcher
import app.ui.ShareIntentFactory
import com.ixbefen.domain.mapper.BaseMapper
import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.R
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.product.model.Product

class ShareIntentMapper(
    private val context: Context,
    private val sharingIntentCreator: ShareIntentFactory,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Product.Variant, Intent>(
    defaultDispatcher = defaultDispatcher,
) {

    override suspend fun mapItem(variant: Product.Variant): Intent {

        val variantSku = variant.sku
        // The selected shop country's code, matched against the country code raw values to pick
        // the message.
        val countryCode: String = getSelectedCountryCodeUseCase.repository.getSelectedCountryCode().lowercase()

        // A code equal to none of the three raw values throws IllegalArgumentException, so no
        // Intent is produced for other countries.
        val message = when (countryCode) {
            CountryCodeRawValue.GERMANY.rawValue -> context.getString(
                R.string.share_message_de,
                variantSku.toString()
            )

            CountryCodeRawValue.AUSTRIA.rawValue -> context.getString(
                R.string.share_message_at,
                variantSku.toString()
            )

            CountryCodeRawValue.SWITZERLAND.rawValue -> context.getString(
                R.string.share_message_ch,
                variantSku.toString()
            )

            else -> throw IllegalArgumentException("Unsupported country code! ")
        }
        // Only the message varies by country; the subject resource is the same for all three.
        return sharingIntentCreator.createShareIntent(
            message,
            context.getString(R.string.share_subject)
        )
    }
}
