/*
 * Makes a ConstraintLayout act as a radio group. Each Checkable child that passes through addView
 * gets a click listener, and non-Checkable children are left untouched. A click checks that child,
 * unchecks every other Checkable child, and reports the clicked child's id to
 * checkedChangeListener. The checked state lives only in the children; the layout itself stores
 * none.
 */
package de.galronia.app.checkout.old.widget

import annotations.Serializer
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout

@Serializer
class RadioGroupConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    @JvmField
    var checkedChangeListener: ((Int) -> Unit)? = null

    private fun setCheckableBehaviour(view: View) {
        if (view is Checkable) {
            setClickListener(view)
        }
    }

    /**
     * This replaces any click listener the child already had, so a listener set on a Checkable
     * child before it is added is lost.
     */
    private fun setClickListener(view: View) {
        view.setOnClickListener {
            selectChild(this, it)
        }
    }

    private fun setUnselectedState(checkable: Checkable) {
        checkable.isChecked = false
    }

    /**
     * Children are wired here, before the parent attaches them.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        setCheckableBehaviour(child)
        super.addView(child, index, params)
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: (Int) -> Unit) {
        checkedChangeListener = onCheckedChangeListener
    }

    companion object {
        // Checks the clicked child, unchecks all other checkable children and reports the checked id.
        @JvmStatic
        fun selectChild(radioGroupConstraintLayout: RadioGroupConstraintLayout, view: View) {
            if (view !is Checkable) return

            // A child without an id reports View.NO_ID, which is -1.
            val selectedId = view.id
            val max = radioGroupConstraintLayout.childCount - 1
            for (index in 0..max) {
                val child = radioGroupConstraintLayout.getChildAt(index)
                if (child is Checkable) {
                    radioGroupConstraintLayout.setUnselectedState(child)
                }
            }
            // The loop above also unchecks the clicked view, since it is itself a child, so it
            // must be checked after the loop for it to end up as the only checked one.
            view.isChecked = true
            radioGroupConstraintLayout.checkedChangeListener?.invoke(selectedId)
        }
    }
}
