package app.di4

internal object AppModules {

    /**
     * Wrapping the list in an ArrayList gives callers a mutable copy. Later modules override
     * earlier definitions of the same type.
     */
    val modules = ArrayList(
        commonModules + listOf(
            // CoreModule.module, TrackingModule.module and MarketingModule.module join this list
            // once their classes (Braze*, SegmentManager, BatchProcessor, ...) compile.
            // dataModule is loaded with appModules, before MonitorTree is planted.
            // The streaming repositories (shows, creators, posts) of the repository module.
            streamingRepositoriesModule,
            creatorProfileModule,
            showSurveyModule,
            // The recorded show player (Stream page show taps).
            showPlayerModule,
            streamsFeedModule,
            // The upcoming-show teaser (the Stream page's upcoming shows).
            teaserModule,
            // The posts feed (a post's tap on the Shop page).
            postsModule,
            // The rate-app dialog's view model, use cases and repository.
            de.galronia.app.rating.rateAppModule,
            de.galronia.app.main.mainModule,
            // The wish list tab's view model and its mappers.
            de.galronia.app.wishlist.wishListModule,
            // The home screen's view model and the use cases it brings.
            de.galronia.app.home.homeModule,
            // The country selection dialog (over Home on the first start, and from the account).
            de.galronia.app.countryselection.countrySelectionModule,
            // The Shop page's dynamic content: data source, repository, view model.
            de.galronia.app.dynamiccontent.dynamicContentModule,
            // Search suggestions: the suggest client, its mappers and repository.
            di.module.SuggestionModule,
            // The search suggestion screen: view model, mappers, history use cases, tracker.
            de.galronia.app.search.suggestion.searchSuggestionModule,
            // Search results: the product search client, its mappers, repository and use case.
            de.galronia.search.search.data.searchResultModule,
            // The search result screen: view model, its reducers, mappers and trackers.
            de.galronia.app.search.result.searchResultScreenModule,
            // The account tab's view model, mappers and use cases.
            de.galronia.app.account.accountModule,
            // The basket tab's view models, mappers and use cases.
            de.galronia.app.basket.basketModule,
            // The checkout's view model, use cases and the address repository it reads.
            de.galronia.app.checkout.checkoutModule,
            // Live TV: the channel pages' show view model and the show player.
            de.galronia.app.livetv.liveTvModule,
            // The add-to-basket recommendations dialog the product page opens.
            de.galronia.app.product.addtobasketrecommendation.addToBasketRecommendationsModule,
            // The product page's information document (web view).
            de.galronia.app.product.detail.navigation.productDetailModule,
        ),
    )
}
