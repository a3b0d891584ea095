/*
 * Abstract base with an empty body that combines a view-model bindings interface with the
 * tracking-provider interface.
 */
package app.di6;

import core.AdditionalProductItemTrackingInformationProvider;
import app.viewmodel.MultiViewModelFactory;

public abstract class BaseDialogComponent implements MultiViewModelFactory.ViewModelBindings, AdditionalProductItemTrackingInformationProvider {
}
