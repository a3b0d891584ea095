/*
 * Binds an already inflated login layout by id into a FragmentLoginBinding: bind wraps the toolbar
 * row when it exists and builds the form binding from views found across the whole tree.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DialogFormBinding
import de.galronia.app.R

/**
 * The views of the login screen (layouts fragment_login and fragment_login_tablet): the toolbar
 * and the login form. Used by LoginFragment.
 */
class FragmentLoginBinding(
    val root: View,
    val layoutToolbarBinding: LayoutToolbarBinding?,
    val loginContent: DialogFormBinding,
) {
    /** The toolbar row above the form. */
    class LayoutToolbarBinding(val toolbarContainer: View, val toolbar: Toolbar)

    companion object {
        /**
         * The toolbar is the only part allowed to be absent: when toolbar_container is not found,
         * layoutToolbarBinding is null.
         */
        fun bind(view: View): FragmentLoginBinding {
            val toolbarContainer = view.findViewById<View>(R.id.toolbar_container)
            // The DialogFormBinding arguments are positional, so their order must match its
            // constructor; login_content is its root, yet the other views are searched from view,
            // not from it.
            return FragmentLoginBinding(
                view,
                toolbarContainer?.let { LayoutToolbarBinding(it, it.findViewById(R.id.toolbar)) },
                DialogFormBinding(
                    view.findViewById<ConstraintLayout>(R.id.login_content),
                    view.findViewById(R.id.primary_button), view.findViewById(R.id.secondary_button),
                    view.findViewById(R.id.dialog_overlay),
                    view.findViewById(R.id.group_with_prefilled_identifier),
                    view.findViewById(R.id.group_without_prefilled_identifier),
                    view.findViewById(R.id.input_user), view.findViewById(R.id.input_password),
                    view.findViewById(R.id.progress_login), view.findViewById(R.id.title_text),
                    view.findViewById(R.id.change_identifier_text), view.findViewById(R.id.footer_text),
                    view.findViewById(R.id.caption_text),
                ),
            )
        }
    }
}
