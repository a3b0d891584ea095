package action

/** What the order summary's buy buttons do when clicked. Used by OrderSummaryFragment. */
fun interface ContinueAction {
    fun onClicked()
}
