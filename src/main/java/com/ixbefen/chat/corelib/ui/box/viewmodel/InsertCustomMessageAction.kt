/*
 * Appends a custom message built from the event to the view model's custom message list, stamped
 * with the current UTC instant.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.toKotlinInstant

internal class InsertCustomMessageAction(
    private val viewModel: ChatBoxViewModel,
    private val event: ChatBoxViewModel.ChatEvent.InsertCustomMessage,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Edits a copy and assigns it back, which replaces the stored list instead of changing it
        // in place.
        val updatedList = viewModel.customMessages.value.toMutableList()
        val messageId = event.messageId
        val composableBlock = event.composableBlock
        val currentTime = Clock.systemUTC().instant().toKotlinInstant()
        // The id is not checked here, so inserting the same messageId twice adds two entries.
        updatedList.add(
            ChatMessageUiModel.Custom(
                id = messageId,
                createdAt = currentTime,
                block = composableBlock,
            ),
        )
        viewModel.customMessages.value = updatedList
    }
}
