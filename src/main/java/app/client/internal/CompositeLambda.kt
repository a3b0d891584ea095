/*
 * Serves as one two-argument callback type whose behaviour is picked by kind, with target holding
 * the state each branch casts it to. Kind 0 forwards one header name and its values to a (name,
 * value) block. Kind 1 handles a result delivered to a ProductDetailFragment and dispatches an
 * action to its view model. Any other kind runs the composer calls that emit a row node and then
 * call the stored composable content.
 */
package app.client.internal

import android.os.Bundle
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.alignment.Alignments
import app.checks.ComposeChecks
import app.compose.NodeUpdater
import app.layout.RowContentScope
import logging.Logger
import app.nodes.KeyHashes
import app.theme.AppTheme
import app.ui.Dimens
import app.ui.RowStyle
import de.galronia.app.presentation.productdetail.ProductDetailAction
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailFragmentResult

public class CompositeLambda(
  public val kind: Int,
  public val target: Any?,
) : (Any?, Any?) -> Any? {

  /**
   * Style and enabled are not stored; only content is kept, under kind 2.
   */
  public constructor(style: RowStyle, enabled: Boolean, content: ComposableLambdaImpl) : this(2, content)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(first: Any?, second: Any?): Any? {
    when (kind) {
      0 -> {
        val block = target as (String, String) -> Unit
        val key = first as String
        val values = second as List<String>
        // Content-Length and Content-Type are dropped here and never reach the block.
        if ("Content-Length" == key) {
          return Unit
        } else if ("Content-Type" == key) {
          return Unit
        } else {
          // Keys found in separatelySentHeaders call the block once per value, so two values give
          // two calls with the same key.
          if (separatelySentHeaders.contains(key)) {
            for (value in values) {
              block(key, value)
            }
          } else {
            // Other keys send one joined value: Cookie with ["a=1", "b=2"] gives "a=1; b=2", while
            // a key outside that set with ["x", "y"] gives "x,y". An empty list gives an empty
            // string.
            block(key, values.joinToString(if ("Cookie" == key) "; " else ","))
          }
          return Unit
        }
      }
      1 -> {
        val fragment = target as ProductDetailFragment
        val requestKey = first as String
        val bundle = second as Bundle
        val model = fragment.viewModel
        // Each step runs only if the previous one succeeded, and any thrown exception becomes a
        // failure. A wrong request key, a missing result key, or a stored value that is not a
        // Boolean is logged, and no action is dispatched.
        runCatching {
          require(requestKey == ProductDetailFragmentResult.TrackRenreZoRequest.requestKey) {
            "Unknown request key: $requestKey"
          }
          val resultKey = ProductDetailFragmentResult.TrackRenreZoRequest.resultKey
          require(bundle.containsKey(resultKey)) {
            "Required key: $resultKey not found in: $bundle"
          }
        }.mapCatching {
          // A stored value that is not a Boolean, or that is null, throws here; mapCatching turns
          // that into a failure.
          bundle.get(ProductDetailFragmentResult.TrackRenreZoRequest.resultKey) as Boolean
        }.mapCatching {
          ProductDetailAction.TrackRenreZo
        }.onFailure { e ->
          Logger.error(e, "There was an error processing the fragment result: $requestKey, $bundle")
        }.onSuccess { action ->
          model.dispatch(action)
        }
        return Unit
      }
      else -> {
        val content = target as ComposableLambdaImpl
        val composer = first as Composer
        val changed = second as Int
        // The two arguments come from the changed bits: changed = 2 gives 0 and false, while
        // changed = 3 gives 1 and true.
        if (composer.p(changed and 1, (changed and 3) != 2)) {
          val sized = s_2.b(0.0f, Dimens.rowHeight, 1, Modifier)
          composer.L(-531056763)
          val startPadding = AppTheme.spacing(composer).m
          composer.F()
          val padded = p_2.j(sized, startPadding, 0.0f, AppTheme.spacing(composer).m, 0.0f, 10)
          val measurePolicy = q_2.a(a_2.a, Alignments.centerVertically, composer, 54)
          val keyHash = composer.l().hashCode()
          val localValues = composer.n()
          val modifier = ComposedModifierKt.c(composer, padded)
          val constructor = ComposeUiNode.Companion.b
          // A null result here ends emission with a NullPointerException, after invalidApplier has
          // been called.
          if (composer.j() == null) {
            ComposeChecks.invalidApplier()
            throw NullPointerException()
          }
          composer.C()
          if (composer.f()) {
            composer.D(constructor)
          } else {
            composer.o()
          }
          NodeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.f)
          NodeUpdater.set(composer, localValues, ComposeUiNode.Companion.e)
          val setKeyHash = ComposeUiNode.Companion.g
          // The key hash is rewritten when the second check is true or when composer.x() differs
          // from the stored hash; otherwise it is left as it is.
          if (composer.f() || composer.x() != keyHash) {
            KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
          }
          NodeUpdater.set(composer, modifier, ComposeUiNode.Companion.d)
          composer.L(31955986)
          composer.F()
          // The content receives RowContentScope as its scope, after the node and its modifier
          // have been set up.
          content.o(RowContentScope, composer, 6)
          composer.r()
        } else {
          composer.E()
        }
        return Unit
      }
    }
  }
}
