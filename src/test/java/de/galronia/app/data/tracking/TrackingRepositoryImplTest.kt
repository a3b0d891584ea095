/*
 * Robolectric tests that run the app's own Koin graph, built by the HseApplication named in
 * @Config, and check that TrackingRepository calls and tracking use cases reach Amplitude, Tealium
 * and Airship with the expected event names and properties. recordAmplitudeEvents grants
 * statistics consent through SettingsStore, waits until the Amplitude client is no longer opted
 * out, and attaches a Before plugin that copies every tracked event into a thread-safe list.
 * awaitEvent and awaitEvents then poll that list while draining the main looper, because Amplitude
 * delivers events asynchronously. Airship and Tealium are read through their shared instances
 * instead. tearDown stops Koin so that the application created for the next test can start it
 * again.
 */
package de.galronia.app.data.tracking

import android.os.Looper
import app.data.preferences.SettingsStore
import de.galronia.app.data.consent.model.UserConsents
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.urbanairship.UAirship
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import app.tallevik.TalleVik
import com.tealium.core.Tealium
import de.galronia.app.domain.error.Error
import java.util.concurrent.CopyOnWriteArrayList
import de.galronia.app.HseApplication
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation.CategoryInterest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timber.log.Timber
import tracking.TrackingRepository
import app.tracking.cache.ProductClickCacheTrackingInformation
import cache.Cache
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.checkout.model.StockLevel
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.common.model.WeeeTakeBack
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent
import de.galronia.app.domain.tracking.video.model.VideoTrackingEventInformation
import app.video.tracking.VideoPlaybackAction
import kotlin.time.Duration.Companion.seconds
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.Brand
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.livetv.model.TvPlayerTrackingInfo
import de.galronia.app.domain.tracking.livetv.model.TvShowTrackingInfo
import de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase

import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.checkout.model.CustomerInfo
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.Voucher
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import tracking.category.PromotionBarTitleAndScreen
import de.galronia.app.domain.consent.model.ServiceConsent
import de.galronia.app.data.consent.model.ConsentServiceId
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyTrackingOrigin
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserEmailUseCase
import app.campaign.UrlAndUtmCampaignInfo
import app.campaign.UtmCampaignInfo

