/*
 * Defers one of five actions, chosen by kind, that apply the target to the argument when the
 * runnable is finally run. Casts happen only then, so a wrong pairing fails on whichever thread
 * runs it. EventTask posts kind 0 here to hand a request from its holder onward through the
 * holder's handler.
 */
package app.work

import android.view.View
import androidx.fragment.app.SpecialEffectsController
import com.appsflyer.internal.AFj1rSDK
import de.galronia.app.model.ShopLocalization
import java.lang.ref.WeakReference

class DispatchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as RequestHolder
                argument as Request
                target.listener.`this$0`.s.J(argument)
            }
            1 -> {
                AFj1rSDK.f(target as AFj1rSDK, argument as Runnable)
            }
            2 -> {
                target as ShopLocalization
                // The cast is nullable, so a missing reference is passed on as null.
                argument as WeakReference<*>?
                ShopLocalization.Companion.applyLocalization(target, argument)
            }
            3 -> {
                (target as lb.b_2).f(argument as nb.I_2)
            }
            else -> {
                val effectsController: SpecialEffectsController = this.target as SpecialEffectsController
                val operation: SpecialEffectsController.Operation = this.argument as SpecialEffectsController.b_2
                // The operation may have left the controller's list between posting and running,
                // so its final state is applied to the fragment's view only while it is still
                // listed.
                if (effectsController.b.contains(operation)) {
                    val finalState: SpecialEffectsController.Operation.State = operation.a
                    val associatedView: View = operation.fragment.mView
                    finalState.a(associatedView, effectsController.a)
                }
            }
        }
    }
}
