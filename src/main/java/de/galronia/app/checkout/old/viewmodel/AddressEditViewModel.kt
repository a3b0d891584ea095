/*
 * Backs the checkout address edit screen. Each public action launches a coroutine in
 * viewModelScope, maps the incoming DeliveryAddress to a domain Address, runs one address use case
 * and turns the outcome into either a one-shot navigate-back event or a Throwable on errorEvents.
 * Init starts two independent loads that fill the delete-enabled flag and the selected country
 * label. The light-account billing flow instead merges personal data into the address and hands it
 * to the view through addressValidationFlow. The private Result helpers at the end work like
 * runCatching but let coroutine cancellation propagate, so a cancelled action is not reported as
 * an error.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import birthday.UserBirthdayValidator

import app.tallevik.isValueOf

import de.galronia.app.addresssuggestion.model.AddressValidationOrigin
import de.galronia.app.checkout.old.mapper.DeliveryAddressToAddressMapper
import de.galronia.app.domain.address.usecase.AddDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.DeleteDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.EditInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.ReplaceDeliveryAddressUseCase
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.util.locale.CountryUiConfiguration

import app.address.GetIsDeleteAddressEnabledUseCase

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

import app.ui.events.SingleLiveEvent

import app.operation.OperationResult

import countrycode.GetSelectedCountryCodeUseCase

import timber.log.Timber

import personalinfo.GetPersonalInformationFlowUseCase

class AddressEditViewModel(
    private val addDeliveryAddressUseCase: AddDeliveryAddressUseCase,
    private val deleteDeliveryAddressUseCase: DeleteDeliveryAddressUseCase,
    private val editInvoiceAddressUseCase: EditInvoiceAddressUseCase,
    private val replaceDeliveryAddressUseCase: ReplaceDeliveryAddressUseCase,
    private val getIsDeleteAddressEnabledUseCase: GetIsDeleteAddressEnabledUseCase,
    private val deliveryAddressToAddressMapper: DeliveryAddressToAddressMapper,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val getUserPersonalInformationUseCase: GetPersonalInformationFlowUseCase,
    private val userBirthdayValidator: UserBirthdayValidator,
) : ViewModel() {

    /**
     * Assigned in init to the same instance as errorLiveData, so every value given to postError
     * shows up here.
     */
    val errorEvents: MutableLiveData<Throwable?>
    val navigateBackEvent = SingleLiveEvent<Unit>()

    private val errorLiveData = MutableLiveData<Throwable?>(null)
    val isDeleteAddressEnabledLiveData = MutableLiveData<Boolean>()
    val selectedCountryLabelLiveData = MutableLiveData<Int>()

    /**
     * Default rendezvous channel: send suspends until a collector of addressValidationFlow takes
     * the value, and receiveAsFlow hands each value to only one collector.
     */
    private val addressValidationChannel = Channel<AddressValidationOrigin>()
    val addressValidationFlow = addressValidationChannel.receiveAsFlow()

    init {
        errorEvents = errorLiveData

        viewModelScope.launch {
            val isEnabled = runSuspendCatching {
                // Enabled only when the code matches the Switzerland raw value. Any failure is
                // logged and falls back to false, so the delete option stays hidden.
                getIsDeleteAddressEnabledUseCase.localizedBackendConfigurationRepository.getCode()
                    .isValueOf(CountryCodeRawValue.SWITZERLAND)
            }
                .onSuspendFailure { Timber.e(it, "Couldn't retrieve isDeleteAddressEnabled") }
                    .getOrDefault(false)
            isDeleteAddressEnabledLiveData.value = isEnabled
        }

        viewModelScope.launch {
            runSuspendCatching {
                val selectedCountryCode =
                    CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode())
                // If this lookup throws, the failure is only logged and
                // selectedCountryLabelLiveData keeps no value.
                CountryUiConfiguration.forCode(selectedCountryCode.value)
            }.onSuspendFailure {
                Timber.e(it, "There was an error getting the selected country")
            }.onSuccess {
                selectedCountryLabelLiveData.value = it.labelResId
            }
        }
    }

    fun addNewDeliveryAddress(address: DeliveryAddress) {
        viewModelScope.launch {
            // If PACKSTATION (Germany) send with an Address from Germany
            @Suppress("NAME_SHADOWING") val address = address.takeIf {
                it.addressType == AddressType.PACKSTATION
            }?.copy(
                country = CountryUiConfiguration.GERMANY.countryCode,
            ) ?: address

            runSuspendCatching {
                deliveryAddressToAddressMapper.map(address)
            }.mapSuspendCatching {
                addDeliveryAddressUseCase.execute(it)
            }.onSuspendFailure {
                // Inside this lambda, this is the view model, so the logged class name is the view
                // model's, not the use case's.
                Timber.e(it, "Use case ${this::class.simpleName} execution with $address threw an exception")
                postError(it)
            }.onSuccess {
                handleUseCaseResult(it)
            }
        }
    }

    fun deleteAddress(address: DeliveryAddress) {
        viewModelScope.launch {
            runSuspendCatching {
                deliveryAddressToAddressMapper.map(address)
            }.mapSuspendCatching {
                // An address without an id fails here with IllegalArgumentException, which is
                // logged and posted as an error rather than crashing.
                deleteDeliveryAddressUseCase.execute(requireNotNull(it.id))
            }.onSuspendFailure {
                Timber.e(it, "Use case ${this::class.simpleName} execution with $address threw an exception")
                postError(it)
            }.onSuccess {
                handleUseCaseResult(it)
            }
        }
    }

    fun editDeliveryAddress(address: DeliveryAddress) {
        viewModelScope.launch {
            runSuspendCatching {
                deliveryAddressToAddressMapper.map(address)
            }.mapSuspendCatching {
                replaceDeliveryAddressUseCase.execute(it)
            }.onSuspendFailure {
                Timber.e(it, "Use case ${this::class.simpleName} execution with $address threw an exception")
                postError(it)
            }.onSuccess {
                handleUseCaseResult(it)
            }
        }
    }

    fun editInvoiceAddress(address: DeliveryAddress) {
        viewModelScope.launch {
            runSuspendCatching {
                deliveryAddressToAddressMapper.map(address)
            }.mapSuspendCatching {
                // If the mapper returns an Address subtype other than Postal, the
                // ClassCastException is caught by mapSuspendCatching and reaches the user through
                // postError.
                val postalAddress = it as Address.Postal
                editInvoiceAddressUseCase.execute(postalAddress)
            }.onSuspendFailure {
                Timber.e(it, "Use case ${this::class.simpleName} execution with $address threw an exception")
                postError(it)
            }.onSuccess {
                handleUseCaseResult(it)
            }
        }
    }

    fun onAddLightAccountBillingAddress(deliveryAddress: DeliveryAddress) {
        viewModelScope.launch {
            runSuspendCatching {
                val personalDetails = getUserPersonalInformationUseCase.userRepository.getPersonalInformation()
                val birthDate = deliveryAddress.parseBirthDate()
                // A missing or unparsable birth date makes parseBirthDate return null, so this
                // throws. That failure has no onFailure handler, so nothing is sent and no error
                // is posted.
                requireNotNull(birthDate) { "Birthdate should not be null" }
                val mergedAddress =
                    deliveryAddress.copy(
                        salutation = personalDetails?.salutation?.let {
                            de.galronia.app.model.Salutation.valueOf(
                                when (it) {
                                    // Salutation.MS is renamed to MRS before valueOf, and any
                                    // other constant is looked up by its own name. A name missing
                                    // from the app Salutation enum throws and ends this flow
                                    // silently.
                                    Salutation.MS -> "MRS"
                                    else -> it.name
                                },
                            )
                        },
                        firstname = personalDetails?.firstName,
                        lastname = personalDetails?.lastName,
                    )
                AddressValidationOrigin.AddLightAccountInvoiceAddress(mergedAddress, birthDate)
            }.onSuccess { addressValidationChannel.send(it) }
        }
    }

    private suspend fun DeliveryAddress.parseBirthDate(): LocalDate? =
        runSuspendCatching {
            val birthdateValue = requireNotNull(birthDate) { "BirthDate cannot be null" }
            // The text is parsed with the validator's date format, so it must match what the
            // birthday input produced.
            LocalDate.parse(birthdateValue, userBirthdayValidator.dateFormat)
        }.onSuspendFailure {
            Timber.e(it, "Error getting current birth date")
        }.getOrNull()

    fun postError(t: Throwable) {
        // postValue delivers on the main thread later, and only the latest value survives if
        // several are posted before delivery.
        errorLiveData.postValue(t)
    }

    private fun handleUseCaseResult(result: OperationResult<*>) {
        when (result) {
            is OperationResult.Success<*> -> {
                // setValue is safe here because viewModelScope runs on the main dispatcher.
                navigateBackEvent.setValue(Unit)
            }
            is OperationResult.Error -> {
                postError(result.error)
            }
            else -> Unit
        }
    }
}

