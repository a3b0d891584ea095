package theme

import androidx.compose.ui.graphics.Color

/** The grey of form borders and dividers (PersonalDataScreen). */
val BorderColor = Color(0xFF9E9E9E)

/** The grey of a field's label above its value (PersonalDataScreen). */
val LabelColor = Color(0xFF757575)
