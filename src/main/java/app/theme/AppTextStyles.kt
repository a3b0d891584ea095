package app.theme

import B6.b_2
import androidx.compose.ui.text.font.d_2
import e1.P_2
import i1.n_2

object AppTextStyles {
    val bodyTextStyle = P_2(
        0L, b_2.j(16), n_2.w, d_2.d, 0L, 3, 0L, null, 16744409
    )
    /**
     * Must stay above the styles that read it, since object properties initialize top to bottom.
     */
    val baseTextStyle = P_2(
        0L, b_2.j(16), n_2.B, d_2.e, 0L, 0, 0L, null, 16777177
    )
    val titleTextStyle = P_2.a(
        baseTextStyle, 0L, b_2.j(18), null, null, 0L, null, null, 0L, null, null, 16777213
    )
    val headlineTextStyle = P_2.a(
        baseTextStyle, 0L, b_2.j(24), null, null, 0L, null, null, 0L, null, null, 16777213
    )
    val appBarTextStyle = P_2.a(
        baseTextStyle, 0L, 0L, null, null, 0L, null, null, b_2.j(19), null, null, 16646143
    )
}
