/*
 * Turns one stored object and one call argument into a result, picking the behaviour by an integer
 * kind set at construction. Kinds 0 to 12 each expect their own target and argument types, and any
 * other kind falls to the else branch. Neither object is checked until invoke runs, so a
 * mismatched pair throws ClassCastException only at call time. Some branches forward an event or
 * value to the target and return Unit. Others answer a membership or equality test with a Boolean,
 * and kinds 3 and 10 return a newly built or acquired object.
 */
package app.basket.navigation

import app.dispatch.StateDeliveryTask
import state.StateListener
import state.UiState
import app.layout.LayoutCoords
import app.layout.LayoutCoordsUtils
import app.nav.api.ArgumentOwner
import app.nav.api.BackStackEntry
import app.nav.fragment.EntryLifecycleObserver
import app.node.DisposableUtil
import app.node.NodeAccess
import app.runtime.MutableStateHolder
import app.text.AnnotatedText
import app.textnode.ParagraphCache
import app.textnode.TextStringNode
import app.ui.PictureInPictureActivity
import android.graphics.Rect
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import de.galronia.app.basket.BasketFragment
import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.search.result.SearchResultViewModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent.VisibleItemsEvent.RecordedFeedVisibleItemsChanged
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import de.galronia.app.zenvivel.show.upcoming.TeaserStreamFragment
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent
import io.ktor.utils.io.ByteChannel
import kotlin.ranges.IntRange

// Runs one of several one-argument callbacks, chosen by kind.
class ActionLambda : kotlin.jvm.functions.Function1<Any?, Any?> {
  /**
   * Selects the branch in invoke. For example, 13 or -1 both reach else, which needs a String
   * target and a Post argument.
   */
  public val kind: Int

  /**
   * Its runtime type must match what the kind's branch casts it to. Kind 5 also mutates this
   * object.
   */
  public val target: Any?

  public constructor(kind: Int, target: Any?) {
    this.kind = kind
    this.target = target
  }

  /**
   * Fixes kind 8 and casts the listener to Fragment, so a listener that is not also a Fragment
   * fails here rather than at invoke.
   */
  public constructor(receiver: StateListener) : this(8, receiver as Fragment)

  public override operator fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val fragment = target as BasketFragment
        val it = p1 as View
        fragment.onViewClicked()
        return Unit
      }
      1 -> {
        val holder = target as MutableStateHolder
        val searchResultState = p1 as SearchResultViewModel.SortingEvent
        // Only SortingApplied sets the holder to true. Any other sorting event leaves its value
        // unchanged, and the call still returns Unit.
        when(searchResultState) {
          SearchResultViewModel.SortingEvent.SortingApplied -> holder.value = true
        }
        return Unit
      }
      2 -> {
        val fragment = target as TeaserStreamFragment
        val event = p1 as StreamTeaserEvent
        fragment.handleEvent(event)
        return Unit
      }
      3 -> {
        val navigator = target as androidx.navigation.fragment.a_2
        val entry = p1 as BackStackEntry
        return EntryLifecycleObserver(navigator, entry)
      }
      4 -> {
        val owner = target as ArgumentOwner
        val key = p1 as String
        // True when the key is absent. For example, key "id" against keys {"id", "sku"} gives
        // false.
        return !owner.argumentKeys().contains(key)
      }
      5 -> {
        val node = target as TextStringNode
        val text = (p1 as AnnotatedText).text
        val substitution = node.textSubstitution
        if (substitution != null) {
          // An unchanged text skips the cache update, but the invalidations below still run.
          if (text != substitution.substitution) {
            substitution.substitution = text
            val cache = substitution.layoutCache
            if (cache != null) {
              val style = node.style
              val resolver = node.fontFamilyResolver
              val overflow = node.overflow
              val softWrap = node.softWrap
              val maxLines = node.maxLines
              val minLines = node.minLines
              // Copies the node's current style and layout settings into the existing cache, so
              // the substituted text lays out with the same parameters as the original.
              cache.text = text
              cache.style = style
              cache.fontFamilyResolver = resolver
              cache.overflow = overflow
              cache.softWrap = softWrap
              cache.maxLines = maxLines
              cache.minLines = minLines
              // Evaluated as (layoutState shl 2) or 2L. For example, 1L becomes 4L and then 6L.
              cache.layoutState = cache.layoutState shl 2 or 2L
              cache.invalidate()
            }
          }
        } else {
          // On the first substitution the node's own text is kept beside the new text. A fresh
          // cache is built from the node's current settings.
          val newSubstitution = TextStringNode.TextSubstitution(node.text, text)
          val newCache = ParagraphCache(text, node.style, node.fontFamilyResolver, node.overflow, node.softWrap, node.maxLines, node.minLines)
          // Takes the density from the node's main layout cache, so both caches measure at the
          // same density.
          newCache.updateDensity(node.layoutCache().density)
          newSubstitution.layoutCache = newCache
          node.textSubstitution = newSubstitution
        }
        // Runs on every kind 5 call, whether or not the text changed, and the branch always
        // returns true.
        val semanticsNode = NodeAccess.requireLayoutNode(node)
        semanticsNode.invalidateSemantics()
        val measureNode = NodeAccess.requireLayoutNode(node)
        measureNode.invalidateMeasurements()
        DisposableUtil.invalidate(node)
        return true
      }
      6 -> {
        val channel = target as ByteChannel
        val e = p1 as Throwable?
        if (e != null) {
          // A null throwable does nothing. A non-null one is passed to b only when d() returns
          // false.
          if (!channel.d()) {
            channel.b(e)
          }
        }
        return Unit
      }
      7 -> {
        val function = target as (RecordedFeedVisibleItemsChanged) -> Unit
        val range = p1 as IntRange
        // Wraps the visible range in a new event object before handing it to the callback.
        function.invoke(RecordedFeedVisibleItemsChanged(range))
        return Unit
      }
      8 -> {
        val fragment = target as Fragment
        val state = p1 as UiState
        // Handler() binds to the calling thread's Looper, so invoke must run on a thread that has
        // one. The listener receives the state later, not inside this call.
        Handler().post(StateDeliveryTask(fragment as StateListener, state))
        return Unit
      }
      9 -> {
        val set = target as Set<*>
        val value = p1 as Long
        // The argument is a boxed Long, so an Integer element with the same number does not match.
        return set.contains(value)
      }
      10 -> {
        val pool = target as ExoPlayerPool
        val playbackUrl = p1 as String
        return ExoPlayerPool.acquirePlayer(pool, playbackUrl)
      }
      11 -> {
        val activity = target as LiveShowPlayerActivity
        val result = p1 as ChatBoxViewModel.ChatEvent.SendMessage.SendMessageResult
        activity.playerViewModel().onChatMessageSent(result, StreamingTrackingEventType.Player.ChatMessageSent.Typed)
        return Unit
      }
      12 -> {
        val activity: PictureInPictureActivity = target as RecordedShowPlayerActivity
        val coordinates = p1 as LayoutCoords
        val bounds = LayoutCoordsUtils.boundsInWindow(coordinates)
        // toInt truncates each window coordinate toward zero. For example, left 10.7 becomes 10
        // and right 99.9 becomes 99.
        activity.pipSourceRect = Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        return Unit
      }
      else -> {
        val postId = target as String
        val post = p1 as Post
        // True only when the post's id equals the stored string.
        return post.id == postId
      }
    }
  }
}
