/*
 * Pushes Unit into screenTrackingChannel, and may suspend until the channel accepts it.
 */
package de.galronia.app.zenvivel.creatorprofile

private suspend fun CreatorProfileViewModel.sendTrackScreenEvent() {
    screenTrackingChannel.send(Unit)
}
