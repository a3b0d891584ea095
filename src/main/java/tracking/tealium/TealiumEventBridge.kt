/*
 * Exposes the eventRouter it is built with as a public read-only property.
 */
package tracking.tealium

import Cr.d_2
import com.tealium.core.messaging.c_2

public class TealiumEventBridge(
    background: d_2,
    public val eventRouter: c_2,
)
