package util

import androidx.databinding.BaseObservable
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property of a data-binding view model: a new value notifies the bindings that observe the
 * model. Used by OrderSummaryViewModel, PriceSummaryViewModel and others.
 */
fun <T> BaseObservable.bindable(initial: T): ReadWriteProperty<Any?, T> = object : ObservableProperty<T>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        if (oldValue != newValue) notifyChange()
    }
}
