/*
 * Shows a layout with a message and a button whose click navigates up one step in the navigation
 * graph. onCreateView checks that both views exist and stores a binding, onViewCreated runs after
 * it and wires the click, and onDestroyView drops the binding.
 */
package de.galronia.app.shake

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.ui.binding.ButtonOnlyBinding2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R

class ShakeErrorFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView and null outside the view's lifetime, so
     * onViewCreated finds it filled.
     */
    private var binding: ButtonOnlyBinding2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.button_only, container, false)

        val button = rootView.findViewById<MaterialButton>(R.id.button)
        val message = rootView.findViewById<MaterialTextView>(R.id.shake_msg)

        if (button != null && message != null) {
            binding = ButtonOnlyBinding2(rootView as ConstraintLayout, button)
        } else {
            // Names whichever view is missing, the button first if both are absent, so the
            // exception points at the layout ID.
            val errorMessage = rootView.resources.getResourceName(if (button == null) R.id.button else R.id.shake_msg)
            throw NullPointerException("Missing required view with ID: $errorMessage")
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            it.button.setOnClickListener { clickView ->
                Navigation.findNavController(clickView).navigateUp()
            }
        }
    }
}
