/*
 * Runs one callback per call: the kind given to the constructor picks a branch, target is cast to
 * the type that branch needs, and the invoke argument is cast to that branch's input type. The
 * branches parse a Unicode date pattern into a format builder, handle widget clicks and fragment
 * or activity events, build serial descriptor text, pass JSON elements to an encoder, fill a lazy
 * product carousel and react to recorded-show player events. Calls share no state; each branch
 * reads or changes only its own target and value. If a kind is paired with the wrong target, the
 * first cast throws ClassCastException.
 */
package account

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.fragment.app.Fragment
import carousel.IndexedContentType
import carousel.IndexedItemContent
import carousel.IndexedKey
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import date.RemoteDateStringMapper
import de.galronia.app.basket.util.FloatingWidgetBinder
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.chat.viewmodel.RecordedShowChatViewModel
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.RecordedShowChatEvent
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.zenvivel.show.upcoming.TeaserStreamFragment
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductCarouselUiModel
import de.galronia.app.util.extension.widget.KeyboardExtensions
import footer.FooterContent
import io.ktor.client.HttpClient
import keys.ItemKeyFunction
import kotlinx.datetime.format.UnicodeKt
import kotlinx.datetime.format.j_2
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import playback.PositionConversions
import snackbar.SnackbarActions

/**
 * Callbacks selected by [kind], each working on [target].
 */
