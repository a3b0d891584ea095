/*
 * Bundles four interfaces into one abstract base class with an empty body, which ComponentImpl
 * extends.
 */
package app.di6;

import components.ComponentEntries;
import components.EntryPoints;

public abstract class BaseActivityComponent implements tracking.AdditionalProductItemTrackingInformationProvider, EntryPoints.ActivityEntry, ComponentEntries.ActivityComponentEntry, core.AdditionalProductItemTrackingInformationProvider {
}
