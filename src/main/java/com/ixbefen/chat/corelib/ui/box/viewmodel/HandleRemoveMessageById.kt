/*
 * Drops every custom message with the event's id by publishing a new, filtered copy of the list.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun ChatBoxViewModel.handleRemoveMessageById(
	event: ChatBoxViewModel.ChatEvent.RemoveCustomMessageById
) {
	viewModelScope.launch {
		customMessages.value = customMessages.value
			.toMutableList()
			.apply {
				removeIf { it.id == event.id }
			}
	}
}