/** The running app's tracking repository hands its events to the sinks: screen views to Amplitude and Tealium, category interest to Airship, account events and the session's and campaign's properties to Amplitude, push tokens to Airship. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class TrackingRepositoryImplTest {
    @After
    fun tearDown() {
        // Planted Timber trees live in static state that outlives one test, so they are removed
        // here before the next application plants its own.
        Timber.uprootAll()
        // GlobalContext holds a single Koin application, and startKoin throws while one is
        // running, so it must be stopped after every test.
        stopKoin()
    }

    @Test
    fun categoryInterestReachesAirshipWithItsAnalyticsOn() {
        // The repository comes from the graph the application built, so the real bindings and
        // sinks are exercised rather than doubles.
        val repository = GlobalContext.get().get<TrackingRepository>()
        // The expected Airship properties show the SearchTab source rendered as "search_tab" and
        // the category path passed through unchanged.
        val interest = CategoryInterest("Mode/Damen", CategoryInterest.Source.SearchTab)
        // Airship drops events while its analytics feature is off (no statistics consent yet)
        runBlocking { repository.onCategoryInterestTracked(interest) }
        assertEquals(emptyList<Any>(), UAirship.shared().analytics.addedEvents)
        runBlocking {
            // Granting the statistics service switches Airship's analytics feature on (asserted in
            // appliedConsentsAreStoredAndSwitchAirshipAnalytics), so only the second call below
            // produces an event.
            repository.trackConsents(listOf(ServiceConsent(ConsentServiceId.STATISTICS.identifier, true)))
            repository.onCategoryInterestTracked(interest)
        }

        // Taking the last event keeps the assertion on the call made after consent, even if other
        // events were added in the meantime.
        val event = UAirship.shared().analytics.addedEvents.last()
        assertEquals("category interest", event.eventName)
        assertEquals(mapOf("source" to "search_tab", "category_path" to "Mode/Damen"), event.properties)
    }

    @Test
    fun screenViewReachesAmplitudeAndTealium() {
        val koin = GlobalContext.get()
        // Each constructor argument is resolved by type from the graph, and the assertions below
        // read the screen back through koin.get, so both sides must reach the same state.
        runBlocking { TrackScreenUseCase(koin.get(), koin.get(), koin.get()).execute(Screen.Account) }

        // Both sinks keep the screen they last logged; the logger reads them for the delegates.
        assertEquals(Screen.Account, koin.get<TrackingEventLogger>().currentScreen)
        assertEquals(Screen.Account, koin.get<de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource>().screen)
    }

    @Test
    fun screenViewReachesTealiumWithItsScreen() {
        val koin = GlobalContext.get()
        runBlocking {
            // Personalization is opted in first; the Tealium instance read below is the
            // personalization one.
            koin.get<PersonalizationDataSource>().setOptIn(true)
            TrackScreenUseCase(koin.get(), koin.get(), koin.get()).execute(Screen.Account)
        }

        // The instance name is the "personalization_" prefix plus the code TalleVik returns, and
        // the lookup yields null when no instance has that name, which the !! turns into a
        // failure.
        val view = Tealium["personalization_" + koin.get<TalleVik>().getCode()]!!
            .collectDispatcher.dispatched.last { it["tealium_event"] == "page_view" }
        // Account is the first screen tracked in this test, so the expected previous page type is
        // "(entrance)".
        assertEquals(listOf("account_screen", "account", "(entrance)"), listOf(view["screen_name"], view["page_type"], view["previous_page_type"]))
    }

    @Test
    fun searchTabViewCarriesItsPageProperties() {
        val koin = GlobalContext.get()
        // The plugin only sees events tracked after it is added, so recording must start before
        // the use case runs.
        val events = recordAmplitudeEvents(koin.get())
        runBlocking { TrackScreenUseCase(koin.get(), koin.get(), koin.get()).execute(Screen.SearchTab) }

        val properties = awaitEvent(events, "page_view").eventProperties!!
        // The SearchTab screen is expected to map to the page type "catalog_category".
        assertEquals(listOf("search_tab", "catalog_category"), listOf(properties["screen_name"], properties["page_type"]))
    }

    @Test
    fun basketQuantityChangesReachAmplitude() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        val repository = koin.get<TrackingRepository>()
        runBlocking {
            // With quantity 3 the basket total is 19.99 × 3 = 59.97; the remove call uses a fresh
            // basket with quantity 1.
            repository.onAddToBasket(basket(quantity = 3))
            repository.onRemoveFromBasket(basket(quantity = 1))
        }

        val added = awaitEvent(events, "cart_increase_quantity").eventProperties!!
        // The expected revenue uses the same double expression as the basket, so exact equality
        // holds; items_count is 1 because it counts line items, not the three units.
        assertEquals(listOf("b-1", 19.99 * 3, 1), listOf(added["id"], added["revenue"], added["items_count"]))
        val item = (added["items"] as List<*>).single() as Map<*, *>
        // The item's sku stays a Long while qty is an Int, and both Kotlin types take part in the
        // list equality.
        assertEquals(listOf(3, 19.99 * 3, 1001L), listOf(item["qty"], item["revenue"], item["sku"]))
        // Only the arrival of the decrease event is checked; its properties are not asserted.
        awaitEvent(events, "cart_decrease_quantity")
    }

    @Test
    fun cartOpenCarriesTheListTheProductWasClickedIn() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        runBlocking {
            koin.get<Cache>().store(ProductClickCacheTrackingInformation(1001L, "search", "Suche | Uhren", "search_results", "creator-7", null))
            // the product page switched to another variant: its click info follows it
            koin.get<TrackingRepository>().replaceCachedPageOriginProductSku(1001L, 1002L)
            // The basket line now has sku 1002, which carries click info only because of the
            // replacement above.
            koin.get<TrackingRepository>().trackCartOpen(basket(quantity = 1, sku = 1002L))
        }

        val item = (awaitEvent(events, "cart_open").eventProperties!!["items"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("Suche | Uhren", "search", "creator-7", "search_results"),
            listOf(item["product_list_name"], item["product_list_type"], item["attributed_creator_id"], item["product_list_page_orgin"]))

        // after a long pause the click info is dropped
        runBlocking {
            // This stands for the long pause from the comment above: the cached list properties
            // are cleared, so the next cart open has none.
            koin.get<TrackingRepository>().clearCachedListProperties()
            koin.get<TrackingRepository>().trackCartOpen(basket(quantity = 1, sku = 1002L))
        }
        // The first cart_open is still in the list, so two are awaited and the second one is
        // checked.
        val later = awaitEvents(events, "cart_open", 2).last().eventProperties!!["items"] as List<*>
        assertEquals(null, (later.single() as Map<*, *>)["product_list_name"])
    }

    @Test
    fun creatorListViewReachesAmplitude() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        runBlocking {
            // The list passed is empty, yet list_items_quantity is expected to be 4, so that
            // property comes from itemsCount and not from the list's size.
            koin.get<TrackingRepository>().trackEvent(CreatorTrackingEvent.CreatorListViewEvent(emptyList(), itemsCount = 4))
        }

        val properties = awaitEvent(events, "creator_list_view").eventProperties!!
        assertEquals(true, properties["is_impression"])
        assertEquals(4, properties["list_items_quantity"])
    }

    @Test
    fun productVideoStartReachesAmplitude() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        runBlocking {
            koin.get<TrackingRepository>().sendEvents(
                listOf(VideoTrackingEventInformation.Recorded.Product(417530L, 3.seconds, 90.7.seconds)), VideoPlaybackAction.Start)
        }

        val video = (awaitEvent(events, "video_start").eventProperties!!["items"] as List<*>).single() as Map<*, *>
        // the product video's id is the base sku with "001"; its length whole seconds
        assertEquals(listOf("417530001", 90, "product"), listOf(video["id"], video["length"], video["type"]))
    }

    @Test
    fun productAddToCartCarriesTheListTheProductWasClickedIn() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        runBlocking {
            koin.get<Cache>().store(ProductClickCacheTrackingInformation(654321L, "search", "Suche | Pfannen", "search_results", "creator-7", null))
            // Variant 654321 is the second variant of product(), priced at 29.99, so the revenue
            // for two units is 29.99 × 2 and not the preselected variant's 10.0.
            koin.get<TrackingRepository>().trackProductAddToCart(ProductTrackingInfo(product(), 654321L, isWithVideo = true, quantity = 2))
        }

        val item = (awaitEvent(events, "add_to_cart").eventProperties!!["items"] as List<*>).single() as Map<*, *>
        // The id is the base sku as text, the category joins the category path with "/", and "2-4"
        // comes from the variant's delivery time of 2 to 4 days.
        assertEquals(listOf("123456", "654321", 2, 29.99 * 2, true, "Haushalt/Pfannen", "creator-7", "search_results", "2-4"),
            listOf(item["id"], item["sku"], item["qty"], item["revenue"], item["has_video"], item["category"],
                item["attributed_creator_id"], item["product_list_page_orgin"], item["shipping_days"]))
    }

    @Test
    fun wishListItemsAddedToTheBasketOrRemovedReachAmplitude() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        // The item's status is SOLD_OUT, which is expected to appear as "sold_out" with in_stock
        // false.
        val wishListItem = WishListItem(417530L, 417531L, "Ring", "Marke", null, "EUR", null, Product.Status.SOLD_OUT, 49.0, null, null, false)
        runBlocking {
            // The cache is keyed by the variant sku 417531, which is what the add-to-cart lookup
            // matches, giving the item its "wishlist" page origin and the event its list name
            // "Merkzettel".
            koin.get<Cache>().store(ProductClickCacheTrackingInformation(417531L, "wishlist", "Merkzettel", "wishlist", null, null))
            koin.get<TrackingRepository>().trackWishListItemAddedToBasket(wishListItem)
            koin.get<TrackingRepository>().trackWishListItemRemoved(wishListItem)
        }

        val added = awaitEvent(events, "add_to_cart").eventProperties!!
        assertEquals(listOf("Merkzettel", "wishlist"), listOf(added["list_name"], added["list_type"]))
        val item = (added["items"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("417530", "417531", "Ring", 49.0, "sold_out", false, "wishlist"),
            listOf(item["id"], item["sku"], item["name"], item["price"], item["status"], item["in_stock"], item["product_list_page_orgin"]))
        // the removal sends the item without the list it was clicked in
        val removed = awaitEvent(events, "product_remove_from_wishlist").eventProperties!!
        assertEquals(null, removed["list_name"])
        assertEquals("417531", ((removed["items"] as List<*>).single() as Map<*, *>)["sku"])
    }

    @Test
    fun visibleWishListItemsReachAmplitudeAsAListView() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        val ring = WishListItem(417530L, 417531L, "Ring", "Marke", null, "EUR", null, Product.Status.AVAILABLE, 49.0, null, null, false)
        // The second item reuses the ring's fields and changes only the skus, the name and the
        // price.
        val pan = ring.copy(baseSku = 123456L, variantSku = 654321L, name = "Pfanne", price = 29.99)
        runBlocking {
            TrackVisibleItemsUseCase.WishListItemsUseCase(koin.get())
                .execute(VisibleItemsTrackingParameters.Wishlist(listOf(IndexedValue(2, ring), IndexedValue(3, pan)), total = 7))
        }

        val view = awaitEvent(events, "product_list_view").eventProperties!!
        assertEquals(listOf(true, "wishlist | wishlist", "wishlist", 7), listOf(view["is_impression"], view["list_name"], view["list_type"], view["items_count"]))
        // positions count from one
        assertEquals(listOf("417531" to 3, "654321" to 4), (view["items"] as List<*>).map { (it as Map<*, *>).let { item -> item["sku"] to item["position"] } })
    }

    @Test
    fun liveTvProductViewReachesAmplitudeWithTheChannelsList() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        // The player is live on HSE24EXTRA with no start time; the expected list name puts the
        // channel as "hse_extra", then "live", the show title and "preview".
        val onAir = TvPlayerTrackingInfo(TvShowTrackingInfo("show-9", "Kochen live"), TvChannel.HSE24EXTRA, startTime = null, isLive = true)
        runBlocking { koin.get<TrackingRepository>().trackProductView(LiveTvTrackingEvent.ProductView(onAir, product())) }

        val view = awaitEvent(events, "product_list_view").eventProperties!!
        assertEquals(listOf("tv | hse_extra | live | Kochen live | preview", "tv", true),
            listOf(view["list_name"], view["list_type"], view["is_impression"]))
        // The item id is the product's base sku 123456, not a variant sku.
        assertEquals("123456", ((view["items"] as List<*>).single() as Map<*, *>)["id"])
    }

    @Test
    fun wishListItemClickReachesAmplitudeAndIsRememberedForTheBasket() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        val ring = WishListItem(417530L, 417531L, "Ring", "Marke", null, "EUR", null, Product.Status.AVAILABLE, 49.0, null, null, false)
        runBlocking {
            // Position 1 counts from zero and is expected as position 2 in the click event;
            // itemCount 3 becomes items_count.
            TrackListClickUseCase.WishListItems(koin.get()).execute(ListClickTrackingParameters.Wishlist(position = 1, itemCount = 3, wishListItem = ring))
            // the product opened from the wish list is then put into the basket
            koin.get<TrackingRepository>().trackProductAddToCart(ProductTrackingInfo(product().copy(sku = Product.Sku(417530L, 417531L),
                variants = listOf(product().variants.last().copy(sku = 417531L))), 417531L, isWithVideo = null, quantity = 1))
        }

        val click = awaitEvent(events, "product_list_click").eventProperties!!
        assertEquals(listOf(false, "wishlist | wishlist", "wishlist", 3), listOf(click["is_impression"], click["list_name"], click["list_type"], click["items_count"]))
        val item = (click["items"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("417530", "417531", "Ring", 2, 49.0), listOf(item["id"], item["sku"], item["name"], item["position"], item["price"]))
        val added = (awaitEvent(events, "add_to_cart").eventProperties!!["items"] as List<*>).single() as Map<*, *>
        // The add-to-cart item carries the list name and type from the wish-list click, which
        // shows the click was cached under sku 417531.
        assertEquals(listOf("wishlist | wishlist", "wishlist"), listOf(added["product_list_name"], added["product_list_type"]))
    }

    @Test
    fun placedOrderConfirmationCountsTheVoucherAgainstRevenue() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        val address = Address.Postal("Weg", "1", Salutation.MRS, "Anna", "Muster", "12345", "Ort", "DE")
        // A single order line: variant 1002, base sku 1000, 2 units at 20.0 each, so its revenue
        // is 2 × 20.0 = 40.0.
        val item = CheckoutItem.Order(1002L, "EUR", 1000L, 2, null, null, "Uhren", "Armbanduhr", "Uhr", 20.0, StockLevel.AVAILABLE,
            null, null, null, null, null, WeeeTakeBack.NOT_AVAILABLE, true, null)
        runBlocking {
            koin.get<Cache>().store(ProductClickCacheTrackingInformation(1002L, "search", "Suche | Uhren", "search_results", null, null))
            // With 40.0 of items and a voucher of 15.0, the expected order revenue is 40.0 − 15.0
            // = 25.0; the zero shipping cost is why the sold item's shipping_is_free is expected
            // to be true.
            koin.get<TrackingRepository>().trackPlacedOrder(PlacedOrder("o-1", CustomerInfo("Anna", "anna@example.org"), listOf(item), address, address,
                PaymentMethod.Type.INVOICE, "EUR", "DE", "parcel", 25.0, 40.0, 0.0, 15.0, Voucher("SPAR15", 15.0, VoucherType.ABSOLUTE)))
        }

        val order = awaitEvent(events, "order_confirmation").eventProperties!!
        // revenue is the item sum less the voucher; shipping is free at zero cost
        assertEquals(listOf(25.0, "SPAR15", "invoice", "DE"), listOf(order["order.revenue"], order["order.voucher_code"], order["order.payment_method"], order["order.shipping_country"]))
        val sold = (order["product.items"] as List<*>).single() as Map<*, *>
        assertEquals(listOf(40.0, true, "Suche | Uhren"), listOf(sold["revenue"], sold["shipping_is_free"], sold["product_list_name"]))
        // The voucher value is sent as text: the double 15.0 followed by the euro sign.
        assertEquals("15.0€", ((order["voucher.items"] as List<*>).single() as Map<*, *>)["value"])
    }

    @Test
    fun searchRequestsNameWhereTheTermCameFrom() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        runBlocking {
            val repository = koin.get<TrackingRepository>()
            // A brand suggestion clicked after typing "Uh" is expected to give the origin
            // "suggested | brand".
            repository.trackSearchSuggestion(SearchLorroLioEvent.SuggestionClicked("Uhren", "Uh", SearchOrigin.SUGGESTED,
                SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin.BRAND, 2))
            repository.trackSearchSuggestion(SearchLorroLioEvent.SearchClicked("Pfanne", SearchOrigin.HISTORY, 1))
        }

        // the events are sent in parallel, so they are told apart by their term
        val (suggested, history) = awaitEvents(events, "search_request", 2).map { it.eventProperties!! }.sortedByDescending { it["term_sent"] as String }
        assertEquals(listOf("Uhren", "Uh", "suggested | brand"), listOf(suggested["term_sent"], suggested["term_typed"], suggested["term_sent_origin"]))
        // the history wins over the kind of click, and a typed term is left out
        assertEquals(listOf("Pfanne", "history", false), listOf(history["term_sent"], history["term_sent_origin"], history.containsKey("term_typed")))
    }

    @Test
    fun promotionBarClickIsSentAndCarriedByLaterEvents() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        runBlocking {
            // The promotion bar title "Sale" is expected to become the list name "promotion bar |
            // Sale".
            koin.get<TrackingRepository>().trackTaggedEvent(PromotionBarTitleAndScreen("Sale", Screen.SearchTab))
            // Show 42 is expected to give the destination path "/tv-shows/42" and the types
            // "tv_program" and "tv".
            koin.get<TrackingRepository>().onNavigationTracked(NavigationTrackingInformation.Tv.LiveTv(42L, "Jetzt live"))
        }

        val click = awaitEvent(events, "promo_list_click").eventProperties!!
        val navigation = awaitEvent(events, "navigation_click").eventProperties!!
        assertEquals(listOf("/tv-shows/42", "tv_program", "tv"), listOf(navigation["destination_path"], navigation["type"], navigation["destination_type"]))
        assertEquals(listOf("promotion bar | Sale", "promotion bar"), listOf(click["list_name"], click["list_type"]))
        // the click's promotion properties stay on the events after it
        assertEquals("promotion bar | Sale", navigation["list_name"])
    }

    /**
     * Shared product fixture: base sku 123456, with preselected variant 654320 sold out at 10.0,
     * and variant 654321 available at 29.99 with a delivery time of 2 to 4 days. Tests name 654321
     * explicitly so its price and delivery time are used.
     */
    private fun product() = Product(
        null, Brand("Marke", null, null), true, false, listOf("Haushalt", "Pfannen"), null, false, "Pfanne",
        Product.Sku(123456L, 654320L), Product.Status.AVAILABLE, null,
        listOf(
            Product.Variant(654320L, Product.Status.SOLD_OUT, null, null, Product.Variant.Price(10.0, "EUR", null, null, null, null, null, null, null), null, false),
            Product.Variant(654321L, Product.Status.AVAILABLE, null, null, Product.Variant.Price(29.99, "EUR", null, null, null, null, null, null, null),
                Product.Variant.DeliveryTime(null, 2, 4, "parcel"), false)),
        null, null, null, null, null, emptyList(), null, null, null)

    /**
     * Basket fixture with one line item at 19.99 per unit: subtotal and total scale with the
     * quantity, shipping and discount are zero, the base sku is 1000 and the default variant sku
     * is 1001.
     */
    private fun basket(quantity: Int, sku: Long = 1001L) = Basket(
        id = "b-1", subTotal = 19.99 * quantity, shippingCost = 0.0, discount = 0.0, total = 19.99 * quantity,
        items = listOf(
            CheckoutItem.Basket(
                id = "i-1", referenceSavings = null, originalSavings = null, availableStockAmount = 5, currencyCode = "EUR",
                sku = sku, baseSku = 1000L, quantity = quantity, imageUrl = null, brand = null, categoryPath = "Uhren",
                name = "Armbanduhr", shortName = "Uhr", price = 19.99, stockLevel = StockLevel.AVAILABLE,
                variantDimensions = null, referencePrice = null, originalPrice = null, salesDriver = null, metricPrice = null,
                weeeTakeBack = WeeeTakeBack.NOT_AVAILABLE, isAvailable = true, trackingSource = null,
            )
        ),
    )

    /** Accepts statistics, which lets the data source's Amplitude client send, and keeps what the client tracks. */
    @Test
    fun overlayInteractionAndSurveyEventsReachAmplitude() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        val repository = koin.get<TrackingRepository>()
        runBlocking {
            // This use case is called through invoke, while the interaction use case below is
            // called through execute.
            de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase(repository)(OverlayTrackingEvent.WishlistReminder.Close)
            de.galronia.app.domain.tracking.interaction.TrackInteractionEventUseCase(repository).execute(InteractionTrackingEvent.WishlistNotificationToggle(false))
            repository.onSurveyShownTracked(ShowSurveyTrackingOrigin.SUBMIT)
        }

        // a close has no action: the property is left out rather than sent empty
        assertEquals(mapOf("type" to "modal", "name" to "push_toggle_reminder"), awaitEvent(events, "overlay_close").eventProperties!!.filterKeys { it in setOf("type", "name", "interaction_name") })
        val interaction = awaitEvent(events, "interaction").eventProperties!!
        // Turning the wish-list notification toggle off is expected as the type "deactivate" on
        // the component "airship_push_toggle".
        assertEquals(listOf("airship_push_toggle", "deactivate"), listOf(interaction["component"], interaction["type"]))
        // A survey shown with the SUBMIT origin is expected as a "survey_submit" event named
        // "stream | stream closed survey".
        assertEquals("stream | stream closed survey", awaitEvent(events, "survey_submit").eventProperties!!["name"])
    }

    @Test
    fun appliedConsentsAreStoredAndSwitchAirshipAnalytics() {
        val repository = GlobalContext.get().get<TrackingRepository>()
        runBlocking { repository.trackConsents(listOf(ServiceConsent(ConsentServiceId.STATISTICS.identifier, true))) }
        assertEquals(true, UAirship.shared().privacyManager.isEnabled(com.urbanairship.PrivacyManager.FEATURE_ANALYTICS))
        // a service missing from the list counts as refused
        awaitStoredConsents(UserConsents.Available(false, true, false, false))

        runBlocking { repository.trackConsents(listOf(ServiceConsent(ConsentServiceId.STATISTICS.identifier, false), ServiceConsent(ConsentServiceId.TECHNICAL.identifier, true))) }
        awaitStoredConsents(UserConsents.Available(true, false, false, false))
        // Withdrawing statistics switches Airship's analytics feature off again.
        assertEquals(false, UAirship.shared().privacyManager.isEnabled(com.urbanairship.PrivacyManager.FEATURE_ANALYTICS))
    }

    @Test
    fun sessionAndCampaignPropertiesReachLaterEventsUntilCleared() {
        val events = recordAmplitudeEvents(GlobalContext.get().get())
        val repository = GlobalContext.get().get<TrackingRepository>()
        runBlocking {
            // the session update and the start's clearing are ApplicationViewModel's
            app.tracking7.TrackingRepositoryWrapper(repository)(true)
            // The campaign "winter" from UtmCampaignInfo is expected as utm_campaign on events
            // tracked after the deep link.
            repository.trackDeepLinkOpen(UrlAndUtmCampaignInfo("https://www.shop.example/?utm_campaign=winter&utm_source=news", UtmCampaignInfo("winter", "news")))
            TrackChangeUserEmailUseCase(repository).execute()
        }
        val change = awaitEvent(events, "change_user_email").eventProperties!!
        // Both session and campaign properties are merged into an event that sets neither itself.
        assertEquals(listOf(true, "winter"), listOf(change["is_logged_in"], change["utm_campaign"]))

        runBlocking {
            // After this call the error event keeps is_logged_in true but loses utm_campaign, so
            // only the campaign property is cleared.
            app.tracking7.TrackingRepositoryHolder(repository).execute()
            repository.trackFailure(Error.Http.Server("down"))
        }
        val failure = awaitEvent(events, "error").eventProperties!!
        // The server error is expected as code 500, and context_event names the personal-data
        // change tracked before it.
        assertEquals(listOf(500, "change_personal_data", true, null), listOf("code", "context_event", "is_logged_in", "utm_campaign").map { failure[it] })
    }

    @Test
    fun aNewPushTokenIsKeptForAirship() {
        // savePushToken is called outside runBlocking, so it is not a suspend function, and the
        // token is expected in Airship's push manager immediately afterwards.
        GlobalContext.get().get<TrackingRepository>().savePushToken("fcm-token-2")
        assertEquals("fcm-token-2", UAirship.shared().pushManager.pushToken)
    }

    /** The store tells its readers once the preference listener ran (on the main looper). */
    private fun awaitStoredConsents(expected: UserConsents) {
        val store = GlobalContext.get().get<SettingsStore>()
        // Polls for up to 30 seconds.
        val end = System.currentTimeMillis() + 30_000
        // Each round idles the main looper, where the listener runs, then sleeps 20 ms so
        // background work can progress; the loop ends on a match or at the deadline.
        while (store.checkoutState.value != expected && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Repeats the comparison so that a timeout fails with both values shown.
        assertEquals(expected, store.checkoutState.value)
    }

}

