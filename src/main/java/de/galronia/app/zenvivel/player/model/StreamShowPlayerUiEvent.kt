/*
 * Defines the closed set of user interactions the stream show player reports to its handler.
 * Because the hierarchy is sealed, a `when` over it can be exhaustive, so adding a subclass forces
 * every such `when` to handle it. Data objects carry no payload and exist as single instances,
 * while data classes carry what the handler needs, such as chat library events, creator ids,
 * product models and visible index ranges. ProductClick groups product taps behind one shared
 * contract.
 */
package de.galronia.app.zenvivel.player.model

import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.zenvivel.player.tracking.click.StreamingProductOrigin

/**
 * UI events for StreamShowPlayer widget.
 */
sealed class StreamShowPlayerUiEvent {

  data object ClosePlayerButtonClicked : StreamShowPlayerUiEvent()
  data object MinimizePlayerButtonClicked : StreamShowPlayerUiEvent()

  data object ShowChatInputClicked : StreamShowPlayerUiEvent()
  data object ClearChatInput : StreamShowPlayerUiEvent()
  /**
   * Wraps the chat library's send event unchanged, so the message content travels inside that
   * library type.
   */
  data class SendChatMessage(val chatExposedEvent: ChatExposedEvent.Send.SendMessage) : StreamShowPlayerUiEvent()

  data class ProfileClicked(val creatorId: String) : StreamShowPlayerUiEvent()

  data object FollowButtonClicked : StreamShowPlayerUiEvent()

  data object ShareButtonClicked : StreamShowPlayerUiEvent()
  data object ReactionBoxDisposed : StreamShowPlayerUiEvent()

  /**
   * The flag's value is captured when the event is created, not read later by the handler.
   */
  data class ReactionButtonClicked(val isSeasonalContentInStreamsEnabled: Boolean) : StreamShowPlayerUiEvent()
  sealed class Voucher : StreamShowPlayerUiEvent() {
    sealed class Drawer : Voucher() {
      data object Viewed : Drawer()
      data object CodeCopied : Voucher()
    }

    sealed class LegalBottomSheet : Voucher() {
      data object Open : Voucher()
      data object Close : Voucher()
    }
  }
  /**
   * Handlers can read origin, product model, creator id and stream type from any ProductClick
   * without checking which subclass it is.
   */
  sealed class ProductClick : StreamShowPlayerUiEvent() {
    abstract val origin: StreamingProductOrigin
    abstract val productItemUiModel: ProductItemUiModel
    /**
     * Nullable, so every consumer of a product click must handle a missing creator.
     */
    abstract val creatorId: String?
    abstract val streamType: StreamType

    /**
     * index is private, so callers cannot read it. As a primary constructor property it still
     * counts in equals, hashCode, copy and toString, so taps on the same product at index 0 and
     * index 3 are not equal.
     */
    data class Drawer(
      override val productItemUiModel: ProductItemUiModel,
      override val creatorId: String?,
      private val index: Int,
      override val streamType: StreamType
    ) : ProductClick() {
      /**
       * Declared in the body, so origin is fixed per subclass and is left out of equals and
       * hashCode.
       */
      override val origin: StreamingProductOrigin = StreamingProductOrigin.PRODUCT_DRAWER
    }

    data class Highlighted(
      override val productItemUiModel: ProductItemUiModel,
      override val creatorId: String?,
      private val index: Int,
      override val streamType: StreamType
    ) : ProductClick() {
      override val origin: StreamingProductOrigin = StreamingProductOrigin.HIGHLIGHTED
    }
  }

  data object OnChatInputClicked : StreamShowPlayerUiEvent()

  data class ChatBoxEvent(val chatExposedEvent: ChatExposedEvent.ChatBox) : StreamShowPlayerUiEvent()
  data class ChatSuggestionClicked(val greetingOption: GreetingOption) : StreamShowPlayerUiEvent()
  data class CommentDrawerClicked(val visibility: ChatExposedEvent.Visibility) : StreamShowPlayerUiEvent()
  data object ProductDrawerButtonClicked : StreamShowPlayerUiEvent()

  data object PlaybackToggled : StreamShowPlayerUiEvent()
  data class SeekPositionChanged(val position: Float) : StreamShowPlayerUiEvent()

  /**
   * Carries the list's visible index range as given, for example 2..5 when items 2 through 5 are
   * on screen.
   */
  data class VisibleProductDrawerItemsRangeChanged(
    val visibleItemsRange: IntRange
  ) : StreamShowPlayerUiEvent()
  data class VisibleHighlightedProductItemsRangeChanged(
    val visibleItemsRange: IntRange
  ) : StreamShowPlayerUiEvent()

  data class NotificationCancelClicked(
    val creatorName: String?
  ) : StreamShowPlayerUiEvent()
  data object VisibilityControlClicked : StreamShowPlayerUiEvent()
  data object NotificationContinueClicked : StreamShowPlayerUiEvent()

    // Sent by the player screen (StreamShowPlayerScreenKt).
    data class ChatInputFocusChanged(val isFocused: Boolean) : StreamShowPlayerUiEvent()
    data class ChatExpandedChanged(val isExpanded: Boolean) : StreamShowPlayerUiEvent()
    data class ProductShown(val index: Int) : StreamShowPlayerUiEvent()
    data class HighlightedProductShown(val index: Int) : StreamShowPlayerUiEvent()
    data object ReactionShown : StreamShowPlayerUiEvent()
}
