package widget

import androidx.viewbinding.ViewBinding

/** A screen whose second buy button sits in an included layout. Written from its caller (OrderSummaryFragment). */
interface SecondaryWidgetBindingProvider {
    fun getSecondaryWidgetViewBinding(): ViewBinding?
}
