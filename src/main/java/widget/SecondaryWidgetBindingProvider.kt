package widget

import androidx.viewbinding.ViewBinding

/** A screen whose second buy button sits in an included layout. Used by OrderSummaryFragment. */
interface SecondaryWidgetBindingProvider {
    fun getSecondaryWidgetViewBinding(): ViewBinding?
}
