package de.galronia.app.zenvivel.creatorprofile

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted list of visible items to the view model.
 */
class VisibleItemsCollector<T>(private val viewModel: CreatorProfileStreamShowsViewModel) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a List throws ClassCastException here; element types are not
        // checked.
        val received = value as List<*>
        viewModel.processVisibleItems(received)
    }
}
