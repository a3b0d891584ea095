/*
 * Builds a share link for a post and emits it as a one-shot effect. The link is the backend base
 * URL plus the post path, passed with campaign info naming the creator through the URL mapper.
 */
package de.galronia.app.zenvivel.feed.post

import androidx.lifecycle.viewModelScope
import app.campaign.UrlAndUtmCampaignInfo
import app.campaign.UtmCampaignInfo
import de.galronia.app.zenvivel.feed.post.model.PostEffect
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger

fun PostsViewModel.onShareClicked(
    postId: String,
    creatorName: String,
) {
    viewModelScope.launch {
        try {
            // Joined with no separator, so the base URL must end in a slash.
            val sharingUrl = "${backendConfiguration.getBaseUrl()}wsv/feed/$postId"
            val campaignInfo = UtmCampaignInfo(creatorName, "post_share")
            val urlAndUtmCampaignInfo = UrlAndUtmCampaignInfo(url = sharingUrl, utmCampaignInfo = campaignInfo)
            // A failure here or in the emit falls to the catch below and is only logged.
            val finalUrl = utmUrlMapper.map(urlAndUtmCampaignInfo)
            effects.emit(PostEffect.OnShareClicked(finalUrl))
        } catch (throwable: Throwable) {
            // Only rethrows when this coroutine itself was cancelled; other failures are logged.
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Logger.e(throwable, "Couldn't share post!")
        }
    }
}