/** Records the events the running app hands to Amplitude (with statistics consent given). */
internal fun recordAmplitudeEvents(dataSource: AmplitudeTrackingDataSource): MutableList<BaseEvent> {
    // Reads the data source's private "amplitude" field by reflection, so renaming that field
    // makes this helper fail with NoSuchFieldException.
    val amplitude = AmplitudeTrackingDataSource::class.java.getDeclaredField("amplitude")
        .apply { isAccessible = true }.get(dataSource) as Amplitude
    // Grants the first two consent flags, technical and statistics.
    runBlocking { GlobalContext.get().get<SettingsStore>().applyConsents(UserConsents.Available(true, true, false, false)) }
    // the data source's consent collector switches the client's opt-out off
    val end = System.currentTimeMillis() + 30_000
    // Same polling pattern as awaitStoredConsents: 30 seconds at most, idling the main looper
    // between 20 ms sleeps.
    while (amplitude.configuration.optOut && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    // Fails with an IllegalStateException if the opt-out is still set after the deadline, so no
    // test runs against a client that sends nothing.
    check(!amplitude.configuration.optOut) { "Amplitude is still opted out" }
    // Amplitude runs plugins on its own coroutine threads while the test thread reads the list, so
    // a copy-on-write list is used.
    val events = CopyOnWriteArrayList<BaseEvent>()
    amplitude.add(object : Plugin {
        // A Before plugin is run on each event tracked after it is added, ahead of the
        // destinations.
        override val type = Plugin.Type.Before
        // The client fills this in when the plugin is added.
        override lateinit var amplitude: Amplitude
        // Returning the event unchanged lets it continue through the pipeline after it has been
        // recorded.
        override fun execute(event: BaseEvent): BaseEvent = event.also { events += it }
    })
    return events
}

/**
 * Returns the first matching event once at least one has arrived.
 */
internal fun awaitEvent(events: List<BaseEvent>, name: String): BaseEvent = awaitEvents(events, name, 1).first()

internal fun awaitEvents(events: List<BaseEvent>, name: String, count: Int): List<BaseEvent> {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        // Returns every event with that name as soon as there are at least count of them, so the
        // result can hold more than count; it is in tracking order, so last() is the latest.
        events.filter { it.eventType == name }.takeIf { it.size >= count }?.let { return it }
        // Idling the main looper lets work posted there run, since the test thread is the one that
        // owns it.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // The message lists every event type recorded so far, to show what did arrive.
    throw AssertionError("No $count $name events among ${events.map { it.eventType }}")
}