/**
 * Like [runCatching], but a [CancellationException] of a cancelled coroutine is rethrown
 * instead of being turned into a failure.
 */
private suspend inline fun <T> runSuspendCatching(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (throwable: Throwable) {
        // ensureActive throws only when this coroutine itself is cancelled. A
        // CancellationException from elsewhere, for example a child timeout, still becomes an
        // ordinary failure.
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Result.failure(throwable)
    }

private suspend inline fun <T, R> Result<T>.mapSuspendCatching(transform: (T) -> R): Result<R> {
    // On success the transform runs under the same cancellation-aware catching, so its exception
    // becomes the new failure.
    if (isSuccess) {
        return runSuspendCatching { transform(getOrThrow()) }
    }
    // A prior failure is passed through unchanged, after re-checking that the coroutine is still
    // active.
    if (exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
    return Result.failure(
        exceptionOrNull() ?: IllegalStateException("Current state is failure without exception!"),
    )
}

private suspend inline fun <T> Result<T>.onSuspendFailure(action: (Throwable) -> Unit): Result<T> {
    val exception = exceptionOrNull()
    if (exception != null) {
        // When the coroutine was cancelled, this throws before action runs, so no error is logged
        // or posted for a closed screen.
        if (exception is CancellationException) coroutineContext.ensureActive()
        action(exception)
    }
    // Returns the same Result so that onSuccess or getOrDefault can be chained after it.
    return this
}
