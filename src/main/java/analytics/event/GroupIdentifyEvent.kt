/*
 * Event typed $groupidentify; it counts as identified only when groupProperties and
 * groupIdentities are both set.
 */
package analytics.event

class GroupIdentifyEvent : Event() {
    override val eventType: String
        get() = "\$groupidentify"
    override val hasUserIdentity: Boolean
        get() = groupProperties != null && groupIdentities != null
}
