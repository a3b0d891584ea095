/*
 * Shows a loading indicator layout and does nothing beyond inflating it.
 */
package de.galronia.app.shake

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.galronia.app.R

class ShakeLoadingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.loading_indicator, container, false)
    }

}
