/*
 * A two-argument function object with three branches: branch 0 draws a gender label as bold 16 sp
 * text in AppColors.text, skipping the group when its flags allow, branch 1 draws a personal-data
 * label for a string, and any other branch stores a new birth date on a checkout view model. The
 * secondary constructor always selects branch 1.
 */
package app.compose.callbacks

import androidx.compose.ui.unit.sp

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import app.checkout.CheckoutRegularAddressViewModel
import app.theme.AppColors
import de.galronia.app.personaldata.PersonalDataComposables
import de.galronia.app.search.filter.model.FilterGroupUiModel

class GenderLabelLambda(
    val branch: Int,
    val target: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * The second argument is ignored; the text becomes target for branch 1.
     */
    constructor(text: String, ignored: Int) : this(1, text)

    override fun invoke(first: Any?, second: Any?): Any? = when (branch) {
        0 -> {
            val gender = target as FilterGroupUiModel.Combined.Gender
            val composer = first as Composer
            val changed = second as Int
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                // The label text is resolved from gender.labelRes through the composer during
                // composition.
                val text = a1.e_2.a(gender.labelRes, composer)
                val fontSize = (16).sp
                val fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                val lineHeight = B6.b_2.i(23.2)
                val color = AppColors.text
                TextKt.b(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    e1.P_2(color, fontSize, fontWeight, null, 0L, 0, lineHeight, null, 16646136), composer, 0, 0, 65534)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> {
            // The second call argument is ignored here, so the flags passed on come only from
            // updateChangedFlags.
            PersonalDataComposables.Label(target as String, first as Composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1))
            Unit
        }
        else -> {
            val viewModel = target as CheckoutRegularAddressViewModel
            val newValue = second as String
            // Only the second call argument is read; validate runs after the assignment, so it
            // checks the new birth date.
            viewModel.deliveryAddress.birthDate = newValue
            viewModel.validate()
            Unit
        }
    }
}
