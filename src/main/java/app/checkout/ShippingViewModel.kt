package app.checkout

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.address.LocalizedConfigRepositoryHolder
import app.config.holder2.LocalizedConfigRepositoryHandle
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.util.locale.CountryUiConfiguration
import de.galronia.app.viewmodel.binding.updatePackStationEnabled
import kotlinx.datetime.LocalDate
import logging.ErrorLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * postViewModel and packViewModel are set only when the country configuration resolves, so
 * the address form (AddressEditFragment) needs that to have succeeded.
 */
class ShippingViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    lateinit var postViewModel: RegularAddressViewModel
    lateinit var packViewModel: PackStationAddressViewModel
    var deliveryAddress: DeliveryAddress? = null
    val hasAddress = ObservableBoolean(false)
    val addressType = ObservableField<AddressType>()

    val addressSelected = ObservableBoolean(false)
    var userSelectedDeliveryAddress = false

    val countryConfiguration = MutableLiveData<CountryUiConfiguration>()

    /** Whether the form was opened with an address: it edits it, else it adds one (used by AddressEditFragment). */
    var initialized = false

    /**
     * Whether the pack station form is offered, built on first access to value, not when the view
     * model is created.
     */
    val configProvider = lazy {
        ObservableBoolean(false).also { updatePackStationEnabled(this, it) }
    }

    val shopLocalization by inject<LocalizedConfigRepositoryHolder>()
    val talleVikHolder by inject<LocalizedConfigRepositoryHandle>()

    // day, month and year written without separators
    val dateFormat = LocalDate.Format {
        // Day and month are zero-padded to two digits, giving the same ddMMyyyy shape that
        // DATE_REGEX checks.
        dayOfMonth()
        monthNumber()
        year()
    }

    /**
     * Any exception from reading the country or building its configuration is logged, and both
     * address view models are then left unassigned.
     */
    init {
        val talleVik = runCatching{ CountryCode(talleVikHolder.localizedBackendConfigurationRepository.getCode()) }
            .mapCatching { CountryUiConfiguration.from(it.value) }

        talleVik.onSuccess(countryConfiguration::setValue)
        talleVik.onSuccess {
            postViewModel = RegularAddressViewModel(
                application.applicationContext,
                null,
                it,
                addressSelected.get())
            packViewModel = PackStationAddressViewModel(deliveryAddress = null, countryUiConfiguration = it)
        }
        talleVik.onFailure { ErrorLogger.d(it) }
    }

    companion object {
        // input without any of the listed special characters
        val VALID_CHARACTERS_REGEX = Regex("^[^\u201e\u201c#\$%,\u2018*:;<>=?\\[\\]^{|}~\"]*\$")
        // date written as ddMMyyyy
        val DATE_REGEX = Regex("(0[1-9]|[12][0-9]|3[01])(0[1-9]|1[012])(19|20)\\d{2}")
        /**
         * Because of *, an empty string counts as digits.
         */
        val DIGITS_REGEX = Regex("^[0-9]*\$")
    }
}
