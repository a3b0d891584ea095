package app.dynamiccontent.compose

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import functions.ComposeFunction3
import lambdas.ActionLambda

@Suppress("kotlin:S100")
class TextElementItem(
   @JvmField val textElement: DynamicContentElementUiState.Text.Complete
) : ComposeFunction3 {

   override fun invoke(
      @Suppress("UNUSED_PARAMETER") p1: Any?,
      p2: Any?,
      p3: Any?
   ): Any? {
      val composer = p2 as androidx.compose.runtime.a_2
      val changed = p3 as Int
      // (changed and 0x11) equals 16 only when bit 0x10 is set and bit 0x01 is clear, as in 0x10
      // or 0x30. Values 0x11 and 0 give true.
      if (composer.p(changed and 1, (changed and 0x11) != 16)) {
         // Remembered once per composition.
         var onClick = composer.x()
         if (onClick === androidx.compose.runtime.a_2.a_3.a) {
            onClick = ActionLambda(4)
            composer.q(onClick)
         }
         renderCompleteText(textElement, null, onClick as () -> Unit, composer, 384)
      } else {
         composer.E()
      }
      return Unit
   }
}
