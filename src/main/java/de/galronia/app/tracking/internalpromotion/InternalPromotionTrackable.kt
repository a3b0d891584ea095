/*
 * Lets a lifecycle owner turn its promotion items into tracking entries through a shared
 * InternalPromotionViewModel, and report promotion clicks. Both paths first need a non-null
 * promotion key. Without one, the lookup returns null and a click does nothing.
 */
package de.galronia.app.tracking.internalpromotion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.tracking6.TrackingKey
import kotlinx.coroutines.Dispatchers

/**
 * interface used to track internal promotion data for [InternalPromotionViewModel]
 */
interface InternalPromotionTrackable: LifecycleOwner {
    val viewModel: InternalPromotionViewModel
    fun getPromotionItems(): ArrayList<Any>?
    fun getPromotionKey(): String?

    suspend fun getVisibleInternalPromotionEntries(): List<TrackingKey<*>>? {
        val key = getPromotionKey() ?: return null
        val items = getPromotionItems() ?: return null
        // Items the view model cannot resolve are dropped, so the result can be shorter than the
        // item list, or empty.
        return items.mapNotNull { item ->
            viewModel.getInternalPromotionEntryOrNull(item, key)
        }
    }

    fun trackPromotionClick(trackingInfo: Any) {
        val key = getPromotionKey() ?: return
        val model = viewModel
        // Callers must pass a Long, otherwise the cast throws; the lookup then runs on the IO
        // dispatcher inside viewModelScope.
        val promotionId = trackingInfo as Long
        // resolve the clicked promotion and report it only when an entry exists
        model.viewModelScope.launch(Dispatchers.IO) {
            viewModel.getInternalPromotionEntryOrNull(promotionId, key)?.let { entry ->
                model.trackPromotionModuleClick(entry)
            }
        }
    }
}