class ActionHandler(
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {
    /**
     * Returns Unit for most kinds, but kinds 5, 6, 7, 9 and 14 return the value their branch
     * computes, so callers must know which kind they built.
     */
    override operator fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 reads the pattern from the mapper's provider and applies the parsed
                // structure to the builder passed as value.
                val mapper = target as RemoteDateStringMapper.RemoteDateStringToDateOfBirthMapper
                val builder = value as kotlinx.datetime.format.e_2.a_2
                val pattern = mapper.patternProvider.pattern()
                // Splits the Unicode pattern into literals, directives and optional [ ] groups
                val groups = mutableListOf<MutableList<Any>>(ArrayList())
                // groups is a stack whose first entry is the top-level group, and each '[' pushes
                // a nested one, so items always go to the innermost open group through lastOrNull.
                // directiveChar and directiveLength count the current run of one repeated letter,
                // inQuotes marks text inside single quotes, and literal collects plain text until
                // it is flushed.
                var directiveChar: Char? = null
                var directiveLength = 0
                var inQuotes = false
                var literal = ""
                for (character in pattern) {
                    // A character equal to the current directive letter only lengthens the run in
                    // the else branch; every other character is handled here. Example: if 'y' is
                    // in UnicodeKt.a, "yyyy" ends as one call UnicodeKt.a('y', 4).
                    if (directiveChar == null || character != directiveChar) {
                        if (inQuotes) {
                            // Inside quotes every character except a quote is kept as text, so
                            // directive and bracket characters have no special meaning there.
                            if (character != '\'') {
                                literal += character
                                continue
                            }
                            val current = groups.lastOrNull()
                            if (current != null) {
                                // An empty literal at the closing quote means two quotes in a row,
                                // which yields one apostrophe as text.
                                if (literal.isEmpty()) {
                                    literal = "'"
                                }
                                current.add(j_2.d_2(literal))
                            }
                            inQuotes = false
                        } else {
                            // A run of directive letters ends at the first different character and
                            // is flushed before that character is classified.
                            if (directiveLength > 0) {
                                groups.lastOrNull()?.add(UnicodeKt.a(directiveChar!!, directiveLength))
                                directiveLength = 0
                                directiveChar = null
                            }
                            // Characters outside UnicodeKt.a are plain text, so the quote and
                            // bracket branches below are reached only for characters in that
                            // collection.
                            if (!UnicodeKt.a.contains(character)) {
                                literal += character
                                continue
                            }
                            // Pending text is flushed before a bracket, quote or new directive, so
                            // items keep the order they have in the pattern.
                            if (literal != "") {
                                groups.lastOrNull()?.add(j_2.d_2(literal))
                                literal = ""
                            }
                            if (character != '\'') {
                                if (character == '[') {
                                    groups.add(ArrayList())
                                    continue
                                }
                                if (character == ']') {
                                    // A closing bracket pops the innermost group, wraps it with
                                    // j_2.c_2 and then j_2.b_2, and appends the result to the
                                    // enclosing group.
                                    val group = groups.removeLastOrNull()
                                        ?: throw IllegalArgumentException("Unmatched closing bracket")
                                    groups.lastOrNull()?.add(j_2.b_2(j_2.c_2(group)))
                                    continue
                                }
                                // Any other character in UnicodeKt.a starts a new directive run of
                                // length 1.
                                directiveChar = character
                                directiveLength = 1
                                continue
                            }
                            inQuotes = true
                        }
                        // Reached after a quote opens or closes; clears the buffer so the next
                        // quoted or plain text starts empty.
                        literal = ""
                    } else {
                        directiveLength++
                    }
                }
                // After the last character, a run or text still pending is flushed into the
                // innermost open group.
                if (directiveLength > 0) {
                    groups.lastOrNull()?.add(UnicodeKt.a(directiveChar!!, directiveLength))
                }
                if (literal != "") {
                    groups.lastOrNull()?.add(j_2.d_2(literal))
                }
                // The last group left on the stack becomes the root, which is wrapped by j_2.c_2
                // and passed with builder to UnicodeKt.d.
                val root = groups.removeLastOrNull()
                    ?: throw IllegalArgumentException("Unmatched opening bracket")
                UnicodeKt.d(builder, j_2.c_2(root))
                Unit
            }

            1 -> {
                val client = target as HttpClient
                // Kind 1 calls G_2.c with the client's d only when a non-null Throwable is passed;
                // for null nothing is done.
                if (value as Throwable? != null) {
                    app.mapper3.G_2.c(client.d, null)
                }
                Unit
            }

            2 -> {
                val binder = target as FloatingWidgetBinder
                val view = value as View
                // A view tagged LOCKED does not reach the click handler, but the widget is updated
                // in both cases.
                if (view.tag != FloatingWidgetBinder.PendingStatus.LOCKED) {
                    binder.onWidgetClick(view)
                }
                binder.updateWidget()
                Unit
            }

            3 -> {
                val fragment = target as TeaserStreamFragment
                fragment.handleEvent(value as StreamTeaserEvent)
                Unit
            }

            4 -> {
                // Kind 4 ignores value and only calls t on the manager.
                val manager = target as TextFieldSelectionManager
                manager.t()
                Unit
            }

            5 -> {
                val bundle = target as Bundle
                val argName = value as String
                // Returns the negation of f4.b_2.a for the argument name and bundle, so true here
                // means that call returned false.
                f4.b_2.a(argName, bundle).not()
            }

            6 -> {
                val menuState = target as androidx.compose.foundation.text.contextmenu.internal.a_2
                val observerState = menuState.e
                // h on the observer state is overwritten from its d before S.h_2 runs, and the
                // branch returns whatever S.h_2 returns.
                observerState.h = t0.f_2.a_2.d(observerState.d)
                S.h_2(menuState)
            }

            7 -> {
                val node = target as X.l_2
                val enabled = value as Boolean
                // Returns true only when node.R exists: enabled is stored in it before the three
                // follow-up calls on the node run. Without R nothing changes and false is
                // returned.
                var handled = false
                val state = node.R
                if (state != null) {
                    state.c = enabled
                    V0.f_2.f(node).U()
                    V0.f_2.f(node).S()
                    V0.o_2.a(node)
                    handled = true
                }
                handled
            }

            8 -> {
                // Kinds 8 and 11 run the same snackbar action with the fragment's host activity;
                // requireActivity throws IllegalStateException when the fragment is not attached.
                val fragment: Fragment = target as ProductDetailFragment
                val activity = fragment.requireActivity()
                SnackbarActions.onAction(activity)
                Unit
            }

            9 -> {
                val descriptor = target as SerialDescriptor
                val index = value as Int
                // Returns the two descriptor lookups for index, joined by ": ".
                descriptor.f(index) + ": " + descriptor.h(index).i()
            }

            10 -> {
                val encoder = target as `as`.f_2
                val element = value as JsonElement
                // The last entry of encoder.a is passed to Y together with the element, or null
                // when encoder.a is empty.
                encoder.Y(encoder.a.lastOrNull() as String?, element)
                Unit
            }

            11 -> {
                val fragment: Fragment = target as CreatorProfileFragment
                val activity = fragment.requireActivity()
                SnackbarActions.onAction(activity)
                Unit
            }

            // Kind 12 passes value unchanged to b and discards its result.
            12 -> {
                (target as j0.x_2).b(value)
                Unit
            }

            13 -> {
                val fragment = target as HomeFragment
                // The cast checks only that value is a List; element types are erased at runtime
                // and are not checked here.
                @Suppress("UNCHECKED_CAST")
                val consents = value as List<Nothing>
                val viewModel = fragment.viewModel
                viewModel.onConsentsChanged(consents)
                Unit
            }

            // Kind 14 returns whatever b returns for the Int value.
            14 -> (target as kotlin.text.`f_2$b`).b(value as Int)

            15 -> {
                val model = target as UpcomingStreamProductCarouselUiModel
                val scope = value as H.A_2
                val products = model.products
                // Key, content type and content all index into the same products list, and the
                // count passed to scope.b is its size. Example: 3 products and a non-null trailing
                // text give 3 items and then one footer call.
                val itemKey = ItemKeyFunction(15)
                val size = products.size
                val key = IndexedKey(itemKey, products)
                val contentType = IndexedContentType(products)
                val content = IndexedItemContent(products)
                scope.b(size, key, contentType, ComposableLambdaImpl(802480018, true, content))
                val trailingText = model.trailingText
                // The footer is added only when trailing text exists.
                if (trailingText != null) {
                    val footer = FooterContent(2, trailingText)
                    scope.c(ComposableLambdaImpl(1162627030, true, footer))
                }
                Unit
            }

            else -> {
                // Every kind not matched above, including values below 0 or above 15, lands here
                // and handles recorded-show player events. Events without data are compared with
                // ==, and events that carry data are matched with is.
                val activity = target as RecordedShowPlayerActivity
                val chatBoxViewModelLazy = activity.chatBoxViewModelLazy
                val event = value as StreamShowPlayerUiEvent
                if (event == StreamShowPlayerUiEvent.ClearChatInput) {
                    (chatBoxViewModelLazy.value as ChatBoxViewModel).clearInput()
                } else if (event == StreamShowPlayerUiEvent.FollowButtonClicked) {
                    activity.onFollowClicked()
                } else if (event is StreamShowPlayerUiEvent.ProductClick) {
                    activity.onProductClicked(
                        event.product,
                        event.position,
                        event.sectionName,
                        event.isHighlighted
                    )
                } else if (event == StreamShowPlayerUiEvent.ProductDrawerButtonClicked) {
                    // If a view has focus, the keyboard is hidden before the drawer click is
                    // tracked.
                    val currentFocus = activity.currentFocus
                    if (currentFocus != null) {
                        KeyboardExtensions.hideKeyboard(currentFocus)
                    }
                    val viewModel = activity.playerViewModel
                    viewModel.trackEvent(StreamingTrackingEventType.Player.ProductDrawerClick)
                } else if (event == StreamShowPlayerUiEvent.MinimizePlayerButtonClicked) {
                    activity.minimizePlayer()
                } else if (event == StreamShowPlayerUiEvent.ClosePlayerButtonClicked) {
                    activity.closePlayer()
                } else if (event is StreamShowPlayerUiEvent.ChatBoxEvent) {
                    val chatExposedEvent = event.chatExposedEvent
                    // Of the chat box events, only a username click has an effect here: it hides
                    // the keyboard.
                    if (chatExposedEvent is ChatExposedEvent.ChatBox.UsernameClicked) {
                        val currentFocus = activity.currentFocus
                        if (currentFocus != null) {
                            KeyboardExtensions.hideKeyboard(currentFocus)
                        }
                    }
                } else if (event == StreamShowPlayerUiEvent.ShareButtonClicked) {
                    activity.playerViewModel.onShareClicked()
                } else if (event == StreamShowPlayerUiEvent.NotificationContinueClicked) {
                    activity.onNotificationContinue(activity)
                } else if (event is StreamShowPlayerUiEvent.NotificationCancelClicked) {
                    activity.notificationViewModel.setPromptVisible(false)
                } else if (event == StreamShowPlayerUiEvent.ReactionBoxDisposed) {
                    (chatBoxViewModelLazy.value as ChatBoxViewModel).onReactionBoxDisposed()
                } else if (event is StreamShowPlayerUiEvent.SeekPositionChanged) {
                    val position = event.position
                    // The player seeks to the position converted to milliseconds, and then the
                    // same unconverted position goes to the recorded chat view model as a
                    // SeekToPosition event.
                    activity.playerViewModel.player.seekTo(PositionConversions.toMillis(position))
                    (activity.recordedShowChatViewModelLazy.value as RecordedShowChatViewModel)
                        .onEvent(RecordedShowChatEvent.SeekToPosition(position))
                } else if (event == StreamShowPlayerUiEvent.PlaybackToggled) {
                    val viewModel = activity.playerViewModel
                    val state = viewModel.playerStateHolder.uiState.value as PlayerUiState
                    // Only Paused and Playing toggle; in any other UI state playback is left
                    // unchanged.
                    if (state == PlayerUiState.Paused) {
                        viewModel.play()
                    } else if (state == PlayerUiState.Playing) {
                        viewModel.pause()
                    }
                } else if (event is StreamShowPlayerUiEvent.ProfileClicked) {
                    activity.openCreatorProfile(event.profileId)
                } else if (event is StreamShowPlayerUiEvent.VisibleHighlightedProductItemsRangeChanged) {
                    val viewModel = activity.playerViewModel
                    // Highlighted-item and drawer-item ranges go to separate members of the same
                    // tracking delegate.
                    val visibleItemRange = event.visibleProductItemsRange
                    val trackingDelegate = viewModel.trackingManager.visibleProductItemsTrackingDelegate
                    trackingDelegate.highlightedProductItems.onVisibleRangeChanged(visibleItemRange)
                } else if (event is StreamShowPlayerUiEvent.VisibleProductDrawerItemsRangeChanged) {
                    val viewModel = activity.playerViewModel
                    val visibleItemRange = event.visibleProductItemsRange
                    val trackingDelegate = viewModel.trackingManager.visibleProductItemsTrackingDelegate
                    trackingDelegate.productDrawerItems.onVisibleRangeChanged(visibleItemRange)
                }
                // Events not listed above are ignored, and this branch always returns Unit.
                Unit
            }
        }
    }
}
