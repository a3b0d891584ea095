/*
 * Turns promotion-related UI actions (promotion bar taps, category screens, category list views,
 * internal promotion banner views and clicks) into analytics events. Each path maps its input
 * through an injected mapper to a PromoProperty, turns that into a parameter map, then logs it
 * through trackingEventLogger as a "promo_list_click" or "promo_list_view" event. Click paths also
 * copy the map into the Amplitude data source's shared extraProperties. Internal promotion views
 * also send an AppsFlyer campaign event. Several paths read entry ids or tracking data from
 * InternalPromotionCacheManager, so they depend on what that cache already holds.
 */
package de.galronia.app.data.tracking.promotion

import app.tracking.campaign.CampaignTrackingMapper
import tracking.category.CategoriesAndEntryId
import tracking.category.CategoryTrackingInfo
import tracking.category.PromotionBarTitleAndScreen
import de.galronia.app.data.tracking.amplitude.mapper.PromotionBarTitleAndScreenToPromoPropertyMapper
import de.galronia.app.data.tracking.amplitude.model.PromoProperty
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import de.galronia.app.data.tracking.appsflyer.util.AppsFlyerEventLogger
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.internalpromotion.InternalPromotionCacheManager
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.screen.Screen
import app.tracking.mapper5.BannerPromoMapper
import app.tracking.mapper5.CategoriesPromoMapper
import app.tracking.mapper5.CategoryPromoMapper
import app.tracking.mapper5.PromoPropertiesMapper
import app.tracking.mapper5.PromoPropertyMapper
import app.tracking.mapper5.PromoTrackingMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import promotion.tracking.PromotionTrackingInfoAndPromotionTrackingDataModel
import app.tracking.TrackingDispatcher

/**
 * Implements AppsFlyerEventLogger by exposing appsFlyerDataSource as its tracker and by supplying
 * buildTrackingEvent for campaign events.
 */
