/*
 * Runs one of two actions on a shared target, chosen by an integer kind. Kind 0 passes null to the
 * target's h method. Any other kind treats the target as a Contact and either calls i() or queues
 * an operation on its manager. Callers must pair each kind with a target of the matching type.
 */
package app.contacts

import app.concurrent.Target
import app.concurrent.Task
import util.DimensionDefaults
import com.urbanairship.contacts.Contact
import com.urbanairship.contacts.ContactOperation

public class DispatchTask(@JvmField public val target: Target, @JvmField public val kind: Int) : Task.Action {

    override fun run() {
        // Each cast below throws ClassCastException if the target is not of the type that its kind
        // expects.
        when (this.kind) {
            0 -> (this.target as com.urbanairship.push.d_2).h(null)
            else -> {
                val contact = this.target as Contact
                val manager = contact.l
                // The enabled check on the contact picks between the two manager calls, and
                // exactly one of them runs.
                if (DimensionDefaults.isEnabled(contact.g)) {
                    manager.i()
                } else {
                    manager.f(ContactOperation.g_2.i)
                }
            }
        }
    }
}
