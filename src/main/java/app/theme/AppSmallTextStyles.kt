package app.theme

import B6.b_2
import e1.P_2
import i1.n_2

object AppSmallTextStyles {
    /**
     * Both styles are created once, on first access to the object.
     */
    val captionTextStyle = P_2(
        0L, b_2.j(22), n_2.B, null, 0L, 0, 0L, null, 16777209
    )
    val labelTextStyle = P_2(
        0L, b_2.j(14), null, null, 0L, 0, 0L, null, 16777213
    )
}
