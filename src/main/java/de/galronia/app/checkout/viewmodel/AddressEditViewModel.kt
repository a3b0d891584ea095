/*
 * Adds, replaces and deletes delivery addresses and edits the invoice address for an address
 * editing screen. Each action maps the incoming DeliveryAddress to a domain Address and runs one
 * use case in viewModelScope. A Success result fires dismissEvent, while a Resource.Error or a
 * thrown exception ends in the errors LiveData. Construction sets the delete flag at once and
 * loads the selected country id in the background. The light-account billing path merges stored
 * personal details and a parsed birth date into the address, then sends it through addressChannel
 * to whoever collects addressFlow.
 */
package de.galronia.app.checkout.viewmodel

import addressconfig.GetIsDeleteAddressEnabledUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tallevik.GetSelectedCountryCodeUseCase
import countrycode.matchesCountry
import de.galronia.app.addresssuggestion.model.AddressValidationOrigin
import de.galronia.app.checkout.mapper.DeliveryAddressToAddressMapper
import de.galronia.app.domain.address.usecase.AddDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.DeleteDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.EditInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.ReplaceDeliveryAddressUseCase
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.util.locale.CountryUiConfiguration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import livedata.SingleLiveEvent
import log.Logging
import resource.Resource
import user.GetUserPersonalInformationUseCase
import validator.UserBirthdayValidator

/**
 * getIsDeleteAddressEnabledUseCase is a plain constructor parameter, not a property, so only the
 * init block can read it.
 */
