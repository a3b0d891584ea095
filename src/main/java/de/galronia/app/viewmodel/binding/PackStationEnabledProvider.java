/*
 * Each invoke creates a new ObservableBoolean and wraps it in a new
 * AddAddressViewModel$getPackStationEnabledObservableField$1 block. That block goes to xr.g_2.c
 * together with the view model, and the flag is returned once that call returns. Two calls yield
 * two independent flags, each tied to its own block.
 */
package de.galronia.app.viewmodel.binding;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.X_2;

import app.checkout.ShippingViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class PackStationEnabledProvider implements Function0 {

  public final ShippingViewModel viewModel;

  public PackStationEnabledProvider(ShippingViewModel shippingViewModel) {
    this.viewModel = shippingViewModel;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    Regex regex = ShippingViewModel.VALIDATION_REGEX;
    // The flag starts as false and is handed to a coroutine in the view model's scope.
    ObservableBoolean packStationEnabled = new ObservableBoolean(false);
    ShippingViewModel viewModel = this.viewModel;
    xr.g_2.c(X_2.a(viewModel), null, null, new AddAddressViewModel$getPackStationEnabledObservableField$1(viewModel, packStationEnabled, null), 3);
    return packStationEnabled;
  }
}
