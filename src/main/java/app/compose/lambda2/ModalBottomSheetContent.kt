/*
 * Draws an error sheet body into a column: a full-width header box with a bold centered title and
 * a trailing action button, then an icon and a label centered horizontally. Icon and label share
 * the AppColors.errorContent tint. sheetData can supply the icon and label resource ids; when it
 * is null, built-in ids are used. onClick reaches only the header button. Everything is drawn only
 * when composer.p accepts the changed flags; otherwise composer.E is called and nothing is
 * emitted.
 */
package app.compose.lambda2

import androidx.compose.ui.Alignment

import C0.H_2
import androidx.compose.material3.TextKt
import androidx.compose.material3.TypographyKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import app.ui.components.HeaderActionButton
import app.ui.resources.resourceDimension
import app.theme.AppColors
import e0.W_2
import e1.P_2
import fr.n_2
import j0.O0_2
import j0.k0_2
import kotlin.Unit

class ModalBottomSheetContent(
    val sheetData: ErrorBottomSheetResources?,
    val onClick: Function0<*>,
) : n_2 {

    override fun o(receiver: Any?, composerArgument: Any?, changedArgument: Any?): Any {
        val columnScope = receiver as F.r_2
        val composer = composerArgument as androidx.compose.runtime.a_2
        var changed = changedArgument as Int
        // When the bits masked by 6 are zero, they are filled from composer.K(columnScope): 4 if
        // it returns true, else 2; a nonzero value passed in is kept.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.K(columnScope)) 4 else 2)
        }
        if (composer.p(changed and 1, (changed and 0x13) != 18)) {
            val modifier = androidx.compose.ui.b_2.a_2.d
            val headerModifier = androidx.compose.foundation.layout.p_2.f(
                androidx.compose.foundation.layout.s_2.d(modifier, 1.0f), 16f)
            // Header box: measure policy, node creation and composition locals
            val measurePolicy = F.h_2.d(Alignment.TopStart, false)
            // The key hash is read before the node is set up; below it is written to the node only
            // for a new node or when it differs from composer.x().
            val compositeKeyHash = composer.l().hashCode()
            val localMap: k0_2 = composer.n()
            val materializedModifier = ComposedModifierKt.c(composer, headerModifier)
            val constructor = ComposeUiNode.Companion.b
            if (composer.j() == null) {
                L7.m_2.j()
            }
            composer.C()
            // composer.f() decides between creating the node from constructor and calling
            // composer.o().
            if (composer.f()) {
                composer.D(constructor)
            } else {
                composer.o()
            }
            // Measure policy, local map and modifier are applied in this order, with the key hash
            // written between the last two.
            O0_2.a(composer, measurePolicy, ComposeUiNode.Companion.f)
            O0_2.a(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            if (composer.f() || composer.x() != compositeKeyHash) {
                C0.a_2.d(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            O0_2.a(composer, materializedModifier, ComposeUiNode.Companion.d)
            val title = a1.e_2.a(2132017245, composer)
            val titleAlignment = Alignment.Center
            val boxScope = androidx.compose.foundation.layout.c_2.a
            // The title keeps the theme typography's g style with only the weight changed to Bold,
            // centered in the header box.
            TextKt.b(title, boxScope.g(modifier, titleAlignment), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                P_2.a((composer.M(TypographyKt.a) as W_2).g, 0L, 0L, androidx.compose.ui.text.font.FontWeight.Bold, null, 0L, null, null, 0L, null, null,
                    16777211), composer, 0, 0, 65532)
            // The button shares the header box with the title and is pinned to CenterEnd.
            val buttonModifier = boxScope.g(modifier, Alignment.CenterEnd)
            HeaderActionButton(onClick, buttonModifier, null, composer, 0, 4)
            // Closes the header node, so the icon and label after this are placed in the column,
            // not the box.
            composer.r()
            val resources = sheetData
            // Falls back to a built-in drawable id when sheetData is null.
            val painter: Painter = a1.c_2.a(resources?.errorDrawableResId ?: 2131231061, composer, 0)
            val tint = AppColors.errorContent
            val colorFilter = H_2(tint, 5)
            val horizontalAlignment = Alignment.CenterHorizontally
            // The icon has no content description and gets 60 of top padding plus column
            // centering.
            z.y_2.a(painter, null,
                androidx.compose.foundation.layout.p_2.j(columnScope.a(modifier, horizontalAlignment), 0f, 60f, 0f, 0f, 13),
                null, null, 0f, colorFilter, composer, 1572912, 56)
            // The label falls back to a built-in string id when sheetData is null and uses the
            // same tint as the icon.
            TextKt.b(a1.e_2.a(resources?.errorLabelStringResId ?: 2132017604, composer),
                columnScope.a(androidx.compose.foundation.layout.p_2.j(modifier, 0f, resourceDimension(2131165874, composer), 0f, 0f, 13),
                    horizontalAlignment), tint, 0L, null, null, 0L, null, p1.g_2(3), 0L, 0, false, 0, 0, null, composer, 384, 0, 130552)
        } else {
            composer.E()
        }
        return Unit
    }
}