class AddressEditViewModel(
    private val addDeliveryAddressUseCase: AddDeliveryAddressUseCase,
    private val deleteDeliveryAddressUseCase: DeleteDeliveryAddressUseCase,
    private val editInvoiceAddressUseCase: EditInvoiceAddressUseCase,
    private val replaceDeliveryAddressUseCase: ReplaceDeliveryAddressUseCase,
    getIsDeleteAddressEnabledUseCase: GetIsDeleteAddressEnabledUseCase,
    private val deliveryAddressToAddressMapper: DeliveryAddressToAddressMapper,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val getUserPersonalInformationUseCase: GetUserPersonalInformationUseCase,
    private val userBirthdayValidator: UserBirthdayValidator,
) : ViewModel() {
    /**
     * errors is the same MutableLiveData object as _errors, typed as mutable, and it starts out
     * holding null.
     */
    private val _errors = MutableLiveData<Throwable?>(null)
    val errors = _errors

    val isDeleteAddressEnabled = MutableLiveData<Boolean>()
    val selectedCountryId = MutableLiveData<Int?>()
    /**
     * A default Channel is a rendezvous channel, so send suspends until a collector takes the
     * item, and receiveAsFlow hands each item to only one collector.
     */
    private val addressChannel = Channel<AddressValidationOrigin.AddLightAccountInvoiceAddress>()
    val addressFlow = addressChannel.receiveAsFlow()
    val dismissEvent = SingleLiveEvent<Unit>()

    init {
        // The flag is true only when the selected country matches Switzerland; any exception from
        // the lookup is logged and the flag becomes false.
        val isDeleteAddressEnabledAttempt = runCatching {
            matchesCountry(
                getIsDeleteAddressEnabledUseCase.countryCodeRepository.getSelectedCountryCode(),
                CountryCodeRawValue.SWITZERLAND
            )
        }
            .onFailure {
                Logging.e(it, "Couldn't retrieve isDeleteAddressEnabled")
            }
            .getOrDefault(false)

        // The value is set synchronously, so the flag is already filled when construction returns.
        isDeleteAddressEnabled.value = isDeleteAddressEnabledAttempt

        viewModelScope.launch {
            // A failed lookup and a failed fromCountryCode both reach the single onFailure log; in
            // either case selectedCountryId is never set and stays null.
            val countryDataResult = runCatching {
                getSelectedCountryCodeUseCase.countryCodeRepository.getSelectedCountryCode()
            }.mapCatching { selectedCountryCode ->
                CountryUiConfiguration.fromCountryCode(selectedCountryCode.rawValue)
            }.onFailure {
                Logging.e(it, "There was an error getting the selected country")
            }

            countryDataResult.onSuccess {
                selectedCountryId.value = it.countryId
            }
        }
    }

    fun addNewDeliveryAddress(address: DeliveryAddress) {
        viewModelScope.launch {
            // A PACKSTATION address always gets Germany's code, whatever country it came with;
            // every other address type is passed on unchanged.
            val deliveryAddress = when (address.addressType) {
                AddressType.PACKSTATION -> address.copy(countryCode = CountryUiConfiguration.GERMANY.code)
                else -> address
            }

            // runCatching covers both the mapper and the use case, so a mapper exception also ends
            // in postError; a returned Resource.Error instead goes through handleResult.
            val addressResultWrapper = runCatching {
                val mappedAddress = deliveryAddressToAddressMapper.map(deliveryAddress)

                addDeliveryAddressUseCase(mappedAddress)
            }

            addressResultWrapper.onSuccess { handleResult(it) }
            addressResultWrapper.onFailure {
                Logging.e(it, "Use case ${this::class.simpleName} execution with $deliveryAddress threw an exception")
                postError(it)
            }
        }
    }

    fun deleteAddress(address: DeliveryAddress) {
        viewModelScope.launch {
            val addressResultWrapper = runCatching {
                val mappedAddress = deliveryAddressToAddressMapper.map(address)

                // If the mapped address has no id, requireNotNull throws IllegalArgumentException
                // before the use case runs, and that error is posted.
                deleteDeliveryAddressUseCase(requireNotNull(mappedAddress.id))
            }

            addressResultWrapper.onSuccess { handleResult(it) }
            addressResultWrapper.onFailure {
                Logging.e(it, "Use case ${this::class.simpleName} execution with $address threw an exception")
                postError(it)
            }
        }
    }

    fun editDeliveryAddress(address: DeliveryAddress) {
        viewModelScope.launch {
            val addressResultWrapper = runCatching {
                val mappedAddress = deliveryAddressToAddressMapper.map(address)

                // This is the edit path: the address is replaced through its own use case, not
                // added as a new one.
                replaceDeliveryAddressUseCase(mappedAddress)
            }

            addressResultWrapper.onSuccess { handleResult(it) }
            addressResultWrapper.onFailure {
                Logging.e(it, "Use case ${this::class.simpleName} execution with $address threw an exception")
                postError(it)
            }
        }
    }

    fun editInvoiceAddress(address: DeliveryAddress) {
        viewModelScope.launch {
            val billingAddressResultWrapper = runCatching {
                val mappedAddress = deliveryAddressToAddressMapper.map(address)

                // Billing address will always be postal
                editInvoiceAddressUseCase(mappedAddress as Address.Postal)
            }

            billingAddressResultWrapper.onSuccess { handleResult(it) }
            billingAddressResultWrapper.onFailure {
                Logging.e(it, "Use case ${this::class.simpleName} execution with $address threw an exception")
                postError(it)
            }
        }
    }

    /**
     * Parse the birthdate that comes in the `DeliveryAddress`.
     *
     * The birth date is stored as a string, so it is parsed with the format of the birthday validator.
     */
    fun parseBirthDate(deliveryAddress: DeliveryAddress): LocalDate? {
        // A null birthDate becomes an exception here, so a missing date and a date the validator's
        // formatter can't parse both get logged and return null.
        return runCatching {
            deliveryAddress.birthDate ?: throw IllegalArgumentException("BirthDate cannot be null")
        }.mapCatching { birthDate ->
            LocalDate.parse(birthDate, userBirthdayValidator.formatter)
        }.onFailure { error ->
            Logging.e(error, "Error getting current birth date")
        }.getOrNull()
    }

    /**
     * Success sets dismissEvent with value, which works because viewModelScope runs on the main
     * dispatcher; Error forwards its throwable to postError.
     */
    private fun handleResult(result: Resource<*>) {
        when (result) {
            is Resource.Success -> dismissEvent.value = Unit
            is Resource.Error -> postError(result.error)
        }
    }

    /**
     * postValue can be called from any thread, but if several errors are posted before the main
     * thread runs, observers see only the last one.
     */
    fun postError(e: Throwable) {
        _errors.postValue(e)
    }

    fun onAddLightAccountBillingAddress(deliveryAddress: DeliveryAddress) {
        viewModelScope.launch {
            // try/catch is used instead of runCatching so that a CancellationException caused by
            // this coroutine's own cancellation is rethrown, not wrapped.
            val userPersonalInformationResult: Result<UserDetails.PersonalInformation?> = try {
                Result.success(getUserPersonalInformationUseCase.userRepository.getPersonalInformation())
            } catch (e: Throwable) {
                // Throws if this coroutine was cancelled, so cancellation is not swallowed
                if (e is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(e)
            }

            val lightAccountBillingAddressResult: Result<AddressValidationOrigin.AddLightAccountInvoiceAddress> =
                if (userPersonalInformationResult.isSuccess) {
                    // Personal information may be null; then the copy sets salutation, firstName
                    // and lastName to null, replacing whatever the address held.
                    try {
                        val userPersonalInformation = userPersonalInformationResult.getOrThrow()
                        // A missing or unparsable birth date fails the whole result;
                        // parseBirthDate has already logged the cause.
                        val userBirthDate = parseBirthDate(deliveryAddress) ?: throw IllegalArgumentException("Birthdate should not be null")

                        deliveryAddress.copy(
                            salutation = userPersonalInformation?.salutation?.toAddressSalutation(),
                            firstName = userPersonalInformation?.firstName,
                            lastName = userPersonalInformation?.lastName
                        ).let { Result.success(AddressValidationOrigin.AddLightAccountInvoiceAddress(it, userBirthDate)) }
                    } catch (e: Throwable) {
                        if (e is CancellationException) currentCoroutineContext().ensureActive()
                        Result.failure(e)
                    }
                } else {
                    // Normally a failed Result always carries an exception; the
                    // IllegalStateException covers the null case only so that the types line up.
                    val error = userPersonalInformationResult.exceptionOrNull()
                    if (error is CancellationException) currentCoroutineContext().ensureActive()
                    Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
                }

            // Only a success is acted on: failures from either stage are neither logged here nor
            // posted to errors.
            lightAccountBillingAddressResult.onSuccess {
                // Because the channel is rendezvous, this coroutine waits until something collects
                // addressFlow, and it is cancelled with viewModelScope.
                addressChannel.send(it)
            }
        }
    }

    /**
     * The domain MS value maps to the app's "MRS" constant. Every other name must exist unchanged
     * in de.galronia.app.model.Salutation, or valueOf throws IllegalArgumentException. That exception
     * is caught in onAddLightAccountBillingAddress, so nothing is sent.
     */
    private fun Salutation.toAddressSalutation() = de.galronia.app.model.Salutation.valueOf(
        when (this) {
            Salutation.MS -> "MRS"
            else -> name
        }
    )
}
