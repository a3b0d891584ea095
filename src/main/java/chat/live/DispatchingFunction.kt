/*
 * A one-argument function whose behaviour is fixed by an integer kind given at construction. Each
 * branch casts target and arg to the types that kind expects, then forwards to a chat data source,
 * repository, navigation controller, fragment, player pool, volume controller, stored lambda or
 * lock-guarded flow. If a kind is paired with the wrong target or argument type, the cast throws
 * ClassCastException.
 */
package chat.live

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.g_2
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import collection.Suspension
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.LiveChatSocketDataSourceImpl
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.fragment.AddressEditFragment
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import messaging.MessageEnvelope
import observer.BufferedFlow
import repository.DataRepository
import routing.NavigationControllers
import state.VolumeController

// Several small callbacks merged into one class; [kind] picks which one runs.
class DispatchingFunction(@JvmField val kind: Int, @JvmField val target: Any) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 hands the polled message to the data source and returns Unit.
            val dataSource = target as LiveChatSocketDataSourceImpl
            val updatedPolledMessage = arg as SendChatMessageRequest
            dataSource.handlePolledMessage(updatedPolledMessage)
            Unit
        }
        1 -> {
            // Kind 1 scans indexes from 0 up to a() for the first whose g value equals arg and
            // returns that index, or -1 if none matches or the count is zero. Example: items x, y,
            // z and arg y give 1.
            val itemProvider = (target as LazyLayoutSemanticsModifierNode).G.invoke()
            val count = itemProvider.a()
            var index = 0
            while (index < count && itemProvider.g(index) != arg) {
                index++
            }
            if (index < count) index else -1
        }
        2 -> {
            // Kind 2 returns whatever the repository's source gives for the envelope's key.
            val repository = target as DataRepository
            val envelope = arg as MessageEnvelope
            repository.source.get(envelope.key)
        }
        3 -> {
            // Kind 3 builds a controller for the context, restores it from the bundle, which may
            // be null, and returns it.
            val context = target as Context
            val bundle = arg as Bundle?
            val controller = NavigationControllers.create(context)
            controller.restoreState(bundle)
            controller
        }
        4 -> {
            // Kind 4 plays the URI with the playback context built from the fragment's current
            // navigation arguments.
            val fragment = target as ProductDetailFragment
            val videoUri = arg as Uri
            fragment.playVideo(videoUri, fragment.navArgs.value.playbackContext())
            Unit
        }
        5 -> {
            // Kind 5 returns the player that the pool's static helper creates for the URL.
            val pool = target as ExoPlayerPool
            val playbackUrl = arg as String
            ExoPlayerPool.createPlayer(pool, playbackUrl)
        }
        // Kind 6 requires a boxed Float; an Int or Double argument fails the cast.
        6 -> {
            (target as VolumeController).setVolume(arg as Float)
            Unit
        }
        7 -> {
            val show = target as Show
            val recorded = arg as Show.Recorded
            // Kind 7 is true when the ids match; the target must itself be Recorded, or the cast
            // throws.
            recorded.id == (show as Show.Recorded).id
        }
        8 -> {
            // Kind 8 shows the error only when it is non-null; a null error does nothing.
            val fragment = target as AddressEditFragment
            val error = arg as Throwable?
            if (error != null) {
                fragment.showError(error)
            }
            Unit
        }
        9 -> {
            // Kinds 9 and 10 call a stored lambda and discard its result, returning Unit.
            val callback = target as (String) -> Any?
            val playbackUrl = arg as String
            callback(playbackUrl)
            Unit
        }
        10 -> {
            val action = target as () -> Any?
            action()
            Unit
        }
        11 -> {
            val flow = target as BufferedFlow
            // Kind 11 does all of its entry work under the flow's lock. current and scope are
            // asserted non-null, so calling it before both are set throws NullPointerException.
            synchronized(flow.lock) {
                val entry = flow.current!!
                val scope = entry.scope!!
                val token = entry.token
                var reads = entry.reads
                // The reads holder is created on first use and stored both on the entry and in
                // scopeMap under the current scope, so later calls reuse it.
                if (reads == null) {
                    reads = Suspension<Any>(null)
                    entry.reads = reads
                    entry.scopeMap.put(scope, reads)
                }
                entry.recordRead(arg, token, scope, reads)
            }
            Unit
        }
        else -> g_2.b(target as Transition<*>)
    }
}
