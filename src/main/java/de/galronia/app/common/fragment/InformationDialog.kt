package de.galronia.app.common.fragment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import buttons.PrimaryButton

/** A button of the information sheet: its label, its look and what it does. */
class InformationDialogAction(
    val label: String,
    val type: Type,
    val onActivate: () -> Unit,
) {
    /** The look of the button: the sheet's callers use the default (filled) one. */
    enum class Type { DefaultAction }
}

/** The information sheet's content: a title, a description and its action buttons; Back dismisses it. */
@Composable
fun InformationDialog(
    title: String,
    description: String,
    actions: List<InformationDialogAction>,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BackHandler(onBack = onDismiss)
    Column(
        modifier = modifier.fillMaxWidth().background(AppColors.white).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = title, color = AppColors.darkInk, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(text = description, color = AppColors.darkInk, fontSize = 16.sp)
        actions.forEach { action ->
            when (action.type) {
                InformationDialogAction.Type.DefaultAction -> PrimaryButton(onClick = action.onActivate, text = action.label)
            }
        }
    }
}
