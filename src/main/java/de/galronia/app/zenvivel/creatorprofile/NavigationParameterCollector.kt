/*
 * Converts each collected feed show to a stream show navigation parameter through the view model
 * and forwards it downstream, skipping shows whose conversion returns null.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import Ar.e_2

internal class NavigationParameterCollector(private val downstream: e_2<StreamShowNavigationParameter>, private val viewModel: CreatorProfileStreamShowsViewModel) : e_2<FeedShowUiModel> {

    override suspend fun a(value: FeedShowUiModel) {
        viewModel.toStreamShowNavigationParameterOrNull(value)?.let { downstream.a(it) }
    }

}
