package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The view-binding lookup of a required child view by id (the generated bindings' findChildViewById).
 * Used by RegisterAccountFragment, RegistrationWaitingForEmailFragment.
 */
object ViewLookup {
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)

    /** The same lookup, typed (SendLiveMessageDialogFragment). */
    fun <T : View> findChildView(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
