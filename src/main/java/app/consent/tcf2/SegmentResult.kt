/*
 * Represents segments as either pending, holding a value set later, or a ready list.
 */
package app.consent.tcf2

import com.usercentrics.tcf.core.model.Segment

sealed class SegmentResult {
    class Pending : SegmentResult() {
        lateinit var value: Any
    }

    class SegmentList(
        val value: List<Segment>
    ) : SegmentResult()
}
