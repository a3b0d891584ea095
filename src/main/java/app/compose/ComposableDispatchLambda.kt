/*
 * Draws one of two composables, chosen by a kind fixed at construction, reinterpreting the two
 * stored objects for that kind. Kind 0 draws the video slider thumb from an interaction source and
 * slider colors and ignores the invoke argument; any other kind draws help content from a help UI
 * state and a navigation callback, padded by the PaddingValues passed to invoke.
 */
package app.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SliderColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.help.ErrorContent
import app.help.HelpContent
import de.galronia.app.account.help.model.HelpUiState
import de.galronia.app.common.compose.slider.VideoSliderThumb

/**
 * Compose dispatch dispatches the calls to the passed composables
 */
class ComposableDispatchLambda {

  private val kind: Int
  private val arg: Any
  private val reference: Any

  constructor(kind: Int, state: Any, target: Any) : super() {
    this.kind = kind
    this.arg = state
    this.reference = target
  }

  /**
   * [value] is the slider state for kind 0 and the scaffold's padding values otherwise.
   */
  @Composable
  fun invoke(value: Any) {
    // The casts run on every invocation, so a kind paired with objects of the wrong types throws
    // ClassCastException here rather than in the constructor.
    when(kind) {
      0 -> {
        val instance = arg as MutableInteractionSource
        val thumbColors = reference as SliderColors
        VideoSliderThumb(instance, thumbColors)
      }
      else -> {
        val instance = arg as HelpUiState
        @Suppress("UNCHECKED_CAST")
        val navigateHelp = reference as (Any?) -> Unit
        // Only the non-zero kinds read the argument.
        val paddingValues = value as PaddingValues
        when (instance) {
          is HelpUiState.Complete -> {
            HelpContent(
              helpUiModel = instance.helpUiModel,
              navigateHelp = navigateHelp,
              modifier = Modifier.padding(paddingValues)
            )
          }
          // The initial state draws nothing, so the padded area stays empty.
          HelpUiState.Initial -> {
          }
          is HelpUiState.Error -> {
            // Error content is drawn without the scaffold padding.
            ErrorContent(helpUiState = instance)
          }
        }
      }
    }
  }
}
