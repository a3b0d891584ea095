/*
 * Clears a promotion page's reload flag and all completion flags, including each one in the
 * user-info list, then calls a() on the queue; as a suspend function it must run in a coroutine.
 */
package de.galronia.app.dynamiccontent.fragment

import androidx.compose.runtime.MutableState
import g0.b_2

suspend fun DynamicContentFragment.resetPromotionState(
    addRegisterCompletedState: MutableState<Boolean>,
    addActivateNewsletterCompletedState: MutableState<Boolean>,
    addReferralCodeCompletedState: MutableState<Boolean>,
    userInfoCompletedState: List<MutableState<Boolean>>,
    trackingEventsQueue: b_2,
    isReloadPage: MutableState<Boolean>
) {
    isReloadPage.value = false
    addRegisterCompletedState.value = false
    addActivateNewsletterCompletedState.value = false
    addReferralCodeCompletedState.value = false
    userInfoCompletedState.forEach { it.value = false }
    trackingEventsQueue.a()
}
