/*
 * Builds one Compose layout node whose children are a heading, labeled detail rows for whichever
 * captured strings are present, and a closing text call. The o method casts its second argument to
 * Composer and sets up the node from a measure policy, locals and the materialized modifier. It
 * then emits the children in a fixed order. The heading and closing calls both use
 * AppColors.textColor and B6.b_2.j(16).
 */
package account.invoice.ui

import L7.m_2

import androidx.compose.foundation.layout.p_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import fr.n_2

import j0.O0_2

import outlines.ComposeOutlines

import app.theme.AppColors

/**
 * thirdDetail always yields a row, even when it is null. firstDetail and secondDetail each gate
 * one row, and extraValue and extraLabel gate a row only together.
 */
class InvoiceAddressLambda(
    val firstDetail: String?,
    val secondDetail: String?,
    val thirdDetail: String?,
    val extraValue: String?,
    val extraLabel: String?
) : n_2<Any?, Any?, Any?, Any?> {

    override fun o(p0: Any?, p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val spacing = 16f
        val paddedModifier = p_2.j(Modifier, 0.0f, spacing, 0.0f, 0.0f, 13)
        val measurePolicy = androidx.compose.foundation.layout.e_2.a(androidx.compose.foundation.layout.a_2.g(spacing),
            v0.d_2.a_2.m, composer, 6)
        val keyHash = composer.l().hashCode()
        val localMap = composer.n()
        val materializedModifier = ComposedModifierKt.c(composer, paddedModifier)
        val factory = ComposeUiNode.Companion.b
        if (composer.j() == null) {
            m_2.j()
        }
        // Emit the layout node and apply its measure policy, locals and modifier.
        composer.C()
        if (composer.f()) {
            composer.D(factory)
        } else {
            composer.o()
        }
        O0_2.a(composer, measurePolicy, ComposeUiNode.Companion.f)
        O0_2.a(composer, localMap, ComposeUiNode.Companion.e)
        val setKeyHash = ComposeUiNode.Companion.g
        if (composer.f() || composer.x() != keyHash) {
            ComposeOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        O0_2.a(composer, materializedModifier, ComposeUiNode.Companion.d)
        val title = a1.e_2.a(2132017743, composer)
        val textColor = AppColors.textColor
        TextKt.b(title, null, textColor, B6.b_2.j(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058)
        val first = firstDetail
        if (first != null) {
            // Each optional row opens a group with composer.L, and the following composer.F closes
            // it. The absent branch reuses key 1625143587 in all three places, so every path opens
            // exactly one group.
            composer.L(468453071)
            InvoiceDetailComponents.labeledText(a1.e_2.a(2132017740, composer), first, null, composer, 0)
        } else {
            composer.L(1625143587)
        }
        composer.F()
        val second = secondDetail
        if (second != null) {
            composer.L(468459945)
            InvoiceDetailComponents.labeledText(a1.e_2.a(2132017738, composer), second, null, composer, 0)
        } else {
            composer.L(1625143587)
        }
        composer.F()
        InvoiceDetailComponents.labeledText(a1.e_2.a(2132017737, composer), thirdDetail, null, composer, 0)
        val value = extraValue
        val label = extraLabel
        // A value without its label, or a label without its value, drops the row. Here label fills
        // the first argument, the slot that the other rows fill from a1.e_2.a.
        if (value != null && label != null) {
            composer.L(468473215)
            InvoiceDetailComponents.labeledText(label, value, null, composer, 0)
        } else {
            composer.L(1625143587)
        }
        composer.F()
        TextKt.b(a1.e_2.a(2132017741, composer), null, textColor, B6.b_2.j(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            composer, 3456, 0, 131058)
        // composer.r() ends what composer.C() began, and every child call above must stay between
        // the two.
        composer.r()
        return Unit
    }
}
