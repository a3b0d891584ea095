// Stand-in for the Airship SDK's com.urbanairship.preferencecenter.ui.PreferenceCenterFragment
// (urbanairship-preference-center, not served by Maven Central): a fragment for one preference
// center id; without the Airship backend it has no items to show.
package com.urbanairship.preferencecenter.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

open class PreferenceCenterFragment : Fragment() {
    val preferenceCenterId: String? get() = arguments?.getString(ARG_ID)

    companion object {
        const val ARG_ID = "pref_center_id"

        @JvmStatic
        fun create(preferenceCenterId: String) =
            PreferenceCenterFragment().apply { arguments = bundleOf(ARG_ID to preferenceCenterId) }
    }
}
