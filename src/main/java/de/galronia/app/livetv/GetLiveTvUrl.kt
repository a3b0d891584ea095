/*
 * Asks TvDao for the fragment's channel stream URL, answering through TvUrlCallback.
 */
package de.galronia.app.livetv

import de.galronia.app.dao.TvDao

suspend fun getLiveTvUrl(fragment: LiveTvPlayerFragment) {
    TvDao.getLiveTvUrl(
        channel = fragment.tvChannel,
        callback = TvUrlCallback(fragment)
    )
}
