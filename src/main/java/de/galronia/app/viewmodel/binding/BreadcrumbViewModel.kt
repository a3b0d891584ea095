package de.galronia.app.viewmodel.binding

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.databinding.BaseObservable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import util.bindable

/**
 * One step of the checkout's breadcrumb row (BreadcrumbItemBinding).
 * CheckoutViewPagerFragment makes one per step and sets its state; the binding reads the delegated
 * properties by index (icon, secondary and primary colour, first text, state), the description,
 * position and count, and forwards clicks (a done or selected step's tap: [onSelect], which moves
 * the pager to the step). A new state recolours the step: the selected one dark, done ones ticked, open ones grey.
 */
class BreadcrumbViewModel(private val context: Context, private val onSelect: () -> Unit = {}) : BaseObservable() {

    enum class SelectionState { OPEN, SELECTED, DONE }

    @JvmField val iconDelegate = bindable<Drawable?>(null)
    @JvmField val secondaryTextColorDelegate = bindable(Color.GRAY)
    @JvmField val primaryTextColorDelegate = bindable(Color.GRAY)
    @JvmField val firstTextDelegate = bindable("")
    @JvmField val selectionStateDelegate = object : ObservableProperty<SelectionState>(SelectionState.OPEN) {
        override fun afterChange(property: KProperty<*>, oldValue: SelectionState, newValue: SelectionState) {
            val color = if (newValue == SelectionState.OPEN) Color.GRAY else Color.DKGRAY
            icon = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
            primaryTextColor = Color.WHITE
            secondaryTextColor = color
            firstText = if (newValue == SelectionState.DONE) "\u2713" else "${position + 1}"
            notifyChange()
        }
    }

    var icon: Drawable? by iconDelegate
    var secondaryTextColor: Int by secondaryTextColorDelegate
    var primaryTextColor: Int by primaryTextColorDelegate
    var firstText: String by firstTextDelegate
    var state: SelectionState by selectionStateDelegate

    @JvmField var description: String? = null
    @JvmField var position: Int = 0
    @JvmField var count: Int = 0

    /** The binding forwards the row's clicks here. */
    fun onClick(view: View) = onSelect()

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            BreadcrumbViewModel::icon, BreadcrumbViewModel::secondaryTextColor, BreadcrumbViewModel::primaryTextColor,
            BreadcrumbViewModel::firstText, BreadcrumbViewModel::state
        )
    }
}
