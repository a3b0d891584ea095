package app.compose.lambdas2

import androidx.compose.ui.Alignment

import androidx.compose.ui.unit.sp

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.DividerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import app.theme.AppColors
import callbacks.CloseClickLambda
import de.galronia.app.R
import de.galronia.app.search.result.model.SortAttributeUiModel
import de.galronia.search.search.domain.model.SortingType
import j0.O0_2
import j0.a0_2
import lambdas.OptionClickLambda
import C0.T_2
import C0.u0_2
import F.t0_2

/**
 * Header of the sort sheet: a close icon at the start and the title centred in a full-width box.
 */
fun sortSheetHeader(
    changed: Int,
    composer: androidx.compose.runtime.a_2,
    modifier: androidx.compose.ui.b_2?,
    onClose: () -> Unit,
) {
    val restartComposer = composer.h(-1204548993)
    // Bits 6 come from changed, or from the z(onClose) check when changed leaves them clear. 0x30
    // is always set, whatever modifier is.
    val dirty = (if ((changed and 6) == 0) (if (restartComposer.z(onClose)) 4 else 2) or changed else changed) or 0x30
    val usedModifier: androidx.compose.ui.b_2?
    if (restartComposer.p(dirty and 1, (dirty and 0x13) != 18)) {
        val companion = androidx.compose.ui.b_2.a_2.d
        val boxModifier = androidx.compose.foundation.layout.p_2.h(
            0.0f, 16f, 1,
            androidx.compose.foundation.layout.s_2.d(companion, 1.0f),
        )
        val boxPolicy = F.h_2.d(Alignment.TopStart, false)
        val boxKeyHash = restartComposer.T.hashCode()
        val boxLocals = restartComposer.P()
        val boxMaterialized = ComposedModifierKt.c(restartComposer, boxModifier)
        val constructor = ComposeUiNode.Companion.b
        restartComposer.C()
        if (restartComposer.S) {
            restartComposer.D(constructor)
        } else {
            restartComposer.o()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.f
        O0_2.a(restartComposer, boxPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.e
        O0_2.a(restartComposer, boxLocals, setLocals)
        val setKeyHash = ComposeUiNode.Companion.g
        // The key hash is written only when S is true or x() differs from boxKeyHash. The row
        // below follows the same rule.
        if (restartComposer.S || restartComposer.x() != boxKeyHash) {
            C0.o_2.h(boxKeyHash, restartComposer, boxKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        O0_2.a(restartComposer, boxMaterialized, setModifier)

        val rowModifier = androidx.compose.foundation.layout.s_2.d(companion, 1.0f)
        val verticalAlignment = Alignment.CenterVertically
        val rowPolicy = androidx.compose.foundation.layout.q_2.a(
            androidx.compose.foundation.layout.a_2.a, verticalAlignment, restartComposer, 48,
        )
        val rowKeyHash = restartComposer.T.hashCode()
        val rowLocals = restartComposer.P()
        val rowMaterialized = ComposedModifierKt.c(restartComposer, rowModifier)
        restartComposer.C()
        if (restartComposer.S) {
            restartComposer.D(constructor)
        } else {
            restartComposer.o()
        }
        O0_2.a(restartComposer, rowPolicy, setMeasurePolicy)
        O0_2.a(restartComposer, rowLocals, setLocals)
        if (restartComposer.S || restartComposer.x() != rowKeyHash) {
            C0.o_2.h(rowKeyHash, restartComposer, rowKeyHash, setKeyHash)
        }
        O0_2.a(restartComposer, rowMaterialized, setModifier)

        val closeIcon = b0.b_2.a()
        // True only when the onClose bits equal 4, whether they came from changed or from the z
        // check.
        val onCloseChanged = (dirty and 0xe) == 4
        var closeClick = restartComposer.x()
        // The close lambda is rebuilt for a changed onClose or an a_3.a slot. Otherwise the stored
        // one is reused.
        if (onCloseChanged || closeClick === androidx.compose.runtime.a_2.a_3.a) {
            closeClick = CloseClickLambda(1, onClose)
            restartComposer.q(closeClick)
        }
        IconKt.b(
            closeIcon,
            "Close",
            androidx.compose.foundation.layout.p_2.j(
                androidx.compose.foundation.c_2.b(companion, false, null, closeClick as Function0<*>, 15),
                8f, 0.0f, 0.0f, 0.0f, 14,
            ),
            0L,
            restartComposer,
            48,
            8,
        )
        restartComposer.U(true)

        val title = a1.e_2.a(R.string.search_sort_bar, restartComposer)
        val fontSize = (20).sp
        val fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        val center = Alignment.Center
        TextKt.b(
            title, androidx.compose.foundation.layout.c_2.a.g(companion, center), 0L, fontSize, fontWeight, null,
            0L, null, null, 0L, 0, false, 0, 0, null, restartComposer, 199680, 0, 131028,
        )
        restartComposer.U(true)
        // When this branch runs, the companion replaces the passed modifier. When it is skipped,
        // the passed modifier is kept.
        usedModifier = companion
    } else {
        restartComposer.E()
        usedModifier = modifier
    }
    restartComposer.W()?.d = ComposableLambdaWrapper(changed, 0, onClose, usedModifier)
}

/**
 * One selectable sort option: its label and, when selected, a check icon.
 */
fun createSortOptionRow(
    text: String,
    selected: Boolean,
    onClick: (SortingType) -> Unit,
    modifier: androidx.compose.ui.b_2?,
    composer: androidx.compose.runtime.a_2,
    changed: Int,
) {
    val restartComposer = composer.h(-1665233097)
    // The bits for text, selected and onClick always come from the K, b and z checks or-ed onto
    // changed. 0xc00 is always set.
    val dirty = changed or
        (if (restartComposer.K(text)) 4 else 2) or
        (if (restartComposer.b(selected)) 32 else 16) or
        (if (restartComposer.z(onClick)) 256 else 128) or
        0xc00
    val usedModifier: androidx.compose.ui.b_2?
    if (restartComposer.p(dirty and 1, (dirty and 0x493) != 1170)) {
        val companion = androidx.compose.ui.b_2.a_2.d
        val fullWidth = androidx.compose.foundation.layout.s_2.d(companion, 1.0f)
        // True only when the onClick bits equal 256.
        val onClickChanged = (dirty and 0x380) == 256
        var rowClick = restartComposer.x()
        if (onClickChanged || rowClick === androidx.compose.runtime.a_2.a_3.a) {
            rowClick = OptionClickLambda(2, onClick)
            restartComposer.q(rowClick)
        }
        val rowModifier = androidx.compose.foundation.layout.p_2.h(
            0.0f, 16f, 1,
            androidx.compose.foundation.c_2.b(fullWidth, false, null, rowClick as Function0<*>, 15),
        )
        val verticalAlignment = Alignment.CenterVertically
        val rowPolicy = androidx.compose.foundation.layout.q_2.a(
            androidx.compose.foundation.layout.a_2.a, verticalAlignment, restartComposer, 48,
        )
        val keyHash = restartComposer.T.hashCode()
        val locals = restartComposer.P()
        val materialized = ComposedModifierKt.c(restartComposer, rowModifier)
        val constructor = ComposeUiNode.Companion.b
        restartComposer.C()
        if (restartComposer.S) {
            restartComposer.D(constructor)
        } else {
            restartComposer.o()
        }
        O0_2.a(restartComposer, rowPolicy, ComposeUiNode.Companion.f)
        O0_2.a(restartComposer, locals, ComposeUiNode.Companion.e)
        val setKeyHash = ComposeUiNode.Companion.g
        if (restartComposer.S || restartComposer.x() != keyHash) {
            C0.o_2.h(keyHash, restartComposer, keyHash, setKeyHash)
        }
        O0_2.a(restartComposer, materialized, ComposeUiNode.Companion.d)

        val fontSize = (18).sp
        // A selected label uses androidx.compose.ui.text.font.FontWeight.Bold, the same weight as the sheet title. Other labels use
        // androidx.compose.ui.text.font.FontWeight.Normal.
        val fontWeight = if (selected) androidx.compose.ui.text.font.FontWeight.Bold else androidx.compose.ui.text.font.FontWeight.Normal
        if (!(1.0f > 0.0)) {
            G.a_2.a("invalid weight; must be greater than zero")
        }
        // A weight of 1 with fill lets the label take the remaining row width, so the check icon
        // sits after it at the end.
        TextKt.b(
            text, LayoutWeightElement(1.0f, true), 0L, fontSize, fontWeight, null, 0L, null, null, 0L, 0, false,
            0, 0, null, restartComposer, (dirty and 0xe) or 0xc00, 0, 131028,
        )
        // Each branch calls L with its own key before the shared U(false).
        if (selected) {
            restartComposer.L(-663046600)
            var checkIcon = b0.a_2.a
            if (checkIcon == null) {
                // Builds the check mark vector once and caches it
                val builder = I0.c_2.a_2("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val clipPathData = I0.j_2.a
                val fill = u0_2(T_2.b)
                val path = ArrayList<I0.e_2>(32)
                path.add(I0.e_2.f_2(9.0f, 16.17f))
                path.add(I0.e_2.e_3(4.83f, 12.0f))
                path.add(I0.e_2.m_2(-1.42f, 1.41f))
                path.add(I0.e_2.e_3(9.0f, 19.0f))
                path.add(I0.e_2.e_3(21.0f, 7.0f))
                path.add(I0.e_2.m_2(-1.41f, -1.41f))
                path.add(I0.e_2.b_2.c)
                I0.c_2.a_2.a(builder, path, fill)
                checkIcon = builder.b()
                b0.a_2.a = checkIcon
            }
            IconKt.b(checkIcon, "Selected", null, 0L, restartComposer, 48, 12)
        } else {
            restartComposer.L(-666614297)
        }
        restartComposer.U(false)
        restartComposer.U(true)
        usedModifier = companion
    } else {
        restartComposer.E()
        usedModifier = modifier
    }
    // FilterChipContent gets the caller's changed, not dirty.
    restartComposer.W()?.d = FilterChipContent(text, selected, onClick, usedModifier, changed)
}

/**
 * Sort sheet: the header followed by one row per option, separated by dividers.
 */
fun createSortSheetContent(
    onSortClick: (SortingType) -> Unit,
    onCloseClick: () -> Unit,
    options: rr.b_2<SortAttributeUiModel>?,
    selectedOption: SortAttributeUiModel?,
    modifier: androidx.compose.ui.b_2?,
    composer: androidx.compose.runtime.a_2,
    changed: Int,
) {
    val restartComposer = composer.h(486951290)
    // selectedOption is compared through its ordinal, with -1 for null.
    val dirty = changed or
        (if (restartComposer.z(onSortClick)) 4 else 2) or
        (if (restartComposer.z(onCloseClick)) 32 else 16) or
        (if (restartComposer.K(options)) 256 else 128) or
        (if (restartComposer.d(selectedOption?.ordinal ?: -1)) 2048 else 1024) or
        0x6000
    val usedModifier: androidx.compose.ui.b_2?
    if (restartComposer.p(dirty and 1, (dirty and 0x2493) != 9362)) {
        // selectedState takes selectedOption only while the slot holds a_3.a. A later
        // selectedOption does not reset it.
        var remembered = restartComposer.x()
        val empty = androidx.compose.runtime.a_2.a_3.a
        if (remembered === empty) {
            remembered = androidx.compose.runtime.q_2.f(selectedOption)
            restartComposer.q(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val selectedState = remembered as a0_2<SortAttributeUiModel?>
        val companion = androidx.compose.ui.b_2.a_2.d
        val columnModifier = androidx.compose.foundation.layout.p_2.f(companion, 16f)
        val columnPolicy = androidx.compose.foundation.layout.e_2.a(
            androidx.compose.foundation.layout.a_2.c, Alignment.Start, restartComposer, 0,
        )
        val keyHash = restartComposer.T.hashCode()
        val locals = restartComposer.P()
        val materialized = ComposedModifierKt.c(restartComposer, columnModifier)
        val constructor = ComposeUiNode.Companion.b
        restartComposer.C()
        if (restartComposer.S) {
            restartComposer.D(constructor)
        } else {
            restartComposer.o()
        }
        O0_2.a(restartComposer, columnPolicy, ComposeUiNode.Companion.f)
        O0_2.a(restartComposer, locals, ComposeUiNode.Companion.e)
        val setKeyHash = ComposeUiNode.Companion.g
        if (restartComposer.S || restartComposer.x() != keyHash) {
            C0.o_2.h(keyHash, restartComposer, keyHash, setKeyHash)
        }
        O0_2.a(restartComposer, materialized, ComposeUiNode.Companion.d)

        // Example: onCloseClick bits 32 or 16, shifted right by 3, become 4 or 2, the first slot
        // sortSheetHeader reads.
        sortSheetHeader((dirty shr 3) and 0xe, restartComposer, null, onCloseClick)
        // A null options list draws only the header and the t0_2.a call, but it still pairs L with
        // U(false).
        if (options == null) {
            restartComposer.L(760767968)
            restartComposer.U(false)
        } else {
            restartComposer.L(760767969)
            options.forEachIndexed { index, option ->
                val title = a1.e_2.a(option.titleRes, restartComposer)
                // The check icon follows selectedState, which SortSelectLambda sets on click,
                // rather than the selectedOption argument.
                val isSelected = selectedState.value == option
                val onSortChanged = (dirty and 0xe) == 4
                // The lambda is rebuilt when d(option.ordinal) is true, when the onSortClick bits
                // are 4 or the onCloseClick bits are 32, or when the slot holds a_3.a.
                val optionChanged = restartComposer.d(option.ordinal) or onSortChanged or ((dirty and 0x70) == 32)
                var optionClick = restartComposer.x()
                if (optionChanged || optionClick === empty) {
                    optionClick = SortSelectLambda(onSortClick, option, onCloseClick, selectedState)
                    restartComposer.q(optionClick)
                }
                // Because changed is 0, the row's dirty bits come only from its own K, b and z
                // checks.
                @Suppress("UNCHECKED_CAST")
                createSortOptionRow(title, isSelected, optionClick as (SortingType) -> Unit, null, restartComposer, 0)
                // A divider follows every option except the last, so three options give two
                // dividers.
                if (index != options.lastIndex) {
                    restartComposer.L(-1986013328)
                    DividerKt.a(0.0f, 384, 3, AppColors.dividerColor, restartComposer, null)
                } else {
                    restartComposer.L(-1438852015)
                }
                restartComposer.U(false)
            }
            restartComposer.U(false)
        }
        t0_2.a(restartComposer, androidx.compose.foundation.layout.s_2.e(companion, 64f))
        restartComposer.U(true)
        usedModifier = companion
    } else {
        restartComposer.E()
        usedModifier = modifier
    }
    // The caller's changed and selectedOption are stored, not dirty or selectedState.
    restartComposer.W()?.d = SortBarContent(onSortClick, onCloseClick, options, selectedOption, usedModifier, changed)
}
