/*
 * Packs one of three unrelated jobs into a single no-argument function, so callers can defer it;
 * invoke casts the three untyped arguments to whatever the chosen branch expects.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.lazy.grid.LazyGridState
import app.network.pinning.PeerCertificatePinner
import app.tracking.grid.CountHolder
import app.tracking.grid.TrackingEntryMatcher
import app.tracking9.toChunkedRanges
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import java.security.cert.Certificate
import java.security.cert.X509Certificate

/**
 * Action picked by [selector]: 0 handles a banner click, 1 cleans and returns the peer certificate chain,
 * any other value computes the visible index range of matching grid items.
 */
public class DeferredAction(
    @JvmField public val first: Any?,
    @JvmField public val second: Any?,
    @JvmField public val third: Any?,
    @JvmField public val selector: Int,
) : () -> Any {
  public override fun invoke(): Any {
    when (selector) {
      0 -> {
        // Each branch casts its arguments directly, so arguments of the wrong type for the
        // selector fail with ClassCastException.
        val destination = first as DynamicContentUiModel.Banner.Destination?
        val onDynamicContentUiEvent = second as (DynamicContentEvent) -> Unit
        val elementUiState = third as DynamicContentElementUiState.Banner.Image
        // A null destination sends no event, but the branch still returns Unit.
        if (destination != null) {
          BannerClickAction(onDynamicContentUiEvent, elementUiState, destination).invoke()
        }
        return Unit
      }
      1 -> {
        val pinner = first as PeerCertificatePinner
        var peerCertificates = second as List<Certificate>
        val hostname = third as String
        // The cleaner is optional; when it is absent or clean returns null, the chain passed in is
        // kept as is.
        val chainCleaner = pinner.chainCleaner
        if (chainCleaner != null) {
          val cleaned: List<Certificate>? = chainCleaner.clean(hostname, peerCertificates)
          if (cleaned != null) {
            peerCertificates = cleaned
          }
        }
        // Every certificate in the resulting chain is cast to X509Certificate.
        return peerCertificates.map { it as X509Certificate }
      }
      else -> {
        val gridState = first as LazyGridState
        val countHolder = second as CountHolder
        val type = third as String
        val layoutInfo = gridState.layoutInfo
        // First and last visible items that match the type; each index is null when no visible
        // item matches.
        val firstIndex = layoutInfo.visibleItemsInfo
            .firstOrNull { TrackingEntryMatcher.matches(layoutInfo, it, type) }
            ?.index
        val lastIndex = layoutInfo.visibleItemsInfo
            .lastOrNull { TrackingEntryMatcher.matches(layoutInfo, it, type) }
            ?.index
        // Both indices are shifted down by the holder's count, e.g. matches at 10 and 15 with
        // count 4 give (6, 11); null indices stay null before chunking with 48.
        return toChunkedRanges(
            Pair(firstIndex?.minus(countHolder.count), lastIndex?.minus(countHolder.count)),
            48
        )
      }
    }
  }
}
