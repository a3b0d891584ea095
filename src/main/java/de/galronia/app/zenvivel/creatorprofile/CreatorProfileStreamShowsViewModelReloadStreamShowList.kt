package de.galronia.app.zenvivel.creatorprofile

/**
 * Only the emission matters; the Unit value carries no data.
 */
internal suspend fun CreatorProfileStreamShowsViewModel.reloadStreamShowList() {
    // Signals a reload of the stream show list
    reloadChannel.send(Unit)
}
