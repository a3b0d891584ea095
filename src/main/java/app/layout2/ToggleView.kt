/*
 * Supplies the two toggle widgets for a CheckableView of ToggleModel. One is an icon toggle
 * configured from style bindings and the other is a plain Q_2. Both override toggle() so that
 * every flip also reports the new checked state to checkedChangeListener.
 */
package app.layout2

import android.content.Context
import app.layout.switchmap.SwitchStyle
import com.urbanairship.android.layout.model.CheckableModel
import com.urbanairship.android.layout.model.ToggleModel
import com.urbanairship.android.layout.property.a_2
import com.urbanairship.android.layout.widget.CheckableView
import o.Q_2
import ui.layout.IconToggleView

internal class ToggleView(
    context: Context,
    model: CheckableModel
) : CheckableView<ToggleModel>(context, model) {

    // style.b.a holds the selected binding, style.b.b the unselected one
    override fun a(style: a_2): IconToggleView = object : IconToggleView(
        context,
        style.b.a.a,
        style.b.b.a,
        style.b.a.b,
        style.b.b.b
    ) {
        // super.toggle() runs first so isChecked already holds the new state when it is reported.
        // With no listener set, nothing is reported.
        override fun toggle() {
            super.toggle()
            checkedChangeListener?.onCheckedChanged(isChecked)
        }
    }

    /**
     * The SwitchStyle argument is not read, and the widget is built with a null attribute set.
     */
    override fun b(style: SwitchStyle): Q_2 = object : Q_2(context, null) {
        override fun toggle() {
            super.toggle()
            checkedChangeListener?.onCheckedChanged(isChecked)
        }
    }
}
