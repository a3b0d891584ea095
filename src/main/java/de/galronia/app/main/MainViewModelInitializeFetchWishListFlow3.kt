package de.galronia.app.main

// The wish list is fetched again on every emission; the emitted value is not inspected.
internal suspend fun MainViewModel.initializeFetchWishListFlowStep(migrated: Boolean) {
    fetchWishList()
}
