/*
 * Holds two shared text styles, built once when TextStyles is first accessed: a 24sp title and a
 * 16sp body, both using the same color and font family.
 */
package app.dynamiccontent.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.d_2
import androidx.compose.ui.unit.sp
import app.compose.layout.FontWeightHolder
import app.util.Color2

public object TextStyles {
  @JvmField
  public val titleStyle: TextStyle = TextStyle(color=Color2.textColor, fontSize=24.sp, fontWeight=FontWeightHolder.title, fontFamily=d_2.e)

  @JvmField
  public val bodyStyle: TextStyle = TextStyle(color=Color2.textColor, fontSize=16.sp, fontWeight=FontWeightHolder.body, fontFamily=d_2.e)
}
