/*
 * Abstract base with an empty body that gathers five interfaces, including two
 * SearchResultQueryToScreenMapper types from different packages; ModelFactoryModule extends it.
 */
package app.di6;

import core.AdditionalProductItemTrackingInformationProvider;
import search.SearchResultQueryToScreenMapper;
import session.SharedSessionRepositoryKey;
import app.viewmodel.ViewModelFactories;

public abstract class BaseComponent implements ViewModelFactories.FactoryProvider, AdditionalProductItemTrackingInformationProvider, SearchResultQueryToScreenMapper, session.SearchResultQueryToScreenMapper, SharedSessionRepositoryKey {}
