/*
 * Wraps a ResultDispatcher as an Observer that passes each changed value to it, with equality and
 * hashing based on that dispatcher.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.Observer
import app.countryselection.ResultDispatcher
import gr.k_2
import Sq.f_2

internal class FunctionObserver(
    private val function: ResultDispatcher
) : Observer<Any?>, k_2 {
    override fun b(): f_2<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is k_2)
            /**
             * Any observer exposing an equal dispatcher through b counts as equal.
             */
            function == other.b()
        else false

    override fun hashCode() = function.hashCode()
}
