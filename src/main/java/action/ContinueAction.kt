package action

/** What the order summary's buy buttons do when clicked. Written from its caller (OrderSummaryFragment). */
fun interface ContinueAction {
    fun onClicked()
}
