/*
 * Sets the pack-station flag from a ShippingViewModel: false as soon as the view model has an
 * address, otherwise true only when the localized backend configuration's code is the Germany
 * country code. Any exception while reading that code is logged and counts as false.
 */
package de.galronia.app.viewmodel.binding

import androidx.databinding.ObservableBoolean
import app.checkout.ShippingViewModel
import app.tallevik.isValueOf
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import logging.Logger2

public fun updatePackStationEnabled(viewModel: ShippingViewModel, packStationEnabled: ObservableBoolean) {
    packStationEnabled.set(
        if (viewModel.hasAddress.get()) {
            false
        } else {
            val shopLocalization = viewModel.shopLocalization
            runCatching {
                shopLocalization.localizedBackendConfigurationRepository
                    .getCode().isValueOf(CountryCodeRawValue.GERMANY)
            }.onFailure { throwable ->
                    Logger2.e(throwable, "Couldn't get getIsPackStationEnabledUseCase")
                }
                .getOrDefault(false)
        }
    )
}
