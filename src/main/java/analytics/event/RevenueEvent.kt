/*
 * Event whose type is always revenue_amount, regardless of eventTypeValue.
 */
package analytics.event

class RevenueEvent : Event() {
    override val eventType: String
        get() = "revenue_amount"
}
