package de.galronia.app.data.tracking.view

import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToTrackingEventMapper
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToTrackingEventMapper
import de.galronia.app.domain.tracking.view.model.ListViewTrackingParameters
import de.galronia.app.domain.tracking.view.model.ProductListView
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import logging.Logger
import app.data.dynamic.ListViewTrackingSink

internal class ListViewTrackerImpl(
    private val amplitudeTrackingDataSource: AmplitudeTrackingDataSource,
    private val personalizationDataSource: PersonalizationDataSource,
    private val productListViewTrackingParametersToTrackingEventMapper: ProductListViewTrackingParametersToTrackingEventMapper,
    private val productVariantListViewTrackingParametersToTrackingEventMapper: ProductVariantListViewTrackingParametersToTrackingEventMapper
) : ListViewTrackingSink {

  /**
   * When mapping fails, the event is logged and dropped, so neither destination receives it and
   * the caller never sees the mapping error.
   */
  override suspend fun trackListView(parameters: ListViewTrackingParameters) {
    // Used as an expression, this when must cover every parameter subtype, so a new subtype needs
    // its own branch.
    when (parameters) {
      is ProductListView -> parameters.getTrackingEventOrNull()
      is ProductVariantListView -> parameters.getTrackingEventOrNull()
    }?.track()
  }

  private suspend fun ProductListView.getTrackingEventOrNull(): TrackingEvent? =
      runCatching { productListViewTrackingParametersToTrackingEventMapper.map(this) }
          .onFailure { Logger.e(it, "Couldn't map from $this to TrackingEvent") }
          .getOrNull()

  private suspend fun ProductVariantListView.getTrackingEventOrNull(): TrackingEvent? =
      runCatching { productVariantListViewTrackingParametersToTrackingEventMapper.map(this) }
          .onFailure { Logger.e(it, "Couldn't map from $this to TrackingEvent") }
          .getOrNull()

  /**
   * Amplitude is sent first, so if that call throws, personalization is skipped. Personalization
   * gets a new event with the same name and the properties Amplitude built for it plus its extra
   * properties, where the extra properties win on duplicate keys.
   */
  private suspend fun TrackingEvent.track() {
    amplitudeTrackingDataSource.sendEvent(this)
    // Personalization receives the event enriched with the data source's properties
    personalizationDataSource.sendTrackingEvent(
        TrackingEvent(
            name,
            amplitudeTrackingDataSource.buildProperties(this) +
                amplitudeTrackingDataSource.extraProperties))
  }
}
