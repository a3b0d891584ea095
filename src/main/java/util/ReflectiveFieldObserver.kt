package util

import androidx.databinding.BaseObservable
import app.di6.BindingIds
import kotlin.jvm.internal.Ref
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * An [ObservableProperty] that informs a [BaseObservable] of changed values
 * using reflection to determine binding ids.
 *
 * The binding id is cached in [cachedValue] after the first lookup.
 */
class ReflectiveFieldObserver<R : BaseObservable, T : Any?>(
    initialValue: T,
    private val cachedValue: Ref.ObjectRef<Any?>,
    private val holder: R,
    private val afterChange: ((oldValue: T, newValue: T) -> Unit)?
) : ObservableProperty<T>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    ) {
        // The lookup happens only on the first change. Every later change reuses the cached id.
        if (cachedValue.element == null) {
            // This is a static field read, so the receiver is null. It throws NoSuchFieldException
            // if BindingIds has no field named like the property.
            cachedValue.element = BindingIds::class.java.getField(property.name).getInt(null)
        }

        val intValue = (cachedValue.element!! as Int)

        // The observable is notified before the optional callback runs.
        holder.notifyPropertyChanged(intValue)
        afterChange?.invoke(oldValue, newValue)
    }
}
