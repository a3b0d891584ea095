package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import Ar.a_2
import Ar.d_2
import Ar.e_2

// Maps upstream feed shows to navigation parameters, skipping shows without one
internal class NavigationParameterFlow(private val upstream: a_2<*>, private val viewModel: CreatorProfileStreamShowsViewModel) : d_2<StreamShowNavigationParameter> {

    /**
     * Every collection collects upstream again, passing each show through a
     * NavigationParameterCollector that forwards only non-null parameters.
     */
    override suspend fun b(collector: e_2<StreamShowNavigationParameter>) {
        upstream.b(NavigationParameterCollector(collector, viewModel))
    }

}
