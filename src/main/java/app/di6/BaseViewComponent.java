/*
 * Abstract base with an empty body that joins a view component entry, the tracking provider and
 * AppInjector.
 */
package app.di6;

import components.ComponentEntries;
import core.AdditionalProductItemTrackingInformationProvider;

public abstract class BaseViewComponent implements ComponentEntries.ViewComponentEntry, AdditionalProductItemTrackingInformationProvider, AppInjector {
}
