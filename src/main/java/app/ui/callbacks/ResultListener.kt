/*
 * Callback that receives a selected value together with the request key it answers.
 */
package app.ui.callbacks

import annotations.Serializer

@Serializer
interface ResultListener {
    fun onResult(requestKey: String, selected: String)
}