internal class PromotionEventsTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    private val appsFlyerDataSource: AppsFlyerDataSource,
    private val amplitudeTrackingDataSource: AmplitudeTrackingDataSource,
    private val cacheManager: InternalPromotionCacheManager,
    private val promotionTrackingInfoListToAppsFlyerCampaignTrackingEventMapper: CampaignTrackingMapper,
    private val promotionItemListToBannerPromoPropertyMapper: BannerPromoMapper,
    private val promotionItemToPromoPropertyMapper: PromoPropertyMapper,
    private val categoriesAndEntryIdToCategoriesPromoPropertyMapper: CategoriesPromoMapper,
    private val promoPropertyToMapMapper: PromoPropertiesMapper,
    private val categoryTrackingInfoAndEntryIdToPromoPropertyMapper: CategoryPromoMapper,
    private val screenToPropertyScreenNameMapper: PropertyScreenNameMapper,
    private val promoPropertyWithEventLocationToMapMapper: PromoTrackingMapper,
    private val promotionBarTitleAndScreenToPromoPropertyMapper: PromotionBarTitleAndScreenToPromoPropertyMapper
) : TrackingDispatcher, EventsTracker, AppsFlyerEventLogger<List<PromotionEntry>, AppsFlyerTrackingEvent.Campaign> {
    override val tracker: AppsFlyerDataSource
        get() = appsFlyerDataSource

    /**
     * The whole list of entries becomes a single Campaign event, not one event per entry.
     */
    override suspend fun buildTrackingEvent(data: List<PromotionEntry>): AppsFlyerTrackingEvent.Campaign =
        promotionTrackingInfoListToAppsFlyerCampaignTrackingEventMapper.map(
            data
        )

    override suspend fun trackTaggedEvent(info: PromotionBarTitleAndScreen) {
        // A promotion bar tap is tracked as a list click, with the screen taken from the same info
        // object.
        val promoProperty = promotionBarTitleAndScreenToPromoPropertyMapper.map(info)
        val promoPropertyToMap = toTrackingParamsMap(promoProperty, info.screen)
        trackPromoListClickEvent(promoPropertyToMap)
    }

    override suspend fun trackScreenEvent(info: CategoryTrackingInfo) {
        // The cached category value is paired with the screen info, so the logged entry id depends
        // on the cache's current state when this runs.
        val entryId = cacheManager.findCategoryValue()
        val promoProperty = categoryTrackingInfoAndEntryIdToPromoPropertyMapper.map(
            CategoryPromoMapper.CategoryTrackingInfoAndEntryId(
                info,
                entryId
            )
        )
        val promoPropertyToMap = toTrackingParamsMap(promoProperty, info.screen)
        trackPromoListClickEvent(promoPropertyToMap)
    }

    private fun trackPromoListClickEvent(promoPropertyMap: Map<String, Any>) {
        // The properties are merged into the shared extraProperties before the click is logged.
        // putAll overwrites any existing keys, so a later click replaces the values left by an
        // earlier one.
        amplitudeTrackingDataSource.extraProperties.putAll(promoPropertyMap)
        trackingEventLogger.logTrackingEvent(TrackingEvent("promo_list_click", promoPropertyMap))
    }

    override suspend fun trackCategoryView(
        categories: List<Category>,
        screen: Screen
    ) {
        val entryId = cacheManager.findCategoryValue()
        val promoProperty = categoriesAndEntryIdToCategoriesPromoPropertyMapper.map(
            CategoriesAndEntryId(
                entryId,
                categories
            )
        )

        val promoPropertyAsMap = toTrackingParamsMap(promoProperty, screen)

        // Unlike the click paths, a view leaves extraProperties untouched and is only logged.
        trackingEventLogger.logTrackingEvent(TrackingEvent("promo_list_view", promoPropertyAsMap))
    }

    // Events on the search tab additionally carry the screen as their location.
    private suspend fun toTrackingParamsMap(
        promoProperty: PromoProperty,
        screen: Screen?
    ): Map<String, Any> = if (screen is Screen.SearchTab) {
        // The location is computed only for the search tab, from the mapped screen name's value.
        val location = toLocationString(screen)
        promoPropertyWithEventLocationToMapMapper.map(
            PromoTrackingMapper.PromoPropertyTrackingInfoAndLocation(
                promoProperty,
                location
            )
        )
    } else {
        // Other screens, and a null screen, use the plain mapper with no location. The filter then
        // drops null values, so a map of {"a": 1, "b": null} becomes {"a": 1}, and the non-null
        // assertion cannot fail.
        promoPropertyToMapMapper.map(promoProperty)
    }.filterValues { it != null }.mapValues { it.value!! } // TrackingEvent holds no null values

    private suspend fun toLocationString(screen: Screen): String {
        val screenName = screenToPropertyScreenNameMapper.map(screen)
        return screenName.value
    }

    override suspend fun trackInternalPromotionsView(entries: List<PromotionEntry>) {
        // The AppsFlyer event is sent first. It goes out even when the cache has no matching items
        // or the banner mapper yields null, and the rest of this method returns early.
        logAppsFlyerEvent(entries)
        val promotionItems = cacheManager.getPromotionItems(entries) ?: return
        val promoProperty = promotionItemListToBannerPromoPropertyMapper.map(promotionItems) ?: return
        // This path calls the plain mapper directly instead of toTrackingParamsMap, so no search
        // tab location is added here.
        mapAndLogEvent(
            mapper = promoPropertyToMapMapper,
            source = promoProperty,
            name = TrackingEventName.PROMO_LIST_VIEW
        )
    }

    override suspend fun trackInternalPromotionClick(entry: PromotionEntry) {
        // Tracking data is looked up by the entry's id. An entry that is missing from the cache
        // ends the call silently, as does a null result from any of the following mappers.
        val trackingData = cacheManager.promotionTrackingDataByName[entry.entryId] ?: return
        val item =
            cacheManager.promotionTrackingInfoAndPromotionTrackingDataModelToPromotionItemMapper.map(PromotionTrackingInfoAndPromotionTrackingDataModel(entry, trackingData)) ?: return
        val promoProperty = promotionItemToPromoPropertyMapper.map(item) ?: return
        // With a null screen this always takes the plain-mapper branch, so click events from
        // internal promotions never carry a location.
        val promoPropertyMap = toTrackingParamsMap(promoProperty, null) ?: return
        trackPromoListClickEvent(promoPropertyMap)
    }
}
