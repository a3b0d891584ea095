/*
 * A Material Chip subclass that adds nothing and only offers the three-argument constructor.
 */
package app.ui.chip

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.chip.Chip

class ChipView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : Chip(context, attrs, defStyleAttr)
