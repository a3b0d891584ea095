/*
 * Gives a ConstraintLayout radio-group behaviour: every Checkable child added through addView gets
 * a click listener, and a click unchecks all Checkable direct children, checks the clicked one and
 * then reports its id to the registered callback. The callback field is read at click time, so it
 * can be set before or after children are added.
 */
package de.galronia.app.checkout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout

internal class RadioGroupConstraintLayout(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    /**
     * Stays null until setOnCheckedChangeListener is called; a null value just skips notification.
     */
    private var checkedChangeListener: ((checkedId: Int) -> Unit)? = null

    fun setOnCheckedChangeListener(onCheckedChangeListener: (Int) -> Unit) {
        this.checkedChangeListener = onCheckedChangeListener
    }

    private fun setCheckableBehaviour(view: View) {
        if (view is Checkable) {
            setClickListener(view)
        }
    }

    private fun setClickListener(view: View) {
        view.setOnClickListener(RadioClickListener(this))
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // Installing the listener replaces any click listener the child already had; one set on
        // the child after adding replaces the radio behaviour instead.
        setCheckableBehaviour(child)
        super.addView(child, index, params)
    }

    private companion object {
        fun selectChild(radioGroup: RadioGroupConstraintLayout, checkableToBeChecked: View) {
            if (checkableToBeChecked is Checkable) {
                val checkableToBeUnChecked = checkableToBeChecked as Checkable
                val checkedId = checkableToBeChecked.id
                // Only direct children are visited, and the clicked view is unchecked here too
                // before being checked again below.
                for (i in 0 until radioGroup.childCount) {
                    val child = radioGroup.getChildAt(i)
                    if (child is Checkable) {
                        radioGroup.setUnselectedState(child)
                    }
                }
                checkableToBeUnChecked.isChecked = true
                // Fires on every click, even when the clicked child was already checked.
                radioGroup.checkedChangeListener?.invoke(checkedId)
            }
        }
    }

    private fun setUnselectedState(child: Checkable) {
        child.isChecked = false
    }

    private class RadioClickListener(
        private val radioConstraintLayoutGroup: RadioGroupConstraintLayout
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            selectChild(radioConstraintLayoutGroup, v)
        }

    }
}
