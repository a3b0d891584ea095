/*
 * A three-argument composable function object whose branch picks what it draws: data holds that
 * branch's state, and onClick is forwarded to the drawn content. Branches 0 and 1 take a
 * scope-like first argument, a Composer and changed flags; they fold whether the first argument
 * changed into the flags before deciding whether to skip the group. Branch 0 shows an action
 * button aligned bottom-end only while a selection exists. Branch 1 emits a layout node directly
 * and fills it with header, optional message, fields and actions. Any other branch draws a banner
 * image and ignores its first argument.
 */
package app.compose.callbacks

import androidx.compose.ui.Alignment

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.banner.BannerImage
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.personaldata.PersonalDataComposables
import de.galronia.app.personaldata.PersonalDataState
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import j0.O0_2

/**
 * onClick is forwarded as is to the personal-data and banner content, and is wrapped in a
 * ClickLambda for the action button.
 */
class ContentSectionLambda(val branch: Int, val data: Any?, val onClick: Function1<*, *>) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = when (branch) {
        0 -> {
            val state = data as FilterSelectionUiState
            val scope = first as F.l_2
            val composer = second as Composer
            var changed = third as Int
            // When bits 2 and 4 (mask 6) are clear, the caller gave no change information for
            // scope, so it is computed here: 4 if scope changed, 2 if not; e.g. changed = 1 with
            // an unchanged scope becomes 3.
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.changed(scope)) 4 else 2)
            }
            // Mask 0x13 keeps bits 1, 2 and 16; the second argument is false only when bits 16 and
            // 2 are set and bit 1 is clear, e.g. changed = 18 or 22, and then the group is
            // skipped.
            if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                // The app bar action is only shown while the state asks for it.
                if (state.hasSelection) {
                    composer.L(814629754)
                    // The modifier is aligned to the bottom end through the scope, then extended
                    // with the 8f value.
                    val modifier = androidx.compose.foundation.layout.p_2.f(scope.g(Modifier, Alignment.BottomEnd), 8f)
                    val invalid = composer.changed(onClick)
                    var onButtonClick = composer.rememberedValue()
                    if (invalid || onButtonClick === Composer.Empty) {
                        // The click wrapper is rebuilt only when onClick changes or when nothing
                        // has been remembered yet.
                        onButtonClick = ClickLambda(0, onClick)
                        composer.updateRememberedValue(onButtonClick)
                    }
                    androidx.compose.material3.f_2.c(onButtonClick as () -> Unit, modifier, false, null, null, null, null,
                        AppBarContents.actionButton, composer, 805306368, 508)
                } else {
                    composer.L(808147995)
                }
                composer.F()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> {
            val state = data as PersonalDataState.Content
            val paddingValues = first as F.h0_2
            val composer = second as Composer
            var changed = third as Int
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.changed(paddingValues)) 4 else 2)
            }
            if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                // Modifier order matters: padding values first, then the background, then s_2.c,
                // and finally the outer z.Q_2.b wrapper with the composer-derived value and true.
                val modifier = z.Q_2.b(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.p_2.e(Modifier, paddingValues),
                        (composer.consume(ColorSchemeKt.a) as e0.l_2).b,
                        androidx.compose.ui.graphics.f_2.a
                    ).then(androidx.compose.foundation.layout.s_2.c),
                    z.Q_2.a(composer),
                    true
                )
                val measurePolicy = androidx.compose.foundation.layout.e_2.a(androidx.compose.foundation.layout.a_2.c,
                    Alignment.Start, composer, 0)
                val keyHash = composer.l().hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = ComposedModifierKt.c(composer, modifier)
                val factory = ComposeUiNode.Companion.b
                // Node emission needs an applier; without one this calls L7.m_2.j() and then
                // throws NullPointerException.
                if (composer.applier == null) {
                    L7.m_2.j()
                    throw NullPointerException()
                }
                // Emits the column node and applies its measure policy, locals, key hash and modifier.
                composer.startReusableNode()
                // On first insertion a new node is built with the factory; on later passes the
                // existing node is reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                O0_2.a(composer, measurePolicy, ComposeUiNode.Companion.f)
                O0_2.a(composer, localMap, ComposeUiNode.Companion.e)
                val setKeyHash = ComposeUiNode.Companion.g
                // The key hash is written only on insertion or when the remembered value differs,
                // so an unchanged hash causes no update on recomposition.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    C0.a_2.d(keyHash, composer, keyHash, setKeyHash)
                }
                O0_2.a(composer, materialized, ComposeUiNode.Companion.d)
                PersonalDataComposables.Header(state, composer, 0)
                val message = state.message
                // A null message emits no Message content; otherwise Message receives the same
                // onClick as the fields and actions.
                if (message == null) {
                    composer.L(841862615)
                } else {
                    composer.L(841862616)
                    PersonalDataComposables.Message(message, onClick, composer, 0)
                }
                composer.F()
                PersonalDataComposables.Fields(onClick, composer, 0)
                if (!(1.0f > 0.0)) {
                    G.a_2.a("invalid weight; must be greater than zero")
                }
                // A LayoutWeightElement with weight 1 and fill true is passed along with the
                // composer just before Actions.
                F.t0_2.a(composer, LayoutWeightElement(1.0f, true))
                PersonalDataComposables.Actions(0, composer, null, onClick)
                // Closes the node opened by startReusableNode, after all child content has been
                // emitted.
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            val image = data as DynamicContentElementUiState.Banner.Image
            val composer = second as Composer
            val changed = third as Int
            // Mask 0x11 keeps bits 1 and 16, and the second argument is false only for the pattern
            // 16; the first call argument is never read in this branch.
            if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                BannerImage.Content(image, onClick, null, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
